/*
 * Butter Knife binding that finds the required recycler view by id and stores it in the fragment's
 * mRecycler field, then sets that field to null on unbind.
 */
package vn.com.mimenix.cliptv.filterFilm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FilterFilmResultFragment_ViewBinding implements Unbinder {
  private FilterFilmResultFragment target;

  public FilterFilmResultFragment_ViewBinding(FilterFilmResultFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list_filter_film_result, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    FilterFilmResultFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
