/*
 * Renders one event rule as a collapsible row. A title toggles an expandable body, an arrow
 * rotates as the body opens or closes, and a section heading shows only on the first row. On every
 * bind, bindViewHolder collapses the body, installs listeners that swap the background and show or
 * hide the body text, and schedules a delayed check that expands the row at index 2 when the
 * rule's display mode is FROM_DETAIL_GIFT. The tag on the expandable layout records which binder
 * last bound the holder, so a delayed expand skips holders that were rebound to another rule.
 */
package vn.com.mimenix.cliptv.event_hot_summer.viewholder;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.RulesHotSummerObject;

public class RulesHotSummerView extends VegaBinderView<RulesHotSummerObject> {
    public RulesHotSummerView(RulesHotSummerObject data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) vh;

        // Only position 0 shows the heading; rows 1 and 2, for example, hide it. The else branch
        // is needed because a recycled holder keeps its previous visibility.
        if (position != 0)
            itemViewHolder.title.setVisibility(View.GONE);
        else itemViewHolder.title.setVisibility(View.VISIBLE);

        // Collapsing first gives each bind a closed starting state, even if the recycled holder
        // was left open.
        itemViewHolder.contentMore.collapse();
        itemViewHolder.tvTitle.setText(data.getTitle());
        itemViewHolder.tvContent.setText(data.getContent());

        // cấu hình ExpandableLayout
        itemViewHolder.contentMore.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                // Opening turns the arrow from 0 to 90 degrees over 300 ms, sets the bordered
                // background and shows tvContent and view.
                createRotateAnimator(itemViewHolder.imgShowMoreData, 0f, 90f).start();
                itemViewHolder.itemView.setBackground(itemViewHolder.getContext().getDrawable(R.drawable.bg_border_top));

                itemViewHolder.tvContent.setVisibility(View.VISIBLE);
                itemViewHolder.view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPreClose() {
                // Closing reverses the open steps: the background goes transparent, the arrow
                // turns back from 90 to 0, and tvContent and view are hidden.
                itemViewHolder.itemView.setBackgroundColor(itemViewHolder.itemView.getContext().getResources().getColor(android.R.color.transparent));
                createRotateAnimator(itemViewHolder.imgShowMoreData, 90f, 0f).start();

                itemViewHolder.tvContent.setVisibility(View.GONE);
                itemViewHolder.view.setVisibility(View.GONE);
            }
        });
        itemViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle opens a closed body and closes an open one, which fires the matching
                // listener above.
                itemViewHolder.contentMore.toggle();
            }
        });

        // Auto-expand the third rule when opened from the gift detail screen
        itemViewHolder.contentMore.setTag(this);
        // A Handler built with no argument posts to the looper of the thread that creates it, and
        // the check runs about 200 ms after binding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // position is the value captured at bind time, so with mode FROM_DETAIL_GIFT only
                // the row bound at index 2 expands. getTypeShow must be non-null here, or equals
                // throws.
                if (data.getTypeShow().equals("FROM_DETAIL_GIFT") && position == 2) {
                    if (itemViewHolder != null && itemViewHolder.contentMore != null
                            && itemViewHolder.contentMore.getTag() == RulesHotSummerView.this) {
                        itemViewHolder.contentMore.expand();
                    }
                }
            }
        }, 200);
    }

    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        // Animates the view's rotation property between the two angles, for example 0 to 90 when
        // opening.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_rules_hot_summer_viewholder;
    }

    /**
     * Holder fields are filled by the generated binding class. Its itemView field is a
     * RelativeLayout that hides the base holder's field of the same name, so
     * itemViewHolder.itemView in this file means the item_view layout.
     */
    public class ItemViewHolder extends VegaViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.item_view)
        RelativeLayout itemView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_show_more_data)
        ImageView imgShowMoreData;
        @BindView(R.id.expandableLayout)
        ExpandableRelativeLayout contentMore;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.view)
        View view;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
