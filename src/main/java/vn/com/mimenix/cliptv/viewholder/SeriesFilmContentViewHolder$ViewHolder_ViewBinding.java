/*
 * Connects the views of a series episode row to the holder fields by id, and clears them again.
 * Five views are required. The rank view is optional, so layouts without txt_rank leave txtRank
 * null. unbind nulls the target and all six fields.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SeriesFilmContentViewHolder$ViewHolder_ViewBinding implements Unbinder {

    private SeriesFilmContentViewHolder.ViewHolder target;

    public SeriesFilmContentViewHolder$ViewHolder_ViewBinding(SeriesFilmContentViewHolder.ViewHolder target, View source) {
        this.target = target;
        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'imgThumb'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", ViewGroup.class);
        target.tv_time_singlef = Utils.findRequiredViewAsType(source, R.id.tv_time_singlef, "field 'tv_time_singlef'", TextView.class);
        target.txt_decription = Utils.findRequiredViewAsType(source, R.id.txt_decription, "field 'txt_decription'", TextView.class);
        // findOptionalViewAsType tolerates a missing view, which is why bindViewHolder checks
        // txtRank for null.
        target.txtRank = Utils.findOptionalViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);

    }

    @Override
    public void unbind() {
        SeriesFilmContentViewHolder.ViewHolder target = this.target;
        // Repeating unbind throws because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgThumb = null;
        target.tvTitle = null;
        target.rootView = null;
        target.tv_time_singlef = null;
        target.txt_decription = null;
        target.txtRank = null;
    }
}
