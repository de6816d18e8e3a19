/*
 * Connects the season fragment's view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source and fails if a view is missing or of the wrong
 * type. unbind nulls every field and may run only once: a second call throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class DisplayAllSeasonShowFragment_ViewBinding implements Unbinder {
    private DisplayAllSeasonShowFragment target;

    public DisplayAllSeasonShowFragment_ViewBinding(DisplayAllSeasonShowFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_section_show, "field 'recyclerView'", RecyclerViewWrapper.class);
        target.spnListSeries = Utils.findRequiredViewAsType(source, R.id.listSeries, "field 'spnListSeries'", TextView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        // Bound as a plain View. initView casts it to ImageView when it hands it to the cast
        // listener.
        target.btnCast = Utils.findRequiredView(source, R.id.btn_cast, "field 'btnCast'");
        target.relative_title = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relative_title'", FrameLayout.class);
        target.img_tick = Utils.findRequiredViewAsType(source, R.id.img_tick, "field 'img_tick'", ImageView.class);
    }

    @Override
    public void unbind() {
        DisplayAllSeasonShowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.spnListSeries = null;
        target.btn_back = null;
        target.btnCast = null;
        target.relative_title = null;
        target.img_tick = null;
    }
}
