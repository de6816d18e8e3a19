/*
 * Looks up FilterFilmFragment's three bound views by id in the fragment's root view, and unbind
 * sets them back to null.
 */
package vn.com.mimenix.cliptv.filterFilm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FilterFilmFragment_ViewBinding implements Unbinder {
  private FilterFilmFragment target;

  public FilterFilmFragment_ViewBinding(FilterFilmFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different
    // class.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list_filter_film, "field 'mRecycler'", RecyclerViewWrapper.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterFilmFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.btnClose = null;
    target.tvTitle = null;
  }
}
