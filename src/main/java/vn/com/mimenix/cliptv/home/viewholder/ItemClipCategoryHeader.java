/*
 * Renders a ClipCategory of type HEADER as the top of the menu, showing its title as the user name
 * and its mIcon string as the avatar image. Tapping the name sends the same CLICK_ITEM_MENU event
 * that content rows send, carrying this header's ClipCategory.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.CategoryMenuEvent;
import vn.com.mimenix.cliptv.home.model.ClipCategory;

public class ItemClipCategoryHeader extends VegaBinderView<ClipCategory> {

    public ItemClipCategoryHeader(ClipCategory data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        final ClipCategoryHeaderViewHolder holder = (ClipCategoryHeaderViewHolder) viewHolder;
        // The title field holds the user name in a header row.
        holder.tvUser.setText(data.getTitle());
        // A null or empty image string skips the network load and sets the default avatar at once;
        // otherwise Picasso loads it, falling back to ic_avatar on error, tagged with the context
        // so loads can be paused or cancelled per screen through Picasso's tag.
        if (!TextUtils.isEmpty(data.getmIcon())) {
            Picasso.with(holder.mIvAvatar.getContext())
                    .load(data.getmIcon())
                    .tag(holder.mIvAvatar.getContext())
                    .error(R.drawable.ic_avatar)
                    .into(holder.mIvAvatar);
        } else {
            holder.mIvAvatar.setImageResource(R.drawable.ic_avatar);
        }
        holder.mIvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryMenuEvent event = new CategoryMenuEvent(CategoryMenuEvent.Type.CLICK_ITEM_MENU, data);
                sendEvent(event);
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        // newHolder wraps the inflated menu_left_header view; bindViewHolder casts back to this
        // type.
        return new ClipCategoryHeaderViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.menu_left_header;
    }

    class ClipCategoryHeaderViewHolder extends VegaViewHolder {

        @BindView(R.id.tvUser)
        TextView tvUser;
        @BindView(R.id.imgAvatar)
        CircularImageView mIvAvatar;
        @BindView(R.id.ivLogout)
        ImageView mIvLogout;

        public ClipCategoryHeaderViewHolder(View view) {
            super(view);
        }
    }
}
