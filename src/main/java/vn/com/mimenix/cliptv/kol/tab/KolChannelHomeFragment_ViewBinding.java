/*
 * Binds KolChannelHomeFragment's header, list and app bar fields from the fragment's inflated
 * view, and nulls them in unbind. Only the view-taking constructor exists, since a fragment has no
 * window of its own to search. A missing id or wrong view type fails at construction. The id
 * app_bar_layout feeds the field appBarLayout, and the list is bound as a RecyclerViewWrapper, not
 * a plain RecyclerView.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.vn.fa.base.widget.CircularImageView;
import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelHomeFragment_ViewBinding implements Unbinder {
  private KolChannelHomeFragment target;

  public KolChannelHomeFragment_ViewBinding(KolChannelHomeFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.ivKolChannelAvatar = Utils.findRequiredViewAsType(source, R.id.ivKolChannelAvatar, "field 'ivKolChannelAvatar'", CircularImageView.class);
    target.tvKolChannelTitle = Utils.findRequiredViewAsType(source, R.id.tvKolChannelTitle, "field 'tvKolChannelTitle'", VectorSupportTextView.class);
    target.tvKolDescription = Utils.findRequiredViewAsType(source, R.id.tvKolDescription, "field 'tvKolDescription'", VectorSupportTextView.class);
    target.tvKolRegister = Utils.findRequiredViewAsType(source, R.id.tvKolRegister, "field 'tvKolRegister'", VectorSupportTextView.class);
    target.rvKolVideo = Utils.findRequiredViewAsType(source, R.id.rvKolVideo, "field 'rvKolVideo'", RecyclerViewWrapper.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    KolChannelHomeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any callback that arrives later, such as
    // a request finishing, would find no views.
    target.swipe = null;
    target.ivBanner = null;
    target.ivKolChannelAvatar = null;
    target.tvKolChannelTitle = null;
    target.tvKolDescription = null;
    target.tvKolRegister = null;
    target.rvKolVideo = null;
    target.appBarLayout = null;
  }
}
