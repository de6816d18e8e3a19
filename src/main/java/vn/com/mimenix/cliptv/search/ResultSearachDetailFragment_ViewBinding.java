/*
 * Binds ResultSearachDetailFragment's list, title and back button fields to views found by id in
 * the given root, and clears them again on unbind.
 */
package vn.com.mimenix.cliptv.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ResultSearachDetailFragment_ViewBinding implements Unbinder {
  private ResultSearachDetailFragment target;

  /**
   * Each lookup is required; the quoted field text names the field in the error raised when a view
   * is missing or of another type.
   */
  public ResultSearachDetailFragment_ViewBinding(ResultSearachDetailFragment target, View source) {
    this.target = target;

    target.mListFavoriteDetail = Utils.findRequiredViewAsType(source, R.id.listresultsearch, "field 'mListFavoriteDetail'", RecyclerViewWrapper.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultSearachDetailFragment target = this.target;
    // Unbind works once; the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListFavoriteDetail = null;
    target.mTitle = null;
    target.btnBack = null;
  }
}
