/*
 * Shows one Comment as a single line of text from the comment_line_view layout. newHolder wraps
 * the inflated view in a LineCommentViewHolder, and bindViewHolder writes the comment's line title
 * into that holder's TextView.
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

public class LineCommentItemView extends VegaDataBinder<Comment> {

    public LineCommentItemView(Comment commentCategoryFilm) {
        super(commentCategoryFilm);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new LineCommentViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final LineCommentViewHolder mHolder = (LineCommentViewHolder) holder;
        // Casting a null holder gives null, so a null holder returns here without binding.
        if (mHolder == null) return;
        // String.valueOf turns the line title into text, so it need not already be a String.
        mHolder.mTitle.setText(String.valueOf(data.getLineTitle()));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.comment_line_view;
    }

    /*----------------------------------------------------------------*
   * ---------------------- HOLDER VIEW -----------------------------*
   *-----------------------------------------------------------------*/
    public class LineCommentViewHolder extends VegaViewHolder {
        @BindView(R.id.comment_line_title)
        TextView mTitle;

        /**
         * mTitle must be bound by the time bindViewHolder runs.
         */
        public LineCommentViewHolder(View rootView) {
            super(rootView);
        }
    }
}
