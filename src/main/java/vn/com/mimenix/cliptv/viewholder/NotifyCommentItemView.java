/*
 * Binds a Comment as a notification row whose single TextView shows the comment's line title.
 * newHolder wraps the view inflated from getLayoutResource in a NotifyCommentViewHolder, and
 * bindViewHolder writes the title into it.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Comment;

public class NotifyCommentItemView extends VegaDataBinder<Comment> {

    public NotifyCommentItemView(Comment data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new NotifyCommentViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        NotifyCommentViewHolder notifyCommentViewHolder = (NotifyCommentViewHolder) holder;
        // The cast above passes null through, and only a null holder is skipped, in which case no
        // text is set.
        if(notifyCommentViewHolder != null) {
            notifyCommentViewHolder.mTitle.setText(data.getLineTitle());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.comment_notify_view;
    }

    /**
     * The field is package-visible so the view binding in this package can assign it.
     */
    public class NotifyCommentViewHolder extends VegaViewHolder {
        @BindView(R.id.comment_notify_title)
        TextView mTitle;

        public NotifyCommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
