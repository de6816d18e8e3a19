/*
 * Shows a section header with the current season's title and a control that opens a season list
 * dialog, but only when the film has more than one season. bindViewHolder fills a holder once and
 * keeps that holder and a LocalBroadcastManager in fields. The dialog's SeasonAdapter calls back
 * onItemClick on this object. onItemClick updates the title, remembers the season, broadcasts the
 * season id as a local "season_key" intent and closes the dialog. onItemClick uses filmHoder and
 * mLocalBroadcastManager, so it depends on an earlier bindViewHolder having set them.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.SeasonAdapter;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public class SectionSeriesFilmViewhoder extends VegaDataBinder<DetailFilmObject> implements SeasonAdapter.ClickListener {
    private static final String TAG = "SectionSeriesFilmViewho";
    /**
     * The holder passed to the latest bindViewHolder call; onItemClick writes the new title into
     * it.
     */
    SeriesFilmHoder filmHoder;
    private Season mCurrentSeason;
    /**
     * One intent is reused for every broadcast, and each selection overwrites its "season_id"
     * extra.
     */
    private Intent mIntent;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Dialog mSeasonDialog;
    public SectionSeriesFilmViewhoder(DetailFilmObject data, Season season) {
        super(data);
        this.mCurrentSeason = season;
        // Receivers registered with LocalBroadcastManager for the "season_key" action get the
        // selected season.
        mIntent = new Intent("season_key");
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        filmHoder = (SeriesFilmHoder) holder;
        // A holder that is already filled is skipped, so a later rebind keeps the title set by
        // onItemClick and does not attach the listener again.
        if (filmHoder.isBind) {
            return;
        }
        // On tablets, the title gets a 40dp start margin and the selector a 40dp end margin,
        // converted to pixels with the holder's context.
        if (ClipApplication.getInstance().isTablet()) {
            ((ViewGroup.MarginLayoutParams) filmHoder.txtTitle.getLayoutParams()).setMarginStart(Utils.dpToPx(filmHoder.getContext(), 40));
            ((ViewGroup.MarginLayoutParams) filmHoder.txtSelectSeason.getLayoutParams()).setMarginEnd(Utils.dpToPx(filmHoder.getContext(), 40));
        }

        filmHoder.txtTitle.setText(mCurrentSeason.getTitle());
        filmHoder.txtSelectSeason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list or a list with a single season ignores the click; for example, two
                // seasons open the dialog and one does not.
                if (data.getSeasonList() != null && data.getSeasonList().size() > 1) {
                    FirebaseAnalyticsLogEvent.getInstant(filmHoder.txtSelectSeason.getContext()).sendTrangInfoEnvent("Click chọn season",41,"");
                    showDialogSeasonFilm(view);
                }
            }
        });
        // Set here because onItemClick sends through this manager.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(filmHoder.txtTitle.getContext());
        filmHoder.isBind = true;
    }

    @Override
    public BinderViewHolder newHolder(View root) {
        return new SeriesFilmHoder(root);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewhoder_section_series_film;
    }

    @Override
    public void onItemClick(Season season) {
        filmHoder.txtTitle.setText(season.getTitle());
        mCurrentSeason = season;
        // Example: choosing a season with id 5 sends action "season_key" with extra season_id = 5.
        mIntent.putExtra("season_id", season.getId());
        mLocalBroadcastManager.sendBroadcast(mIntent);
        Log.d(TAG, "onItemClick: " + season.getId());
        // The dialog is dismissed only if it exists and is still visible.
        if (mSeasonDialog != null && mSeasonDialog.isShowing()) mSeasonDialog.dismiss();
    }

    public class SeriesFilmHoder extends VegaViewHolder {
        @BindView(R.id.tv_select_season)
        TextView txtSelectSeason;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        /**
         * Set to true at the end of the first bindViewHolder call for this holder.
         */
        boolean isBind = false;

        public SeriesFilmHoder(View itemView) {
            super(itemView);
        }
    }

    private void showDialogSeasonFilm(View view) {

        // Each click builds a new dialog, and the field points to the newest one so that
        // onItemClick dismisses the right one.
        mSeasonDialog = new Dialog(view.getContext());
        // Tablets use a popup that wraps its content; phones use a layout that fills the whole
        // window.
        if (ClipApplication.getInstance().isTablet()) {
            mSeasonDialog.setContentView(R.layout.film_filter_popup_tablet);
            mSeasonDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            mSeasonDialog.setContentView(R.layout.film_filter_popup);
            mSeasonDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // The dialog window draws no background of its own, so only the layout's content is
        // visible.
        mSeasonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mSeasonDialog.setCancelable(true);
        mSeasonDialog.setCanceledOnTouchOutside(true);
        ImageView imgClose = mSeasonDialog.findViewById(R.id.ivCloseFilterFilm);
        imgClose.setOnClickListener(v -> mSeasonDialog.dismiss());

        RecyclerView recyclerView = mSeasonDialog.findViewById(R.id.list_filter_film_popup);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        List<Season> seasonList = getData().getSeasonList();
        Log.d(TAG, "showDialogSeasonFilm: " + mCurrentSeason.getTitle());
        // The adapter gets the season list and the current season; setmClickListener(this) sends
        // its selections to onItemClick.
        SeasonAdapter adapter = new SeasonAdapter(seasonList, mCurrentSeason);
        adapter.setmClickListener(this);
        recyclerView.setAdapter(adapter);
        mSeasonDialog.show();
    }
}
