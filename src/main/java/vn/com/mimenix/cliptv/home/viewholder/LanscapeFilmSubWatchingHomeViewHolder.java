/*
 * Binds one HomeObject to a landscape row that shows watch progress and offers three tap targets.
 * The thumbnail sends the home-page click and favorite events, the detail icon sends a detail
 * event, and the more icon opens a bottom dialog. Confirming removal in that dialog posts a
 * remove-watch-history request. When the server answers with code 0, the binder sends a reload
 * event and drops the row from its adapter. The dialog field is shared by the binder and keeps a
 * second dialog from opening while one is showing.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class LanscapeFilmSubWatchingHomeViewHolder extends VegaDataBinder<HomeObject> {

    private MaterialDialog dialogRemoveWatching = null;

    private final static String TAG = "LanscapeFilmSubWatching";

    public LanscapeFilmSubWatchingHomeViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder bViewHolder, int position) {
        final itemViewHolder viewHolder = (itemViewHolder) bViewHolder;

        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        viewHolder.imgThumb.setOnClickListener(view -> {
            Log.d(TAG, "bindViewHolder: CLICK_ITEM_HOME_PAGE");

            viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
            viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
        });

        viewHolder.ivDetail.setOnClickListener(view -> {
            Log.d(TAG, "bindViewHolder: CLICK_ITEM_HOME_DETAIL");
            viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_DETAIL, data));
        });

        viewHolder.ivMore.setOnClickListener(view -> {
            // The position passed on is the one from bind time, and it becomes the adapter index
            // removed on success.
            dialogDeleteWatching(view.getContext(), data, position, viewHolder);
        });

        // The bar is reset first so a recycled holder does not keep the previous item's value. The
        // percent is watched time over total time, truncated; for example, 45 of 60 gives 75. Only
        // positive results are set.
        viewHolder.progress.setProgress(0);
        if (data.getSuggest() != null) {

            float hisDuration = data.getSuggest().getHisDuration();
            float contentTotalDuration = data.getSuggest().getContentTotalDuration();
            if (hisDuration != 0 && contentTotalDuration != 0) {
                long progress = (long) ((hisDuration / contentTotalDuration) * 100);
                if (progress > 0) {
                    viewHolder.progress.setProgress((int) progress);
                }
            }

        }
        // Rows with admin_cp_name keep the bar's space but hide the bar.
        if(data.getAdmin_cp_name() != null && !data.getAdmin_cp_name().isEmpty()){
            viewHolder.progress.setVisibility(View.INVISIBLE);


        } else {
            viewHolder.progress.setVisibility(View.VISIBLE);
        }
    }

    private void dialogDeleteWatching(Context context, HomeObject data, int position, itemViewHolder viewHolder) {

        // A showing dialog blocks a second one. A dismissed dialog is replaced by a freshly built
        // one.
        if(dialogRemoveWatching != null && dialogRemoveWatching.isShowing()){
            return;
        }

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_remove_watching, false)
                .autoDismiss(true);
        dialogBuilder.canceledOnTouchOutside(true);

        dialogRemoveWatching = dialogBuilder.build();

        // These views are looked up in the built dialog's custom layout, dialog_remove_watching.
        ImageView ivClose = dialogRemoveWatching.findViewById(R.id.ivClose);
        TextView tvTitle = dialogRemoveWatching.findViewById(R.id.tvTitle);
        VectorSupportTextView tvRemove = dialogRemoveWatching.findViewById(R.id.tvRemove);

        // The heading uses the name when it is non-empty, and the title otherwise.
        if (data.getName() != null && !data.getName().isEmpty()) {
            tvTitle.setText(data.getName());
        }else{
            tvTitle.setText(data.getTitle());
        }

        ivClose.setOnClickListener(view -> {
            dialogRemoveWatching.dismiss();
        });

        // The dialog closes right after the request is started, without waiting for its result.
        tvRemove.setOnClickListener(view -> {
            loadRemoChange(position, data, viewHolder);
            dialogRemoveWatching.dismiss();
        });

        // Window settings apply only when the dialog has a window: bottom gravity, the
        // BottomDialog animation, and full width on phones.
        Window window = dialogRemoveWatching.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.BottomDialog;
            window.setGravity(Gravity.BOTTOM);
            if(ClipApplication.getInstance().isTablet()){
                // Tablets use 340/597 of the screen width, multiplied before dividing. 1194 px
                // gives 680 px. widthRatio is only logged.
                int dialogWidth = ClipApplication.getInstance().getWidthScreen() * 340/597;
                float widthRatio = (float)dialogWidth / ClipApplication.getInstance().getWidthScreen();
                Log.d(TAG, "dialogDeleteWatching: "+widthRatio);
                window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Color.TRANSPARENT is fully transparent, so only the custom layout's own background is
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogRemoveWatching.show();
    }

    private void loadRemoChange(int position, HomeObject data, itemViewHolder viewHolder) {
        Log.d(TAG, "loadRemoChange: ");
        // The request body holds the item id as a string and action "remove". It is sent as a
        // POST, and the response is parsed as a VegaObject.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + data.getId());
        map.put("action", "remove");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.REMOVE_WATCH_HISTORY_REQUEST)
                .type(RequestType.POST)
                .params(map)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Only code 0 counts as success. Any other code leaves the row in place
                        // silently, and onError only prints the stack trace.
                        if (result.getCode() == 0) {
                            try {
                                // The reload event is sent first, then the adapter removes the row
                                // at the bind-time position and notifies that index. Exceptions
                                // from these steps are printed and swallowed.
                                viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_WATCHING_RELOAD, LanscapeFilmSubWatchingHomeViewHolder.this.data));
                                ((VegaBindAdapter) LanscapeFilmSubWatchingHomeViewHolder.this.getAdapter()).remove(position);
                                ((VegaBindAdapter) LanscapeFilmSubWatchingHomeViewHolder.this.getAdapter()).notifyItemChanged(position);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_view_holder_home_film_watching;
    }

    public class itemViewHolder extends VegaViewHolder {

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
        public itemViewHolder(View itemView) {
            super(itemView);
            // Only in HomeActivity does the row get the landscape item width and the full parent
            // height; elsewhere the layout's own size stands.
            if (itemView.getContext() instanceof HomeActivity)
                rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
