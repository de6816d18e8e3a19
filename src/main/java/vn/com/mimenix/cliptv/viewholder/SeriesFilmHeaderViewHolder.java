/*
 * Renders the header of a series detail screen inside a multi-type list. It picks a phone or
 * tablet layout and fills the views from the DetailFilmObject: title, rating, duration, watch
 * progress, directors, actors, description, category, rank, warning and favorite state. It also
 * wires the play, favorite, rating, share and detail controls. bindViewHolder does all of this
 * once per holder, guarded by isBound, and keeps the holder in a field that the click listeners
 * read later. Sharing happens in two steps: binding resolves a short link and fills mShareIntent
 * and mAppShares, and a share click builds a dialog from that list. Favorite changes and play
 * clicks leave through sendEvent as NotifyEvent or UpdateFavouriteEvent objects.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.useinsider.insider.Insider;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.DetailFilmAdapter;
import vn.com.mimenix.cliptv.adapter.ShareAdapter;
import vn.com.mimenix.cliptv.api.ApiCheckVote;
import vn.com.mimenix.cliptv.api.ApiFavorite;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.firebase.deeplink.FirebaseDeepLink;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.ObjectID;
import vn.com.mimenix.cliptv.model.ObjectTitile;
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

public class SeriesFilmHeaderViewHolder extends VegaDataBinder<DetailFilmObject> {
    private static final String TAG = "SeriesFilmHeaderViewHol";
    /**
     * Holder from the latest bindViewHolder call. Every listener and helper reaches the views
     * through it, so none of them may run before the first bind.
     */
    private ViewHolderHeader viewHolder;
    /**
     * The user's own rating. It is taken from the film on the first fill and replaced after a
     * successful rating; any value above zero switches the vote icon to its voted state.
     */
    private int yourVote = 0;
    /**
     * Guards the one-time part of handlerView, so the rating, duration and age views are set and
     * the tabs and their listener are added only once per binder instance.
     */
    private boolean isCreateImageView = false;
    private Dialog mShareDialog;
    private final String LIKE = "LIKE";
    private String strDes = "";
    private final String DISLIKE = "DISLIKE";
    private Dialog mDetailViewDialog;
    private List<ObjectTitile> listObjcet = new ArrayList<>();
    /**
     * Share URL from the film. The copy action puts this value on the clipboard as it is, while
     * the intent text may carry the shortened link instead.
     */
    private String mLinkShare = "";
    /**
     * Share targets rebuilt from the intent query in handleDataAppshare. showShareDialog also
     * inserts the copy and option entries into this same list.
     */
    private List<AppShare> mAppShares = new ArrayList<>();
    /**
     * One share intent is reused for every app target. Its package is set on each app click and
     * cleared before the next query.
     */
    private Intent mShareIntent = new Intent();
    /**
     * Set by getLayoutResource, so that call has to happen before binding for handlerViewDuration
     * to see the right value.
     */
    private boolean isTablet = false;

    public SeriesFilmHeaderViewHolder(DetailFilmObject data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // Besides returning the layout id for the tablet or phone flag, this records the choice in
        // isTablet as a side effect.
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.viewholder_header_tablet_series_film;
        } else {
            isTablet = false;
            return R.layout.viewholder_header_series_film;
        }
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new ViewHolderHeader(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The isBound check must stay before any work. Binding again re-queries share targets,
        // and the result replaces the entries in mAppShares.
        viewHolder = (ViewHolderHeader) holder;
        //đã thực hiệc bind view thì ko bind lại data
        if (viewHolder.isBound) {
            return;
        }
        //load data
        handlerView();
        // The film's Suggest carries its watch history; handlerViewDuration uses it to choose
        // between showing progress with "Xem tiếp" and showing "Xem ngay".
        handlerViewDuration(data.getFilm().getSuggest());
        handlerViewDirectors(data.getFilm().getDirectors());
        handlerViewActors(data.getFilm().getActors());
        handlerViewDescription(data.getFilm().getBrief());

        //show favorite
        handlerViewFavorite(data.getFilm().is_favorite());

        //show category
        if (data.getFilm().getCategory() != null && data.getFilm().getCategory().size() > 0) {
            viewHolder.tv_category.setVisibility(View.VISIBLE);
            viewHolder.tv_point_category.setVisibility(View.VISIBLE);
            viewHolder.tv_category.setText(data.getFilm().getCategory().get(0).getTitle());
        } else {
            viewHolder.tv_category.setVisibility(View.GONE);
            viewHolder.tv_point_category.setVisibility(View.GONE);
        }
        //event play
        viewHolder.llPlay.setOnClickListener(playFilm);

        //event add favorite
        viewHolder.llFavorite.setOnClickListener(onClickFavoriteFilm);

        //vote
        viewHolder.llShowVote.setOnClickListener(showRating);

        viewHolder.img_share.setOnClickListener(eventShare);

        // detail_view is bound optionally. When it is present, the detail dialog is built now, so
        // the click only has to show it.
        if (viewHolder.detailView != null) {
            viewHolder.detailView.setOnClickListener(eventDetailView);
            handleDetailView();
        }

        // Set after the listeners are wired. The share lookup and rank label below also run once
        // per holder, since a later bind returns at the isBound check.
        viewHolder.isBound = true;

        mLinkShare = data.getFilm().getShare();
        // handleDataAppshare casts this context to Activity, so the holder's context must be an
        // Activity.
        handleDataAppshare(viewHolder.getContext(), mLinkShare);

        if (viewHolder.txt_rank_film != null) {
            // Prepends the rank to the label's current text, for example rank "3" and label text T
            // give "#3 T". The isBound guard keeps the prefix from being added twice.
            viewHolder.txt_rank_film.setText("#" + data.getFilm().getRank() + " " + viewHolder.txt_rank_film.getText());
            try {
                // The rank row is made visible only for ranks 1 to 10; other numbers leave it as
                // the layout set it. A non-numeric rank is logged, and the prefixed text stays.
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
     * For films whose age label contains "T18", the click first shows the warning dialog. Its
     * confirm callback logs the click and sends the play event without the MBF tracking below.
     * Other films are tracked as VIDEO_START with the category, the first genre if there is one,
     * and the age limit, then logged and sent the same play event.
     */
    private View.OnClickListener playFilm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (data.getFilm().getAdult().trim().contains("T18")) {
                ClipApplication.handleWarningDialog(v.getContext(), dialogInterface -> {
                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.llPlay.getContext()).sendTrangInfoEnvent("Click play", 36, "");
                    viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_PLAY_VIDEO, data));
                });
                return;
            }
            // send event MBF play film
            Properties properties = new Properties();
            properties.put(Const.CATEGORY, Const.SERIES_FILM);
            if (data.getFilm().getCategory() != null && data.getFilm().getCategory().size() > 0) {
                properties.put(Const.GENRE, data.getFilm().getCategory().get(0).getTitle());
            }
            properties.put(Const.VIDEO_AGE_LIMIT, data.getFilm().getAdult());
            MBF.Companion.track(viewHolder.llPlay.getContext(), Const.VIDEO_START, properties, null);

            // send event firebase
            FirebaseAnalyticsLogEvent.getInstant(viewHolder.llPlay.getContext()).sendTrangInfoEnvent("Click play", 36, "");
            //send event to play video
            viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_PLAY_VIDEO, data));
        }
    };

    /**
     * Event send api favorite film || delete
     */
    private View.OnClickListener onClickFavoriteFilm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The favorite type falls back to "film" when the film has no type. The action follows
            // the current flag: is_favorite 1 sends "remove", and any other value sends "add".
            String typeFavorite = data.getFilm().getType() != null ? data.getFilm().getType().name() : "film";
            ApiFavorite api = new ApiFavorite(data.getFilm().getId() + "", typeFavorite, data.getFilm().is_favorite() == 1 ? "remove" : "add");
            api.addCallBack(new FaRequest.RequestCallBack<VegaObject>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(VegaObject vegaObject) {
                    // Code 0 means the server accepted the change, and only then is the local flag
                    // flipped and the analytics event chosen from the new value. With other codes
                    // the flag stays and the event follows the unchanged value. In every case the
                    // button is redrawn from the flag and EVENT_LIKE carries the film.
                    if (vegaObject != null && vegaObject.getCode() == 0) {

                        // Checked before the flip below, so the Insider attribute is recorded only
                        // when the film is being added to favorites.
                        if (data.getFilm().is_favorite() != 1) {
                            Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_favorite_content_name", data.getFilm().getTitle());
                        }

                        viewHolder.sendEvent(new UpdateFavouriteEvent(UpdateFavouriteEvent.Type.UPDATE, data));
                        if (data.getFilm().is_favorite() == 1) {
                            data.getFilm().setIs_favorite(0);
                        } else {
                            data.getFilm().setIs_favorite(1);
                        }
                        if (data.getFilm().is_favorite() == 1) {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click yêu thích", 38, data.getFilm().getTitle());
                        } else if (data.getFilm().is_favorite() == 0) {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click bỏ yêu thích", 39, data.getFilm().getTitle());
                        }
                        viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_HOME_FILM_DETAIL_ACTIVITY));
                    } else {
                        if (data.getFilm().is_favorite() == 1) {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click yêu thích", 38, data.getFilm().getTitle());
                        } else {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click bỏ yêu thích", 39, data.getFilm().getTitle());
                        }
                    }
                    handlerViewFavorite(data.getFilm().is_favorite());
                    viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_LIKE, data.getFilm()));
                }

                @Override
                public void onError(Throwable error) {
                    // A failed request leaves the flag as it was. The toast reports the connection
                    // problem, and the button is redrawn from the unchanged flag.
                    error.printStackTrace();
                    Toast.makeText(viewHolder.tvLike.getContext(), viewHolder.tvLike.getContext().getString(R.string.not_connect_to_server), Toast.LENGTH_SHORT).show();
                    handlerViewFavorite(data.getFilm().is_favorite());
                }
            }).container(this).doRequest();
        }
    };

    /**
     * Asks for a short dynamic link for sharelink, then rebuilds mAppShares from each activity
     * that can take a plain-text send. A null context returns at once. An empty link shows a
     * failure toast and leaves the list untouched. sharelink must not be null. The completion
     * listener is registered with the context cast to Activity.
     */
    private void handleDataAppshare(Context context, String sharelink) {
        if (context == null) {
            return;
        }
        if(!sharelink.isEmpty()) {
            FirebaseDeepLink.buildDeepLink(Uri.parse(sharelink))
                    .addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                    try {
                        mShareIntent.setAction(Intent.ACTION_SEND);
                        // When the short link request fails, the full link becomes the text, so
                        // the extra is set on both paths before the query.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            mShareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                        } else {
                            // Error
                            mShareIntent.putExtra(Intent.EXTRA_TEXT, sharelink);
                        }
                        mShareIntent.setType("text/plain");
                        // Clears any package left by an earlier app click in the share dialog.
                        // With a package still set, the query would return only that app.
                        mShareIntent.setPackage(null);
                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(mShareIntent, 0);
                        // The list is cleared only once a result arrives, so it holds the latest
                        // query's apps. Any copy and option entries are dropped too, and
                        // showShareDialog adds them again.
                        mAppShares.clear();
                        if (!resInfo.isEmpty())
                            for (ResolveInfo resolveInfo : resInfo) {
                                mAppShares.add(getApp(context, resolveInfo.activityInfo.packageName));
                            }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else {
            Toast.makeText(context, "Share thất bại", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the detail dialog but does not show it. The dialog holds a list where each heading
     * row, created with true, is followed by its value rows. Directors and actors appear only when
     * non-empty and age only when above zero. The narration heading always appears, with "Có" for
     * is_present 1 and "Không" otherwise. Category uses only the first entry. Nation and year
     * appear only when not empty, and both must be non-null.
     */
    private void handleDetailView() {
        mDetailViewDialog = new Dialog(viewHolder.detailView.getContext());
        mDetailViewDialog.setContentView(R.layout.dialog_detail_view);
        mDetailViewDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDetailViewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDetailViewDialog.setCancelable(true);
        mDetailViewDialog.setCanceledOnTouchOutside(true);
        ImageView imageView = mDetailViewDialog.findViewById(R.id.ivCloseFilterFilm);
        TextView title = mDetailViewDialog.findViewById(R.id.txt_title);
        title.setText(data.getFilm().getTitle());
        RecyclerView recyclerView = mDetailViewDialog.findViewById(R.id.rvDetailFilm);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        List<DetailFilm> detailFilmList = new ArrayList<>();
        List<StubObject> directors = data.getFilm().getDirectors();
        if (Utils.isNotNullOrEmpty(directors)) {
            detailFilmList.add(new DetailFilm(true, "Đạo diễn"));
            for (int i = 0; i < directors.size(); i++) {
                detailFilmList.add(new DetailFilm(false, directors.get(i).getTitle()));
            }
        }
        List<StubObject> actors = data.getFilm().getActors();
        if (Utils.isNotNullOrEmpty(actors)) {
            detailFilmList.add(new DetailFilm(true, "Diễn Viên"));
            for (int i = 0; i < actors.size(); i++) {
                detailFilmList.add(new DetailFilm(false, actors.get(i).getTitle()));
            }
        }
        if (data.getFilm().getAge() > 0) {
            detailFilmList.add(new DetailFilm(true, "Độ tuổi"));
            detailFilmList.add(new DetailFilm(false, String.valueOf(data.getFilm().getAge())));
        }
        detailFilmList.add(new DetailFilm(true, "Thuyết minh"));
        if (data.getFilm().getIs_present() == 1) {
            detailFilmList.add(new DetailFilm(false, "Có"));
        } else {
            detailFilmList.add(new DetailFilm(false, "Không"));
        }
        if (data.getFilm().getCategory() != null && data.getFilm().getCategory().size() > 0) {
            detailFilmList.add(new DetailFilm(true, "Thể loại"));
            detailFilmList.add(new DetailFilm(false, data.getFilm().getCategory().get(0).getTitle()));
        }
        if (!data.getFilm().getNation().isEmpty()) {
            detailFilmList.add(new DetailFilm(true, "Quốc gia"));
            detailFilmList.add(new DetailFilm(false, data.getFilm().getNation()));
        }
        if (!data.getFilm().getPublished_year().isEmpty()) {
            // Removes ".0", so a year stored as "2019.0" is shown as "2019".
            String published_year = data.getFilm().getPublished_year().replace(".0", "");
            detailFilmList.add(new DetailFilm(true, "Năm phát hành"));
            detailFilmList.add(new DetailFilm(false, published_year));
        }
        DetailFilmAdapter detailFilmAdapter = new DetailFilmAdapter(detailFilmList);
        recyclerView.setAdapter(detailFilmAdapter);
        imageView.setOnClickListener(view -> mDetailViewDialog.dismiss());
    }

    /**
     * Sets the title and the film type label on every call. The rating, duration, age warning and
     * tabs are set only the first time for this binder.
     */
    private void handlerView() {
        String title = data.getFilm().getTitle();
        viewHolder.tvTitleOriginal.setText(title);
        if (!isCreateImageView) {
            isCreateImageView = !isCreateImageView;
            // The cast binds before the division, so an average of 7.8 becomes 7 and then 3 with
            // integer division.
            viewHolder.tvAverageVote.setText("" + (int) data.getFilm().getAverageRate() / 2);
            // With no ratings at all, both the average and tvPointVote are hidden.
            if (data.getFilm().getTotalRate() > 0) {
                viewHolder.tvAverageVote.setVisibility(View.VISIBLE);
                viewHolder.tvAverageVote.setText("" + (int) data.getFilm().getAverageRate() / 2);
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

            // Any non-empty age label shows the label together with the warning row and the film's
            // warning text; an empty one hides only the warning row.
            if (!data.getFilm().getAdult().isEmpty()) {
                viewHolder.tvAge.setText(data.getFilm().getAdult());
                viewHolder.txt_warning.setText(data.getFilm().getWarningText());
                viewHolder.ll_warning.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_warning.setVisibility(View.GONE);
            }
            // The two tabs are added in a fixed order, and the listener maps position 0 to
            // onTabChange(1) and position 1 to onTabChange(2). Reordering the tabs therefore
            // changes what each one shows. getTabCallBack must be non-null by the time a tab is
            // selected.
            viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText("Các Tập"));
            viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText("Nội Dung Tương Tự"));
            viewHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getPosition() == 0){
                        data.getTabCallBack().onTabChange(1);
                    } else if(tab.getPosition() == 1){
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
        }
        // is_series 0 is a single film, "Phim lẻ"; any other value a series, "Phim bộ".
        if (data.getFilm().is_series() == 0){
            viewHolder.txtTypeFilm.setText("Phim lẻ");
        } else {
            viewHolder.txtTypeFilm.setText("Phim bộ");
        }
    }


    /**
     * Shows watch progress only when a Suggest exists and both its total and watched durations are
     * above zero. Otherwise the label is "Xem ngay" and the progress row is hidden. On tablets
     * this method never makes the progress row visible, though it still sets the bar and the
     * times.
     */
    private void handlerViewDuration(Suggest suggest) {
        if (Utils.isNotNullOrEmpty(suggest)) {
            if (suggest.getContentTotalDuration() > 0 && suggest.getHisDuration() > 0) {
                if (!isTablet) {
                    viewHolder.relative_prosess_detail.setVisibility(View.VISIBLE);
                }
                try {
                    // The percentage uses float division and is then truncated, for example 1800
                    // watched of 3600 total gives 0.5 * 100 = 50.
                    long progress = (long) (((float) suggest.getHisDuration() / suggest.getContentTotalDuration()) * 100);
                    if (progress > 0) {
                        viewHolder.progress_detail.setProgress((int) progress);
                    } else {
                        viewHolder.progress_detail.setProgress(0);
                    }
                    viewHolder.tv_time_end.setText(Utils.calculateDurations(suggest.getContentTotalDuration()));
                    viewHolder.tv_time_watch.setText(Utils.calculateDurations(suggest.getHisDuration()));
                    viewHolder.txtPlay.setText("Xem tiếp");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.txtPlay.setText("Xem ngay");
                viewHolder.relative_prosess_detail.setVisibility(View.GONE);
            }
        } else {
            viewHolder.txtPlay.setText("Xem ngay");
            viewHolder.relative_prosess_detail.setVisibility(View.GONE);
        }
    }


    /**
     * Joins director titles with ", ", so [A, B] gives "A, B". If the layout has linearDirector,
     * that row is hidden or shown, and the names get a leading space. If not, the names follow a
     * grey "Đạo diễn:" label, and an empty list leaves tvDirector as it was.
     */
    private void handlerViewDirectors(List<StubObject> directors) {
        String director = "";
        if (Utils.isNotNullOrEmpty(directors)) {
            for (int i = 0; i < directors.size(); i++) {
                director += directors.get(i).getTitle();
                if (i != directors.size() - 1) {
                    director += ", ";
                }
            }
        }
        if (viewHolder.linearDirector != null) {
            if (director.isEmpty()) {
                viewHolder.linearDirector.setVisibility(View.GONE);
            } else {
                viewHolder.linearDirector.setVisibility(View.VISIBLE);
                viewHolder.tvDirector.setText(" " + director);
            }
        } else {
            if (!director.isEmpty()) {
                viewHolder.tvDirector.setText(Html.fromHtml("<font color=\"#979899\">Đạo diễn: </font> " + director));
            }
        }
    }

    /**
     * Joins actor titles with ", " and ends the text with a period, so [A, B] gives "A, B.". The
     * names are then shown through linearCharacter or a grey-labelled text, the same way as the
     * directors.
     */
    private void handlerViewActors(List<StubObject> actors) {
        String actor = "";
        if (Utils.isNotNullOrEmpty(actors)) {
            for (int i = 0; i < actors.size(); i++) {
                actor += actors.get(i).getTitle();
                if (i == actors.size() - 1)
                    actor += ".";
                else
                    actor += ", ";
            }

        }
        // COURSE films get the teacher heading and all others the actor heading, so tvTitleActor
        // must exist in whichever layout is in use.
        if(data.getFilm().getType() != null && data.getFilm().getType().name().equals("COURSE")) {
            viewHolder.tvTitleActor.setText(viewHolder.tvTitleActor.getContext().getResources().getString(R.string.teacher));
        }else {
            viewHolder.tvTitleActor.setText(viewHolder.tvTitleActor.getContext().getResources().getString(R.string.dienvien));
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

    private void handlerViewDescription(String description) {
        try {
            // The brief goes through Utils.convertDescriptionToString and is then rendered as
            // HTML. Any exception is printed, and the description text stays as it was.
            String convertedDescription = Utils.convertDescriptionToString(description);
            viewHolder.tvDescription.setText(Html.fromHtml(convertedDescription));
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    private void handlerViewFavorite(int is_favorite) {
        // 1 means the film is a favorite, so the button offers unlike with the liked icon. Every
        // other value shows like with the plus icon.
        if (is_favorite == 1) {
            viewHolder.tvLike.setText(viewHolder.tvLike.getContext().getString(R.string.unlike));
            viewHolder.imgFavoriteStatus.setImageResource(R.drawable.ic_liked);
        } else {
            viewHolder.tvLike.setText(viewHolder.tvLike.getContext().getString(R.string.like));
            viewHolder.imgFavoriteStatus.setImageResource(R.drawable.ic_plus);
        }
    }

    private void setImageNomalButtonVote(int yourVote) {
        if (yourVote > 0) {
            viewHolder.imgVote.setImageResource(R.drawable.ic_voted);
        } else {
            viewHolder.imgVote.setImageResource(R.drawable.ic_star_vote);
        }
    }

    /**
     * event show dialog rate
     */
    private View.OnClickListener showRating = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogRatingFilm dialogRatingFilm = new DialogRatingFilm(view.getContext()) {
                @Override
                public void rateSucces(ObjectID objectID) {
                    viewHolder.tvAverageVote.setVisibility(View.VISIBLE);
                    viewHolder.tvAverageVote.setText("" + (int) data.getFilm().getAverageRate() / 2);

                    yourVote = objectID.getYourRate();
                    setImageNomalButtonVote(yourVote);
                }
            };
            dialogRatingFilm.showDialogTrial(data.getFilm());
        }
    };


    private void checkAPIVote() {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", data.getFilm().getId() + "");
        param.put("type", "film");
        ApiCheckVote api = new ApiCheckVote();
        api.params(param).addCallBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject object) {
                if (object.getCode() == 0) {
                    object.getData();
                }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        }).container(this).doRequest();
    }

    //event share
    private View.OnClickListener eventShare = new View.OnClickListener() {
        // Opens the share dialog, then disables the share control for 2000 ms so taps in that time
        // cannot open more dialogs. The re-enable checks for null because the holder or its field
        // may have been cleared by then.
        @Override
        public void onClick(View v) {
            FirebaseAnalyticsLogEvent.getInstant(viewHolder.img_share.getContext()).sendTrangInfoEnvent("Click chia sẻ", 40, "");
            showShareDialog(v);
            viewHolder.img_share.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder != null) {
                        if (viewHolder.img_share != null) {
                            viewHolder.img_share.setEnabled(true);
                        }
                    }
                }
            }, 2000);

        }
    };

    // Show dialog detail
    private View.OnClickListener eventDetailView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The dialog was built by handleDetailView during bind. This listener is attached only
            // when detailView exists, which is the same case in which the dialog is built.
            mDetailViewDialog.show();
        }
    };

    // Show dialog share
    private void showShareDialog(final View v) {
        // Builds a new dialog on every call from the list filled by handleDataAppshare. If that
        // lookup has not finished yet, only the copy and option entries appear.
        mShareDialog = new Dialog(v.getContext());
        mShareDialog.setContentView(R.layout.share_popup);
        mShareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mShareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mShareDialog.setCancelable(true);
        mShareDialog.setCanceledOnTouchOutside(true);

        ImageView imageView = mShareDialog.findViewById(R.id.ivCloseFilterFilm);
        imageView.setOnClickListener(view -> mShareDialog.dismiss());

        RecyclerView recyclerView = mShareDialog.findViewById(R.id.list_app_share_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // type 0: app, 1: copy link, 2: other options
        AppShare copyLink = new AppShare(AppShare.TYPE_COPY, "Sao chép liên kết", v.getContext().getResources().getDrawable(R.drawable.ic_copy_link), null);
        AppShare other = new AppShare(AppShare.TYPE_OPTION, "Tuỳ chọn khác", null, null);
        ShareAdapter shareAdapter;

        // drop the copy / other entries added by an earlier opening of the dialog
        Iterator<AppShare> iterator = mAppShares.iterator();
        while (iterator.hasNext()) {
            AppShare app = iterator.next();
            if (app.getType() == AppShare.TYPE_COPY || app.getType() == AppShare.TYPE_OPTION) {
                iterator.remove();
            }
        }

        // With more than six apps, copy and option go to positions 4 and 5, and only the first six
        // items are shown. For example, 9 apps make an 11-item list that shows apps 0 to 3, then
        // copy, then option. With six or fewer apps, both entries go at the end and the whole list
        // is shown.
        if (mAppShares.size() > 6) {
            mAppShares.add(4, copyLink);
            mAppShares.add(5, other);
            shareAdapter = new ShareAdapter(mAppShares.subList(0, 6));
        } else {
            mAppShares.add(copyLink);
            mAppShares.add(other);
            shareAdapter = new ShareAdapter(mAppShares);
        }

        shareAdapter.setClickListener(new ShareAdapter.ClickListener() {
            @Override
            public void onItemClick(AppShare appShare) {
                int type = appShare.getType();
                switch (type) {
                    case AppShare.TYPE_APP:
                        String packageName = appShare.getPackageName();
                        // The package stays set on the shared intent afterwards, and
                        // handleDataAppshare clears it before its next query. The activity is
                        // started only when one resolves for that package.
                        mShareIntent.setPackage(packageName);
                        if (mShareIntent.resolveActivity(v.getContext().getPackageManager()) != null) {
                            v.getContext().startActivity(mShareIntent);
                        }
                        break;
                    case AppShare.TYPE_COPY:
                        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the link as stored from the film, not the shortened one.
                        ClipData clipData = ClipData.newPlainText("Button Content", mLinkShare);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(v.getContext(), "Đã sao chép nội dung ", Toast.LENGTH_SHORT).show();
                        break;
                    case AppShare.TYPE_OPTION:
                        // Loops over a copy because removing from mAppShares while iterating it
                        // directly would throw ConcurrentModificationException. Afterwards the
                        // list holds all apps followed by copy, with the option entry gone, and
                        // the adapter switches to this full list.
                        List<AppShare> sharesCopy = new ArrayList<>(mAppShares);
                        for (AppShare app : sharesCopy) {
                            if (app.getType() == AppShare.TYPE_OPTION || app.getType() == AppShare.TYPE_COPY) {
                                mAppShares.remove(app);
                            }
                        }
                        mAppShares.add(copyLink);
                        shareAdapter.updateItemList(mAppShares);
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(shareAdapter);
        mShareDialog.show();
    }

    /**
     * Looks up the label and icon for packageName. If the package is not found, the entry keeps an
     * empty name and a null icon but still carries the package name, which the app click needs.
     */
    public AppShare getApp(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        Drawable icon = null;
        String name = "";
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            icon = pm.getApplicationIcon(ai);
            name = pm.getApplicationLabel(ai).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new AppShare(AppShare.TYPE_APP, name, icon, packageName);
    }

    static class ViewHolderHeader extends VegaViewHolder {
        @BindView(R.id.title_original)
        TextView tvTitleOriginal;
        @BindView(R.id.daodien)
        TextView tvDirector;
        @Nullable
        @BindView(R.id.linear_director)
        LinearLayout linearDirector;
        @Nullable
        @BindView(R.id.tvTitleActor)
        TextView tvTitleActor;
        @BindView(R.id.dienvien)
        TextView tvCharacter;
        @Nullable
        @BindView(R.id.linear_character)
        LinearLayout linearCharacter;
        @BindView(R.id.description)
        TextView tvDescription;
        @BindView(R.id.favorite)
        TextView tvLike;
        @BindView(R.id.llPlay)
        LinearLayout llPlay;
        @BindView(R.id.txt_play)
        VectorSupportTextView txtPlay;
        @BindView(R.id.img_favorite)
        ImageView imgFavoriteStatus;
        @BindView(R.id.tv_time_watch)
        TextView tv_time_watch;
        @BindView(R.id.tv_time_end)
        TextView tv_time_end;
        @BindView(R.id.progress_detail)
        ProgressBar progress_detail;
        @BindView(R.id.relative_prosess_detail)
        RelativeLayout relative_prosess_detail;
        @BindView(R.id.tv_point_vote)
        TextView tvPointVote;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.llShare)
        LinearLayout img_share;
        @BindView(R.id.llFavorite)
        LinearLayout llFavorite;
        @BindView(R.id.tvAverageVote)
        TextView tvAverageVote;
        @BindView(R.id.img_vote)
        ImageView imgVote;
        /**
         * Not a view. bindViewHolder sets this once after the first fill, so later binds of the
         * same holder skip all work.
         */
        boolean isBound = false;
        @BindView(R.id.llShowVote)
        LinearLayout llShowVote;
        @BindView(R.id.tv_category)
        TextView tv_category;
        @BindView(R.id.tv_point_category)
        TextView tv_point_category;
        @BindView(R.id.tabs)
        TabLayout tabLayout;
        @Nullable
        @BindView(R.id.detail_view)
        TextView detailView;
        @Nullable
        @BindView(R.id.txt_rank_film)
        TextView txt_rank_film;
        @BindView(R.id.txt_warning)
        TextView txt_warning;
        @BindView(R.id.ll_warning)
        LinearLayout ll_warning;
        @Nullable
        @BindView(R.id.ll_rank_film)
        LinearLayout ll_rank_film;
        @BindView(R.id.tv_type_film)
        TextView txtTypeFilm;
        @BindView(R.id.tv_point_type_film)
        TextView txtPointTypeFilm;


        public ViewHolderHeader(View v) {
            super(v);
        }

    }
}
