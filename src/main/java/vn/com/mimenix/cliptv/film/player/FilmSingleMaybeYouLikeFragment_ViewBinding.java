/*
 * Binds the suggestion fragment's list with ButterKnife: findRequiredViewAsType fetches R.id.list
 * as a RecyclerViewWrapper, throwing if absent or of another type, and unbind nulls it, throwing
 * if called twice.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FilmSingleMaybeYouLikeFragment_ViewBinding implements Unbinder {
  private FilmSingleMaybeYouLikeFragment target;

  public FilmSingleMaybeYouLikeFragment_ViewBinding(FilmSingleMaybeYouLikeFragment target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    FilmSingleMaybeYouLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
