/*
 * Declares an item binder for a DetailFilmObject whose newHolder returns null, whose
 * bindViewHolder does nothing and whose layout resource is 0. The constructor only hands the
 * object to VegaDataBinder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;

import vn.com.mimenix.cliptv.model.DetailFilmObject;

public class ListCourseHeaderViewHolder extends VegaDataBinder<DetailFilmObject> {

    public ListCourseHeaderViewHolder(DetailFilmObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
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
