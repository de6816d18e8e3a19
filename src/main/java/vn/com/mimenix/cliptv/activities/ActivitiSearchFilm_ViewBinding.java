/*
 * Binds the search box and list fields of the activity to views under a root, and clears them on
 * unbind.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

import vn.com.mimenix.cliptv.R;

public class ActivitiSearchFilm_ViewBinding implements Unbinder {
  private ActivitiSearchFilm target;

  public ActivitiSearchFilm_ViewBinding(ActivitiSearchFilm target) {
    // Searches the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitiSearchFilm_ViewBinding(ActivitiSearchFilm target, View source) {
    this.target = target;

    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editTextSearch'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.navList, "field 'list'", FARecyclerview.class);
  }

  @Override
  public void unbind() {
    ActivitiSearchFilm target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextSearch = null;
    target.list = null;
  }
}
