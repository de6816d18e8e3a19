/*
 * Fills the seven views of one RulesHotSummerView.ItemViewHolder from the row view passed in, and
 * nulls them on unbind. The target.itemView assigned here is the RelativeLayout field declared in
 * that holder class, found by the id item_view. Because the static type is
 * RulesHotSummerView.ItemViewHolder, it is that field and not the base holder's itemView.
 */
package vn.com.mimenix.cliptv.event_hot_summer.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import vn.com.mimenix.cliptv.R;

public class RulesHotSummerView$ItemViewHolder_ViewBinding implements Unbinder {
    private RulesHotSummerView.ItemViewHolder target;

    @UiThread
    public RulesHotSummerView$ItemViewHolder_ViewBinding(RulesHotSummerView.ItemViewHolder target, View source) {
        this.target = target;

        target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.contentMore = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'contentMore'", ExpandableRelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.imgShowMoreData = Utils.findRequiredViewAsType(source, R.id.btn_show_more_data, "field 'imgShowMoreData'", ImageView.class);
        // view is bound as a plain View, so any view type at that id is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RulesHotSummerView.ItemViewHolder target = this.target;
        // A repeated unbind throws, since target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemView = null;
        target.title = null;
        target.tvTitle = null;
        target.contentMore = null;
        target.tvContent = null;
        target.imgShowMoreData = null;
        target.view = null;
    }
}
