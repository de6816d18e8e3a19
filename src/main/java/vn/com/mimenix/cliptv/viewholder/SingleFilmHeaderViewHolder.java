/*
 * Binds one film's details into the header row of a detail list and handles its play, favorite,
 * rating, share and optional detail-dialog buttons. getLayoutResource picks a phone or tablet
 * layout and records which one it chose. newHolder wraps the inflated view, and bindViewHolder
 * fills the widgets once per holder, attaches the click listeners and starts building the share
 * target list. The listeners and helpers all work through the shared viewHolder and data fields,
 * so bindViewHolder must have run before any click arrives. Results leave this class as
 * NotifyEvent and UpdateFavouriteEvent objects sent through the holder, plus analytics calls.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.useinsider.insider.Insider;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.DetailFilmAdapter;
import vn.com.mimenix.cliptv.adapter.ShareAdapter;
import vn.com.mimenix.cliptv.api.ApiFavorite;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.firebase.deeplink.FirebaseDeepLink;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.ObjectID;
import vn.com.mimenix.cliptv.model.StubObject;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.viewholder.AppShare;
import vn.com.mimenix.cliptv.model.viewholder.DetailFilm;
import vn.com.mimenix.cliptv.rating.DialogRatingFilm;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.internal.Properties;

public class SingleFilmHeaderViewHolder extends VegaDataBinder<DetailFilmObject> {
    /**
     * Log tag used when the rank text cannot be parsed as a number.
     */
    private static final String TAG = "SingleFilmHeaderViewHol";
    /**
     * Set on every bindViewHolder call; the listeners and view helpers below all read widgets
     * through it.
     */
    private ViewHolder viewHolder;
    private boolean isCreateImageView=false;
    private int yourVote = 0;
    private final String LIKE = "LIKE";
    private final String DISLIKE = "DISLIKE";
    private String strDes = "";
    /**
     * Filled from the film in bindViewHolder. The copy-link share option copies this raw link,
     * while mShareIntent may carry the shortened one.
     */
    private String mLinkShare = "";
    /**
     * Rebuilt asynchronously by handleDataAppshare, with one TYPE_APP entry per app that accepts a
     * plain-text send. showShareDialog adds and removes the copy and more-options entries around
     * them. Until the deep-link task completes the list is empty, so a dialog opened then shows
     * only those two entries.
     */
    private List<AppShare> mAppShares = new ArrayList<>();
    /**
     * Shared send intent. handleDataAppshare fills its action, text and type, and each app click
     * in the share dialog sets its package before starting it.
     */
    private Intent mShareIntent =new Intent();
    private Dialog mShareDialog;
    private Dialog mDetailViewDialog;
    /**
     * Set only in getLayoutResource and read by handlerViewDuration, so the layout must be chosen
     * before binding.
     */
    private boolean isTablet=false;
    /**
     * Films whose age label contains T18 go through the application warning dialog first, and the
     * play event is sent only from that dialog's callback. Other films log the click, send a
     * video-start record with category, first genre and age limit to MBF, then send the play event
     * directly.
     */
    private View.OnClickListener playFilm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (data.getFilm().getAdult().trim().contains("T18")) {
                ClipApplication.handleWarningDialog(view.getContext(), dialog -> {
                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.llPlay.getContext())
                            .sendTrangInfoEnvent("Click play", 36, "");
                    viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_PLAY_VIDEO,data));
                });
            } else {
                FirebaseAnalyticsLogEvent.getInstant(viewHolder.llPlay.getContext())
                        .sendTrangInfoEnvent("Click play", 36, "");
                Properties properties = new Properties();
                properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                // Genre is added only when the film has at least one category, taking the first
                // one's title.
                if (data.getFilm().getCategory() != null && data.getFilm().getCategory().size() > 0)
                    properties.put(Const.GENRE, data.getFilm().getCategory().get(0).getTitle());
                properties.put(Const.VIDEO_AGE_LIMIT, data.getFilm().getAdult());
                MBF.Companion.track(viewHolder.llPlay.getContext(), Const.VIDEO_START, properties, null);
                viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_PLAY_VIDEO,data));
            }
        }
    };
    /**
     * Asks the server to add the film to favorites, or to remove it when is_favorite is 1. The
     * local flag is flipped only after the server answers with code 0.
     */
    private View.OnClickListener onClickFavoriteFilm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new ApiFavorite("" + data.getFilm().getId(), "film", data.getFilm().is_favorite() == 1 ? "remove" : "add")
                    .addCallBack(new FaRequest.RequestCallBack<VegaObject>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On a network error the flag is unchanged, so redrawing from it puts
                            // the button back to its state before the tap.
                            Toast.makeText(viewHolder.tvLike.getContext(), viewHolder.tvLike.getContext().getString(R.string.not_connect_to_server), Toast.LENGTH_SHORT).show();
                            handlerViewFavorite(data.getFilm().is_favorite());
                        }

                        @Override
                        public void onFinish(VegaObject object) {
                            // On success the Insider attribute is set only when the film was not
                            // yet a favorite, then the flag is flipped. The analytics label is
                            // picked from the new value, so a film going from 0 to 1 logs the like
                            // label.
                            if (null != object && object.getCode() == 0) {
                                if(data.getFilm().is_favorite() != 1){
                                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_favorite_content_name",data.getFilm().getTitle());
                                }
                                viewHolder.sendEvent(new UpdateFavouriteEvent(UpdateFavouriteEvent.Type.UPDATE,data));
                                if (data.getFilm().is_favorite() == 1) {
                                    data.getFilm().setIs_favorite(0);
                                } else {
                                    data.getFilm().setIs_favorite(1);
                                }
                                if (data.getFilm().is_favorite() == 1) {
                                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext())
                                            .sendTrangInfoEnvent("Click yêu thích", 38, data.getFilm().getTitle());
                                } else {
                                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext())
                                            .sendTrangInfoEnvent("Click bỏ yêu thích", 39, data.getFilm().getTitle());
                                }
                                viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_HOME_FILM_DETAIL_ACTIVITY));
                            } else {
                                // On a non-zero code or a null response the flag stays as it was,
                                // and the label is chosen from that unchanged value.
                                if (data.getFilm().is_favorite() == 1) {
                                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext())
                                            .sendTrangInfoEnvent("Click yêu thích", 38, data.getFilm().getTitle());
                                } else {
                                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext())
                                            .sendTrangInfoEnvent("Click bỏ yêu thích", 39, data.getFilm().getTitle());
                                }
                            }
                            // Both outcomes redraw the button from the current flag and send
                            // EVENT_LIKE, whether or not the server accepted the change.
                            handlerViewFavorite(data.getFilm().is_favorite());
                            viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_LIKE, data));

                        }
                    }).container(this)
                    .doRequest();
        }
    };




    public SingleFilmHeaderViewHolder(DetailFilmObject data) {
        super(data);
    }

    /**
     * Returns the tablet layout when the application reports a tablet, and records the choice in
     * isTablet for later binding steps.
     */
    @Override
    public int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.viewholder_header_detail_tablet_category;
        } else {
            isTablet = false;
            return R.layout.viewholder_header_detail_category;
        }
    }

    @Override
    public BinderViewHolder newHolder(final View view) {
        return new ViewHolder(view);
    }

    /**
     * Fills the header from data.getFilm() and attaches the listeners. handleDetailView and the
     * rank text read widgets that must already be bound, and the share list is built last from the
     * film's share link.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        // Once a holder is bound, later calls return at once. Rerunning would add another tab and
        // another tab listener in handlerView and rebuild the dialogs.
        if (viewHolder.isBound)
            return;
        handlerView();
        handlerViewDuration(data.getFilm().getSuggest());
        handlerViewDirectors(data.getFilm().getDirectors());
        handlerViewActors(data.getFilm().getActors());
        handlerViewDescription(data.getFilm().getBrief());
        handlerViewFavorite(data.getFilm().is_favorite());
        // The category label and its separator are shown only when there is at least one category,
        // and only the first category's title is used.
        if (data.getFilm().getCategory() != null && data.getFilm().getCategory().size() > 0) {
            viewHolder.tv_category.setVisibility(View.VISIBLE);
            viewHolder.tv_point_category.setVisibility(View.VISIBLE);
            viewHolder.tv_category.setText(data.getFilm().getCategory().get(0).getTitle());
        } else {
            viewHolder.tv_category.setVisibility(View.GONE);
            viewHolder.tv_point_category.setVisibility(View.GONE);
        }
        viewHolder.llFavorite.setOnClickListener(onClickFavoriteFilm);
        viewHolder.llPlay.setOnClickListener(playFilm);
        viewHolder.llShowVote.setOnClickListener(showRating);
        viewHolder.img_share.setOnClickListener(eventShare);
        // detailView is optional in the binding, so the detail dialog is built and wired only when
        // the layout has it.
        if(viewHolder.detailView!=null){
            viewHolder.detailView.setOnClickListener(eventDetailView);
            handleDetailView();
        }
        viewHolder.isBound = true;
        mLinkShare = data.getFilm().getShare();
        handleDataAppshare(viewHolder.getContext(), mLinkShare);
        if (viewHolder.txt_rank_film != null) {
            // Prefixes the layout's existing text with the rank, so rank 3 and text X give "#3 X".
            viewHolder.txt_rank_film.setText("#" + data.getFilm().getRank() + " " + viewHolder.txt_rank_film.getText());
            try {
                // The rank row is made visible only for ranks 1 through 10. A rank that is not an
                // integer is logged and leaves the row as the layout set it.
                int rank = Integer.parseInt(data.getFilm().getRank());
                if (rank > 0 && rank < 11) {
                    viewHolder.ll_rank_film.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "bindViewHolder: ", e);
            }
        }
    }

    /**
     * Requests a short deep link for the share link. When the task completes, it fills
     * mShareIntent with the short link, or with the original link if the task failed, then lists
     * every activity that accepts the intent. The context is cast to Activity to scope the
     * completion listener, so it must be an Activity. An empty link only shows a toast and leaves
     * the intent and app list untouched.
     */
    private void handleDataAppshare(Context context, String sharelink) {
        if(context==null){
            return;
        }
        if (!sharelink.isEmpty()) {
            FirebaseDeepLink.buildDeepLink(Uri.parse(sharelink))
                    .addOnCompleteListener((Activity) context, task -> {
                        try {
                            mShareIntent.setAction(Intent.ACTION_SEND);
                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                mShareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            } else {
                                mShareIntent.putExtra(Intent.EXTRA_TEXT, sharelink);
                            }
                            mShareIntent.setType("text/plain");
                            // Clears any package left by an earlier app click, so the query
                            // returns all matching apps rather than one.
                            mShareIntent.setPackage(null);
                            List<ResolveInfo> resInfoList = context.getPackageManager()
                                    .queryIntentActivities(mShareIntent, 0);
                            // Replaces the whole list on each completion instead of adding to
                            // earlier entries.
                            mAppShares.clear();
                            for (ResolveInfo resolveInfo : resInfoList) {
                                mAppShares.add(getApp(context, resolveInfo.activityInfo.packageName));
                            }
                        }
                        catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    });
        } else {
            Toast.makeText(context, "Share thất bại", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the detail dialog eagerly at bind time, and eventDetailView only shows it. The list
     * alternates header rows (first argument true) with value rows. The sections are directors,
     * actors, age, the is_present row, first category, nation, then published year. Each section
     * except is_present is skipped when its data is empty.
     */
    private void handleDetailView() {
        mDetailViewDialog = new Dialog(viewHolder.detailView.getContext());
        mDetailViewDialog.setContentView(R.layout.dialog_detail_view);
        mDetailViewDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDetailViewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDetailViewDialog.setCancelable(true);
        mDetailViewDialog.setCanceledOnTouchOutside(true);
        ImageView closeButton = (ImageView) mDetailViewDialog.findViewById(R.id.ivCloseFilterFilm);
        TextView title=mDetailViewDialog.findViewById(R.id.txt_title);
        title.setText(data.getFilm().getTitle());
        RecyclerView rvDetailFilm = (RecyclerView) mDetailViewDialog.findViewById(R.id.rvDetailFilm);
        rvDetailFilm.setLayoutManager(new LinearLayoutManager(rvDetailFilm.getContext(), LinearLayoutManager.VERTICAL, false));
        List<DetailFilm> listItem=new ArrayList<>();
        List<StubObject> mDirectors=data.getFilm().getDirectors();
        if(Utils.isNotNullOrEmpty(mDirectors)){
            listItem.add(new DetailFilm(true,"Đạo diễn"));
            for(int i=0;i<mDirectors.size();i++){
                listItem.add(new DetailFilm(false,mDirectors.get(i).getTitle()));
            }
        }
        List<StubObject> mActors=data.getFilm().getActors();
        if(Utils.isNotNullOrEmpty(mActors)){
            listItem.add(new DetailFilm(true,"Diễn Viên"));
            for(int i=0;i<mActors.size();i++){
                listItem.add(new DetailFilm(false,mActors.get(i).getTitle()));
            }
        }
        // An age of zero or below adds no section.
        if(data.getFilm().getAge()>0){
            listItem.add(new DetailFilm(true,"Độ tuổi"));
            listItem.add(new DetailFilm(false,String.valueOf(data.getFilm().getAge())));
        }
        listItem.add(new DetailFilm(true,"Thuyết minh"));
        // Only a value of 1 gives the yes row; any other value gives the no row.
        if(data.getFilm().getIs_present()==1){
            listItem.add(new DetailFilm(false,"Có"));
        }else{
            listItem.add(new DetailFilm(false,"Không"));
        }
        if(data.getFilm().getCategory()!=null && data.getFilm().getCategory().size()>0){
            listItem.add(new DetailFilm(true,"Thể loại"));
            listItem.add(new DetailFilm(false,data.getFilm().getCategory().get(0).getTitle()));
        }
        if(!data.getFilm().getNation().isEmpty()){
            listItem.add(new DetailFilm(true,"Quốc gia"));
            listItem.add(new DetailFilm(false,data.getFilm().getNation()));
        }
        if(!data.getFilm().getPublished_year().isEmpty()) {
            // Strips a decimal suffix, so "2019.0" becomes "2019".
            String year=data.getFilm().getPublished_year().replace(".0","");
            listItem.add(new DetailFilm(true, "Năm phát hành"));
            listItem.add(new DetailFilm(false,year));
        }
        rvDetailFilm.setAdapter(new DetailFilmAdapter(listItem));
        closeButton.setOnClickListener(view -> mDetailViewDialog.dismiss());
    }

    /**
     * Sets the title, rating, own-vote icon, duration, age warning, similar-content tab and type
     * label from the film.
     */
    private void handlerView() {
        String title = data.getFilm().getTitle();
        viewHolder.tvTitleOriginal.setText(title);
        // The average is shown only when the film has at least one rating; otherwise both the
        // average and its point label are hidden.
        if (data.getFilm().getTotalRate() > 0) {
            viewHolder.tvAverageVote.setVisibility(View.VISIBLE);
            // The cast applies before the division, so an average of 7.8 becomes 7 and then 3 by
            // integer division.
            viewHolder.tvAverageVote.setText("" + ((int) data.getFilm().getAverageRate() / 2));
        } else {
            viewHolder.tvAverageVote.setVisibility(View.GONE);
            viewHolder.tvPointVote.setVisibility(View.GONE);
        }
        yourVote = data.getFilm().getYourRate();
        setImageNomalButtonVote(yourVote);
        if (!data.getFilm().getDuration().isEmpty()) {
            viewHolder.tvDuration.setText(data.getFilm().getDuration());
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDuration.setVisibility(View.GONE);
        }
        // A non-empty age label shows the warning row with the film's warning text; an empty one
        // hides it.
        if (!data.getFilm().getAdult().isEmpty()) {
            viewHolder.tvAge.setText(data.getFilm().getAdult());
            viewHolder.txt_warning.setText(data.getFilm().getWarningText());
            viewHolder.ll_warning.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_warning.setVisibility(View.GONE);
        }

        // Adds a single tab at position 0; selecting it calls the data's tab callback with 2.
        viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText("Nội Dung Tương Tự"));
        viewHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {//tab similar
                    data.getTabCallBack().onTabChange(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // An is_series value of 0 picks the single-film label; any other value picks the series
        // label.
        if (data.getFilm().is_series() == 0) {
            viewHolder.txtTypeFilm.setText("Phim lẻ");
        } else {
            viewHolder.txtTypeFilm.setText("Phim bộ");
        }
    }

    /**
     * Shows the resume bar and the continue label only when a suggest record exists and both the
     * watched and total durations are above zero. Otherwise it shows the start label and hides the
     * bar.
     */
    private void handlerViewDuration(Suggest suggest) {
        if (Utils.isNotNullOrEmpty(suggest)
                && suggest.getContentTotalDuration() > 0 && suggest.getHisDuration() > 0) {
            // On tablets the bar's visibility is left unchanged, but the progress and times are
            // still set.
            if(!isTablet){
            viewHolder.relative_prosess_detail_singlef.setVisibility(View.VISIBLE);
            }
            try {
                // Computes the watched share as a truncated percentage: 1800 of 3600 gives 0.5 ×
                // 100 = 50.
                long progress = (long) ((float) suggest.getHisDuration() / suggest.getContentTotalDuration() * 100.0F);
                // A result that truncates to zero sets the bar to zero.
                if(progress>0){
                    viewHolder.progress_detail_singlef.setProgress((int)progress);
                }else{
                    viewHolder.progress_detail_singlef.setProgress(0);
                }
                viewHolder.tv_time_end_singlef.setText(Utils.calculateDurations((long)suggest.getContentTotalDuration()));
                viewHolder.tv_time_watch_singlef.setText(Utils.calculateDurations((long)suggest.getHisDuration()));
                viewHolder.txtPlay.setText("Xem tiếp");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.txtPlay.setText("Xem ngay");
            viewHolder.relative_prosess_detail_singlef.setVisibility(View.GONE);
        }
    }



    /**
     * Joins director titles with ", ", so A and B give "A, B". When the layout has linearDirector,
     * the row is hidden if there are no directors. Without it, the text gets a grey label prefix,
     * and with no directors the text is left as it was.
     */
    private void handlerViewDirectors(List<StubObject> mDirectors) {
        String directors = "";
        if (Utils.isNotNullOrEmpty(mDirectors)) {
            for (int i = 0; i < mDirectors.size(); i++) {
                directors += mDirectors.get(i).getTitle();
                if (i != mDirectors.size() - 1) {
                    directors += ", ";
                }
            }
        }
        if (viewHolder.linearDirector != null) {
            if (directors.isEmpty()) {
                viewHolder.linearDirector.setVisibility(View.GONE);
            } else {
                viewHolder.linearDirector.setVisibility(View.VISIBLE);
                viewHolder.tvDirector.setText(" " + directors);
            }
        } else {
            if (!directors.isEmpty()) {
                viewHolder.tvDirector.setText(
                        Html.fromHtml("<font color=\"#979899\">Đạo diễn: </font> " + directors));
            }
        }
    }

    /**
     * Works like the directors helper, but the list ends with a period, so A and B give "A, B.".
     */
    private void handlerViewActors(List<StubObject> mActors) {
        String actor = "";
        if (Utils.isNotNullOrEmpty(mActors)) {
            for (int i = 0; i < mActors.size(); i++) {
                actor += mActors.get(i).getTitle();
                if (i == mActors.size() - 1) {
                    actor += ".";
                } else {
                    actor += ", ";
                }
            }
        }

        if (viewHolder.linearCharacter != null) {
            if (Utils.isNullOrEmpty(actor)) {
                viewHolder.linearCharacter.setVisibility(View.GONE);
            } else {
                viewHolder.linearCharacter.setVisibility(View.VISIBLE);
                viewHolder.tvCharacter.setText(" " + actor);
            }
        } else {
            if (!actor.isEmpty()) {
                viewHolder.tvCharacter.setText(Html.fromHtml("<font color=\"#979899\">Diễn viên: </font> " + actor));
            }
        }
    }

    /**
     * Any exception leaves the previous text in place.
     */
    private void handlerViewDescription(String brief) {
        try {
            String description = brief;
            description = Utils.convertDescriptionToString(description);
            viewHolder.tvDescription.setText(Html.fromHtml(description));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of 1 shows the unlike text with the liked icon; any other value shows the like text
     * with the plus icon.
     */
    private void handlerViewFavorite(int afavorite) {
        if (afavorite == 1) {
            viewHolder.tvLike.setText(viewHolder.tvLike.getContext().getString(R.string.unlike));
            viewHolder.imgFavoriteStatus.setImageResource(R.drawable.ic_liked);
        } else {
            viewHolder.tvLike.setText(viewHolder.tvLike.getContext().getString(R.string.like));
            viewHolder.imgFavoriteStatus.setImageResource(R.drawable.ic_plus);
        }

    }


    /**
     * Opens the rating dialog for the film. After a successful rating it shows the average again
     * from the film object and switches the vote icon according to the rate returned in objectID.
     */
    private View.OnClickListener showRating = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new DialogRatingFilm(view.getContext()) {
                @Override
                public void rateSucces(ObjectID objectID) {
                    viewHolder.tvAverageVote.setVisibility(View.VISIBLE);
                    viewHolder.tvAverageVote.setText("" + ((int) data.getFilm().getAverageRate() / 2));
                    yourVote=objectID.getYourRate();
                    setImageNomalButtonVote(yourVote);
                }
            }.showDialogTrial(data.getFilm());
        }
    };

    /**
     * Any positive vote shows the voted icon; zero or a negative value shows the empty star.
     */
    private void setImageNomalButtonVote(int status) {
        if (status > 0)
            viewHolder.imgVote.setImageResource(R.drawable.ic_voted);
        else
            viewHolder.imgVote.setImageResource(R.drawable.ic_star_vote);
    }

    /**
     * Logs the tap and opens a new share dialog. It then disables the share button for 200 ms so a
     * quick second tap cannot open another dialog.
     */
    private View.OnClickListener eventShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FirebaseAnalyticsLogEvent.getInstant(viewHolder.img_share.getContext())
                    .sendTrangInfoEnvent("Click chia sẻ", 37, "");
            showShareDialog(v);
            viewHolder.img_share.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null checks cover the holder or its button being cleared before the
                    // delayed task runs.
                    if (viewHolder != null && viewHolder.img_share != null)
                        viewHolder.img_share.setEnabled(true);
                }
            }, 200);
        }
    };

    /**
     * Shows the dialog built by handleDetailView. That dialog exists only when the layout has
     * detailView, which is also the only case in which this listener is attached.
     */
    private View.OnClickListener eventDetailView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDetailViewDialog.show();
        }
    };

    /**
     * Creates a fresh dialog on each tap and lists the apps from mAppShares plus the copy-link and
     * more-options entries.
     */
    private void showShareDialog(View v) {
        mShareDialog = new Dialog(v.getContext());
        mShareDialog.setContentView(R.layout.share_popup);
        mShareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mShareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mShareDialog.setCancelable(true);
        mShareDialog.setCanceledOnTouchOutside(true);
        ImageView closeButton = (ImageView) mShareDialog.findViewById(R.id.ivCloseFilterFilm);
        closeButton.setOnClickListener(view -> mShareDialog.dismiss());
        RecyclerView rvAppShare = (RecyclerView) mShareDialog.findViewById(R.id.list_app_share_popup);
        rvAppShare.setLayoutManager(new LinearLayoutManager(rvAppShare.getContext(), LinearLayoutManager.VERTICAL, false));
        ShareAdapter mAdapter;
        AppShare moreOptionsShare=new AppShare(AppShare.TYPE_OPTION, "Tuỳ chọn khác", null, null);
        AppShare copyLinkShare=new AppShare(AppShare.TYPE_COPY, "Sao chép liên kết", v.getContext().getResources().getDrawable(R.drawable.ic_copy_link), null);
        // Iterates over a copy so entries added by an earlier dialog can be removed from
        // mAppShares while looping.
        for (AppShare share : new ArrayList<>(mAppShares)) {
            if (share.getType() == AppShare.TYPE_OPTION || share.getType() == AppShare.TYPE_COPY) {
                mAppShares.remove(share);
            }
        }
        // With many apps, show only the first six entries, the last two being copy link and more options
        if (mAppShares.size() > 6) {
            mAppShares.add(4,copyLinkShare);
            mAppShares.add(5,moreOptionsShare);
            mAdapter = new ShareAdapter(mAppShares.subList(0, 6));
        } else {
            mAppShares.add(copyLinkShare);
            mAppShares.add(moreOptionsShare);
            mAdapter = new ShareAdapter(mAppShares);
        }
        mAdapter.setClickListener(new ShareAdapter.ClickListener() {
            @Override
            public void onItemClick(AppShare appShare) {

                switch (appShare.getType()) {
                    case AppShare.TYPE_APP:
                        String packageName = appShare.getPackageName();
                        // The shared intent keeps this package until handleDataAppshare clears it.
                        // The activity starts only if one resolves for the intent.
                        mShareIntent.setPackage(packageName);
                        if (mShareIntent.resolveActivity(v.getContext().getPackageManager()) != null) {
                            v.getContext().startActivity(mShareIntent);
                        }
                        break;
                    case AppShare.TYPE_COPY:
                        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies mLinkShare, the link as given by the film, not the shortened one
                        // placed in the intent.
                        ClipData clip = ClipData.newPlainText("Button Content", mLinkShare);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(v.getContext(), "Đã sao chép nội dung ", Toast.LENGTH_SHORT).show();

                        break;
                    // Expands the list by removing both extra entries and appending only
                    // copy-link. The adapter then shows every app, with copy-link last.
                    case AppShare.TYPE_OPTION:
                        for (AppShare share : new ArrayList<>(mAppShares)) {
                            if(share.getType()==AppShare.TYPE_OPTION||share.getType()==AppShare.TYPE_COPY){
                                mAppShares.remove(share);
                            }
                        }
                        mAppShares.add(copyLinkShare);
                        mAdapter.updateItemList(mAppShares);
                        break;
                    default:
                        break;
                }


            }
        });
        rvAppShare.setAdapter(mAdapter);

        mShareDialog.show();
    }

    /**
     * Holds the header widgets, which the generated binding fills. In that binding,
     * linearDirector, linearCharacter, detailView, txt_rank_film and ll_rank_film are optional and
     * may stay null.
     */
    static class ViewHolder extends VegaViewHolder {
        @BindView(R.id.title_original)
        TextView tvTitleOriginal;
        @BindView(R.id.daodien)
        TextView tvDirector;
        @BindView(R.id.linear_director)
        LinearLayout linearDirector;
        @BindView(R.id.dienvien)
        TextView tvCharacter;
        @BindView(R.id.linear_character)
        LinearLayout linearCharacter;
        @BindView(R.id.description)
        TextView tvDescription;
        @BindView(R.id.favorite)
        TextView tvLike;
        @BindView(R.id.img_favorite)
        ImageView imgFavoriteStatus;
        @BindView(R.id.tv_time_watch_singlef)
        TextView tv_time_watch_singlef;
        @BindView(R.id.tv_time_end_singlef)
        TextView tv_time_end_singlef;
        @BindView(R.id.progress_detail_singlef)
        ProgressBar progress_detail_singlef;
        @BindView(R.id.relative_prosess_detail_singlef)
        RelativeLayout relative_prosess_detail_singlef;


        @BindView(R.id.llShare)
        LinearLayout img_share;


        @BindView(R.id.tvAverageVote)
        TextView tvAverageVote;
        @BindView(R.id.tv_point_vote)
        TextView tvPointVote;
        @BindView(R.id.tv_type_film)
        TextView txtTypeFilm;
        @BindView(R.id.tv_point_type_film)
        TextView txtPointTypeFilm;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.img_vote)
        ImageView imgVote;
        @BindView(R.id.llShowVote)
        LinearLayout llShowVote;
        @BindView(R.id.llFavorite)
        LinearLayout llFavorite;
        @BindView(R.id.llPlay)
        LinearLayout llPlay;
        @BindView(R.id.txt_play)
        VectorSupportTextView txtPlay;
        @BindView(R.id.tv_category)
        TextView tv_category;
        @BindView(R.id.tv_point_category)
        TextView tv_point_category;
        @BindView(R.id.tabs)
        TabLayout tabLayout;
        @BindView(R.id.detail_view)
        TextView detailView;
        @BindView(R.id.txt_rank_film)
        TextView txt_rank_film;
        @BindView(R.id.txt_warning)
        TextView txt_warning;
        @BindView(R.id.ll_warning)
        LinearLayout ll_warning;
        @BindView(R.id.ll_rank_film)
        LinearLayout ll_rank_film;
        /**
         * Set true at the end of the first bindViewHolder for this holder and never reset here.
         */
        boolean isBound = false;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds a TYPE_APP entry with the app's label and icon. If the package is not installed, the
     * entry keeps an empty label and a null icon.
     */
    public AppShare getApp(Context context,String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String packageString="";
        Drawable packageDrawable=null;
        try {
            ApplicationInfo applicationInformation =
                    packageManager.getApplicationInfo(packageName, 0);
            packageDrawable=packageManager.getApplicationIcon(applicationInformation);
            packageString= packageManager.getApplicationLabel(applicationInformation).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new AppShare(AppShare.TYPE_APP,packageString, packageDrawable, packageName);
    }
}
