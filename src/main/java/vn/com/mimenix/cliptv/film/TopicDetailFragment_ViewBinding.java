package vn.com.mimenix.cliptv.film;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

/**
 * Binds mListFavoriteDetail to R.id.lisfavoritedetail. Binding throws if that view is missing or
 * is not a RecyclerViewWrapper.
 */
public class TopicDetailFragment_ViewBinding implements Unbinder {
  private TopicDetailFragment target;

  @UiThread
  public TopicDetailFragment_ViewBinding(TopicDetailFragment target, View source) {
    this.target = target;

    target.mListFavoriteDetail = Utils.findRequiredViewAsType(source, R.id.lisfavoritedetail, "field 'mListFavoriteDetail'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    TopicDetailFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListFavoriteDetail = null;
  }
}
