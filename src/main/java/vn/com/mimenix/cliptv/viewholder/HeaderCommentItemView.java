/*
 * Fills a comment-screen header from the Program carried inside a Comment's info. Binding happens
 * only when that info is a Program; otherwise the holder's views are left as they were. The title
 * prefers the original title, then the title, then an empty string. The published year and
 * description are rendered as HTML, and each is hidden with GONE when null or empty, so an absent
 * field takes no space.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Comment;
import vn.com.mimenix.cliptv.model.Program;

public class HeaderCommentItemView extends VegaDataBinder<Comment> {
    public HeaderCommentItemView(Comment data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new HeaderCommentViewHolder(rootView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.comment_header_view;
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        HeaderCommentViewHolder holder = (HeaderCommentViewHolder) vh;
        // For any other info type nothing is set, so a reused holder keeps its previous text and
        // visibility.
        if (holder != null && data.getInfo() instanceof Program) {
            Program info = (Program) data.getInfo();
            // Example: an empty original title and a title of "X" show "X"; if both are empty, ""
            // is shown.
            holder.mTitle.setText((info.getTitle_original() != null && info.getTitle_original().length() > 0)
                    ? info.getTitle_original()
                    : (info.getTitle() != null && info.getTitle().length() > 0) ? info.getTitle() : "");

            if (info.getPublished_year() != null && info.getPublished_year().length() > 0) {
                holder.mCreatedTime.setVisibility(View.VISIBLE);
                // Visibility is set on both branches, so a reused holder never shows a stale year.
                holder.mCreatedTime.setText(Html.fromHtml(info.getPublished_year()));
            } else {
                holder.mCreatedTime.setVisibility(View.GONE);
            }

            if (info.getDescription() != null && info.getDescription().length() > 0) {
                holder.mDescription.setVisibility(View.VISIBLE);
                holder.mDescription.setText(Html.fromHtml(info.getDescription()));
            } else {
                holder.mDescription.setVisibility(View.GONE);
            }

        }
    }

    public class HeaderCommentViewHolder extends VegaViewHolder {
        @BindView(R.id.comment_header_title)
        TextView mTitle;
        @BindView(R.id.comment_header_created_time)
        TextView mCreatedTime;
        @BindView(R.id.comment_header_description)
        TextView mDescription;

        public HeaderCommentViewHolder(View itemView) {
            super(itemView);
        }
    }

}
