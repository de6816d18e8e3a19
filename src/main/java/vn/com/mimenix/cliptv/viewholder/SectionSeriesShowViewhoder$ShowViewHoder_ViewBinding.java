/*
 * Connects the title, the "show all" text and the list wrapper of the show section holder to their
 * views by id, and clears them again. The constructor looks up each required view by id and type.
 * unbind nulls the stored target and the three fields.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class SectionSeriesShowViewhoder$ShowViewHoder_ViewBinding implements Unbinder {
    private SectionSeriesShowViewhoder.ShowViewHoder target;

    public SectionSeriesShowViewhoder$ShowViewHoder_ViewBinding(SectionSeriesShowViewhoder.ShowViewHoder target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lis_section_series_film, "field 'recyclerView'", RecyclerViewWrapper.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.show_all_section = Utils.findRequiredViewAsType(source, R.id.tv_show_all_section, "field 'show_all_section'", TextView.class);

    }

    @Override
    public void unbind() {
        SectionSeriesShowViewhoder.ShowViewHoder target = this.target;
        // Calling unbind a second time finds target already null and throws rather than clearing
        // anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.tv_title = null;
        target.show_all_section = null;

    }
}
