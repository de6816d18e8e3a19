/*
 * Binds one watched-history entry to a row: a thumbnail, a progress bar for how far it was played,
 * and three tap targets. Tapping the thumbnail or the detail icon sets the entry's type to clip or
 * film. Both taps then send the same watched-item event through the holder. The more icon opens a
 * bottom dialog whose remove button posts a removal request. When the server answers with code 0,
 * the row is removed from the binder's adapter. A request error instead sends a remove-failed
 * click event through the holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.WatchedEvent;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.model.WatchedHistory;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class ItemWatchedHistory extends VegaDataBinder<WatchedHistory> {
    /**
     * Kept between taps so that a second tap on the more icon does nothing while the dialog is
     * still showing. Each new open builds a new dialog.
     */
    private MaterialDialog dialogRemoveWatching = null;

    public ItemWatchedHistory(WatchedHistory data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new WatchedHistoryViewHolder(view);
    }

    /**
     * Its fields are filled by name by the matching binding class, so renaming or removing a field
     * needs the same change there.
     */
    static class WatchedHistoryViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.thumb_film)
        FAImageView imgThumb;
        @BindView(R.id.play)
        ImageView imgPlay;
        @BindView(R.id.ivDetail)
        ImageView ivDetail;
        @BindView(R.id.ivMore)
        ImageView ivMore;
        @BindView(R.id.progress)
        ProgressBar progress;

        public WatchedHistoryViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The position and holder are not used by the dialog itself. They are captured by the remove
     * button and passed on to loadRemoChange.
     */
    private void dialogDeleteWatching(Context context, WatchedHistory watchedHistory, int position, WatchedHistoryViewHolder viewHolder) {
        if (dialogRemoveWatching != null && dialogRemoveWatching.isShowing()) {
            return;
        }

        dialogRemoveWatching = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_remove_watching, false)
                .autoDismiss(true)
                .canceledOnTouchOutside(true)
                .build();

        // These views come from the custom layout set above. The casts and calls below rely on
        // that layout holding all three ids.
        ImageView imgClose = (ImageView) dialogRemoveWatching.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) dialogRemoveWatching.findViewById(R.id.tvTitle);
        VectorSupportTextView tvRemove = (VectorSupportTextView) dialogRemoveWatching.findViewById(R.id.tvRemove);

        if (watchedHistory.getTitle() != null && !watchedHistory.getTitle().isEmpty()) {
            tvTitle.setText(watchedHistory.getTitle());
        } else {
            tvTitle.setText(watchedHistory.getTitle());
        }

        imgClose.setOnClickListener(v -> dialogRemoveWatching.dismiss());

        // The request is sent before the dialog closes. Dismissing does not wait for the server's
        // answer.
        tvRemove.setOnClickListener(v -> {
            loadRemoChange(position, viewHolder);
            dialogRemoveWatching.dismiss();
        });
        Window window = dialogRemoveWatching.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.BottomDialog;
            window.setGravity(Gravity.BOTTOM);
            if (ClipApplication.getInstance().isTablet()) {
                // On tablets the width is 340/597 of the screen width, in integer arithmetic. For
                // a 1194-pixel screen, 1194*340/597 = 680 pixels. Multiplying first keeps the
                // fraction from truncating to 0.
                window.setLayout(ClipApplication.getInstance().getWidthScreen() * 340 / 597, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // A transparent window background means only the custom layout is drawn, with no
            // default dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogRemoveWatching.show();
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        WatchedHistoryViewHolder viewHolder = (WatchedHistoryViewHolder) holder;

        // With no thumbnail URL, only the error image is set before loading, so no placeholder is
        // configured.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        viewHolder.imgThumb.setOnClickListener(v -> {
            data.setType(Type.CLIP);
            viewHolder.sendEvent(new WatchedEvent(WatchedEvent.Type.CLICK_ITEM_WATCHED_ITEM, data));
        });
        viewHolder.ivDetail.setOnClickListener(v -> {
            data.setType(Type.FILM);
            viewHolder.sendEvent(new WatchedEvent(WatchedEvent.Type.CLICK_ITEM_WATCHED_ITEM, data));
        });
        // The position captured here is the one at bind time. The removal later uses it as the
        // adapter index.
        viewHolder.ivMore.setOnClickListener(v -> dialogDeleteWatching(v.getContext(), data, position, viewHolder));
        long percent;
        if (data.getParent() != null) {
            float currentTime = data.getParent().getLast_played_time();
            float totalTime = data.getParent().getContent_total_duration();
            Log.e("duration", currentTime + " - " + totalTime);
            // Played share as a whole percent, truncated: 90 s of 600 s gives 0.15*100 = 15. A
            // total of 0 makes the float division produce NaN or infinity, so the zero check below
            // sets 0 instead of using percent.
            percent = (long) ((currentTime / totalTime) * 100);
            if (currentTime == 0 || totalTime == 0) {
                viewHolder.progress.setProgress(0);
            } else {
                viewHolder.progress.setProgress((int) percent);
            }
        } else {
            viewHolder.progress.setProgress(0);
        }
    }

    /**
     * Posts the entry id, made a string by concatenation, with action=remove to the remove-history
     * request, and parses the reply as a VegaObject.
     */
    private void loadRemoChange(int position, VegaViewHolder viewHolder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + this.data.getId());
        params.put("action", "remove");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.REMOVE_WATCH_HISTORY_REQUEST)
                .type(RequestType.POST)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject response) {
                        // Only code 0 changes the list. Any other code leaves the row in place and
                        // sends no event.
                        if (response.getCode() == 0) {
                            // Removes the row by the position held since bind, then redraws the
                            // whole list. Any exception here, such as a failed cast or a bad
                            // index, is only printed.
                            try {
                                ((VegaBindAdapter) getAdapter()).remove(position);
                                ((VegaBindAdapter) getAdapter()).notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The failure event carries the binder's own entry, so a listener can tell
                        // which removal failed.
                        viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.REMOVE_ITEM_FAIL, ItemWatchedHistory.this.data));
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_view_holder_home_film_watching;
    }
}
