/*
 * Attaches the four view fields of GenreItemView.GenreViewHolder to views found by id under the
 * source view, and detaches them again on unbind. Each lookup is required and type-checked, so the
 * constructor either fills every field or fails. unbind can run once per instance: it drops the
 * holder reference before clearing the fields, so a second call throws instead of acting on a
 * released holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class GenreItemView$GenreViewHolder_ViewBinding implements Unbinder {
  private GenreItemView.GenreViewHolder target;

  @UiThread
  public GenreItemView$GenreViewHolder_ViewBinding(GenreItemView.GenreViewHolder target, View source) {
    this.target = target;

    target.rlGenre = Utils.findRequiredViewAsType(source, R.id.rl_genre, "field 'rlGenre'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_genre_content, "field 'mContent'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_genre_title, "field 'mTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreItemView.GenreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGenre = null;
    target.mContent = null;
    target.mTitle = null;
    target.ivRight = null;
  }
}
