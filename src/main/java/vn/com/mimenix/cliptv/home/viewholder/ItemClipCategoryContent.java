/*
 * Renders a ClipCategory as a menu row with an optional icon, notification badge, title and
 * divider, and turns a tap into a CategoryMenuEvent. ClipCategory.getViewBinder creates it for
 * CONTENT, BOTTOM and untyped entries; newHolder wraps the inflated residemenu_item view and
 * bindViewHolder then copies the current field values onto it.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.CategoryMenuEvent;
import vn.com.mimenix.cliptv.home.model.ClipCategory;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;

public class ItemClipCategoryContent extends VegaBinderView<ClipCategory> {

    public ItemClipCategoryContent(ClipCategory data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, final int position) {
        ClipCategoryContentViewHolder holder = (ClipCategoryContentViewHolder) viewHolder;
        // Every visual choice below sets both outcomes, so nothing shown by an earlier bind of the
        // same holder survives.
        if (data.getIcon() != -1) {
            holder.imgIcon.setVisibility(View.VISIBLE);
            holder.imgIcon.setImageResource(data.getIcon());
        } else {
            holder.imgIcon.setVisibility(View.GONE);
        }
        if (data.getmTotalNotification() > 0) {
            holder.tvNoti.setVisibility(View.VISIBLE);
            // The count becomes text by concatenation, e.g. 7 shows as "7"; 0 or -1 hide the
            // badge.
            holder.tvNoti.setText(data.getmTotalNotification() + "");
        } else {
            holder.tvNoti.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(data.getTitle());
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the whole ClipCategory, so receivers can read its title, menu
                // or typeClick; the insider log follows the send.
                CategoryMenuEvent event = new CategoryMenuEvent(CategoryMenuEvent.Type.CLICK_ITEM_MENU, data);
                sendEvent(event);

                //INSIDER
                InsiderLogEventUtils.logEventCategoryView(data.getTitle());
            }
        });

        if (data.isSelected()) {
            // Selected rows get the yellow_view_all colour, all others white.
            holder.tvTitle.setTextColor(holder.tvTitle.getContext().getResources().getColor(R.color.yellow_view_all));
        } else {
            holder.tvTitle.setTextColor(holder.tvTitle.getContext().getResources().getColor(R.color.white));
        }
        // The divider shows only when showLine is set.
        holder.viewLine.setVisibility(data.isShowLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ClipCategoryContentViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.residemenu_item;
    }


    class ClipCategoryContentViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_count_noti)
        TextView tvNoti;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.line)
        View viewLine;
        @BindView(R.id.parent_view)
        RelativeLayout parentView;


        public ClipCategoryContentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Click types a ClipCategory can carry through setTypeClick.
     */
    public enum TYPE_MENU_OFF {
        HEADER, FAVORITES, GIA_HAN_GOI, INTRO, RULE, SUGGEST, INFO_DEVICE, WATCHED, NOTIFICATION, HOME_PAGE, PROFILE, EVENT, CHECK_NETWORK, LOCATION, K, KOL_CHANNEL
    }
}
