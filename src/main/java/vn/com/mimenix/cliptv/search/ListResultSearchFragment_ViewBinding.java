/*
 * Finds each of the fragment's seven views in the given source view by resource id, stores it in
 * the matching field, and clears those fields on unbind. Each lookup passes a description of its
 * field, which findRequiredViewAsType uses in the error it raises when a view is missing or has
 * the wrong type.
 */
package vn.com.mimenix.cliptv.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ListResultSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ListResultSearchFragment target;

  public ListResultSearchFragment_ViewBinding(ListResultSearchFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edt_text_query, "field 'etSearch'", AppCompatEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lisfavorite, "field 'mRecyclerView'", RecyclerViewWrapper.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.relati, "field 'mToolbar'", RelativeLayout.class);
    target.btn_huy = Utils.findRequiredViewAsType(source, R.id.btn_huy, "field 'btn_huy'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListResultSearchFragment target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fragment's fields, so it no longer
    // holds the fragment.
    this.target = null;

    target.etSearch = null;
    target.mRecyclerView = null;
    target.mTitle = null;
    target.btnBack = null;
    target.btnClose = null;
    target.mToolbar = null;
    target.btn_huy = null;
  }
}
