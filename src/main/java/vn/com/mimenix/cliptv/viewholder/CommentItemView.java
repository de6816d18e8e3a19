/*
 * Wraps a Comment in a VegaDataBinder. The other binders in this package use that same base to
 * give an adapter their layout, holder and binding.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;

import vn.com.mimenix.cliptv.model.Comment;

public class CommentItemView extends VegaDataBinder<Comment> {
    public CommentItemView(Comment data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return null;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }

    @Override
    public int getLayoutResource() {
        return 0;
    }
}
