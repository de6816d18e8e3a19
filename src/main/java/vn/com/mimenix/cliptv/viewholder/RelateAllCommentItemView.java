/*
 * Binds a Comment to a one-button row built from the comment_relate_button layout. newHolder wraps
 * the inflated view, and bindViewHolder sets the button text from the comment's line title. The
 * holder is an inner class, so each holder belongs to the binder instance that created it.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Comment;

public class RelateAllCommentItemView extends VegaDataBinder<Comment> {
    public RelateAllCommentItemView(Comment data) {
        super(data);
    }
    public class RelateAllCommentViewHolder extends VegaViewHolder {

        @BindView(R.id.comment_relate_button)
        Button mButton;

        public RelateAllCommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new RelateAllCommentViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        RelateAllCommentViewHolder commentHolder = (RelateAllCommentViewHolder) holder;
        // Casting null gives null, so this check skips binding when no holder is passed, rather
        // than failing on mButton.
        if (commentHolder != null) {
            commentHolder.mButton.setText(data.getLineTitle());
            commentHolder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.comment_relate_button;
    }
}
