/*
 * Fills the header of a show's detail screen from the DetailShowObject in data: title, rating,
 * metadata row, director and actor lists, description, watch progress, favorite state and two
 * tabs. bindViewHolder runs once per holder (guarded by isBound), calls the handler methods in
 * turn, then attaches click listeners for play, favorite, rating and share. The favorite listener
 * calls the favorite API, flips the program's is_favorite flag only on success, then redraws.
 * Sharing is prepared at bind time: a short dynamic link is built and the apps that accept a
 * plain-text send are gathered into mAppShares, which the share dialog shows together with
 * copy-link and more-options entries. All listeners read the shared viewHolder field, so they act
 * on the most recently bound holder.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.google.gson.reflect.TypeToken;
import com.useinsider.insider.Insider;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.ShareAdapter;
import vn.com.mimenix.cliptv.api.ApiFavorite;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.firebase.deeplink.FirebaseDeepLink;
import vn.com.mimenix.cliptv.model.DetailShowObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ObjectID;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.StubObject;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.viewholder.AppShare;
import vn.com.mimenix.cliptv.rating.DialogRatingFilm;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.internal.Properties;

public class HeaderShowDetailViewHolder extends VegaDataBinder<DetailShowObject> {
    /**
     * Last holder passed to bindViewHolder; every handler and listener reads views through it, so
     * none of them may run before the first bind.
     */
    private ViewHolderHeader viewHolder;
    private String strDes = "";
    /**
     * Reset to false on each bind so handlerView fills the metadata block, which sets it back to
     * true.
     */
    private boolean isCreateImageView = false;
    private boolean isCreateSeasonTitle = true;
    /**
     * The user's own rating: taken from the program at bind time and from the rating dialog's
     * result; any value above 0 selects the voted icon.
     */
    private int yourVote = 0;
    private Dialog mShareDialog;
    /**
     * Set as a side effect of getLayoutResource; handlerViewDuration reads it, so it is only as
     * current as the last layout choice.
     */
    private boolean isTablet = false;
    /**
     * The program's share URL as sent by the server; the copy-link entry copies this value, not
     * the short link.
     */
    private String mLinkShare = "";
    /**
     * Share targets, one per resolved activity, refilled asynchronously by handleDataAppshare;
     * showShareDialog also inserts copy and option entries into this same list.
     */
    private List<AppShare> mAppShares = new ArrayList<>();
    /**
     * One ACTION_SEND intent reused by every share: onComplete fills its text and clears its
     * package, and tapping an app sets the package before launch.
     */
    private Intent mShareIntent = new Intent();

    public HeaderShowDetailViewHolder(DetailShowObject data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // The tablet check selects both the layout and the isTablet flag, so the two always agree.
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.viewholder_header_show_detail_tablet;
        }
        isTablet = false;
        return R.layout.viewholder_header_show_detail;


    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ViewHolderHeader(view);
    }

    /**
     * Play tap: logs an analytics event, posts a play event carrying the program, then tracks a
     * video start with a fixed category, an empty genre and the program's age limit.
     */
    View.OnClickListener playProgram = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FirebaseAnalyticsLogEvent.getInstant(viewHolder.llPlay.getContext()).sendTrangInfoEnvent("Click play", 36, "");
            viewHolder.sendEvent(new ShowEvent(ShowEvent.Type.EVENT_PLAY_VIDEO_SHOW, data.getProgram()));
            Properties properties = new Properties();
            properties.put(Const.CATEGORY, Const.SHOW_NEWS);
            properties.put(Const.GENRE, "");
            properties.put(Const.VIDEO_AGE_LIMIT, data.getProgram().getAge());
            MBF.Companion.track(viewHolder.llPlay.getContext(), Const.VIDEO_START, properties, null);

        }
    };

    /**
     * Exposes the same listener instance so another view can start playback exactly as the play
     * button does.
     */
    public View.OnClickListener getPlayProgram() {
        return playProgram;
    }

    /**
     * Bind data
     *
     * @param holder object
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int pos) {
        // viewHolder is replaced even when the holder is already bound, so the listeners follow
        // this holder; the early return only skips refilling views and re-adding tabs and
        // listeners.
        viewHolder = (ViewHolderHeader) holder;
        if (viewHolder.isBound) {
            return;
        }
        // Cleared before handlerView so a fresh bind always redraws the rating, nation, year,
        // duration, age and HD fields.
        isCreateImageView = false;
        handlerView();
        handlerViewDirectors(data.getProgram().getDirector());
        handlerViewActors(data.getProgram().getActor());
        handlerViewDuration(data.getProgram().getSuggest());
        handlerViewDescription(data.getProgram().getBrief());
        handlerViewFavorite(data.getProgram().is_favorite());
        viewHolder.llPlay.setOnClickListener(playProgram);
        viewHolder.llFfavorite.setOnClickListener(onClickFavoriteShow);
        viewHolder.rlShowVote.setOnClickListener(showRating);
        viewHolder.llShare.setOnClickListener(onClickShare);
        // Must be non-null, since handleDataAppshare calls isEmpty on it.
        mLinkShare = data.getProgram().getShare();

        handleDataAppshare(viewHolder.getContext(), mLinkShare);

        // Set last, so later binds of the same holder return at the check above.
        viewHolder.isBound = true;
    }

    /**
     * Needs an Activity context: the context is cast to Activity to scope the completion listener,
     * so any other Context type throws ClassCastException.
     */
    private void handleDataAppshare(Context context, String sharelink) {
        if (context == null) {
            return;
        }

        // An empty link shows a failure toast and leaves mAppShares as it was.
        if(!sharelink.isEmpty()) {
            FirebaseDeepLink.buildDeepLink(Uri.parse(sharelink)).addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                    try {
                        mShareIntent.setAction(Intent.ACTION_SEND);
                        // A successful short-link build puts the short URL in the intent; on
                        // failure the long share link is used instead.
                        if (task.isSuccessful()) {
                            Uri mShareUrl = task.getResult().getShortLink();
                            mShareIntent.putExtra(Intent.EXTRA_TEXT,mShareUrl.toString());
                        } else {
                            mShareIntent.putExtra(Intent.EXTRA_TEXT,sharelink);
                        }
                        mShareIntent.setType("text/plain");
                        // Clearing the package makes the query below return every handler, not
                        // only an app picked in an earlier share.
                        mShareIntent.setPackage(null);
                        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(mShareIntent,0);
                        // Emptied before refilling so a repeated completion does not duplicate
                        // entries.
                        mAppShares.clear();

                        for(ResolveInfo info :resInfos){
                            // One entry per ResolveInfo, so an app that exposes two send
                            // activities appears twice with the same package.
                            mAppShares.add(getApp(context,info.activityInfo.packageName));
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(context, "Share thất bại", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The title is set on every call. The meta block runs once per holder bind, guarded by
     * isCreateImageView.
     */
    private void handlerView() {
        String title = data.getProgram().getTitle();
        viewHolder.tvTitleOriginal.setText(title);
        if (!isCreateImageView) {
            isCreateImageView = !isCreateImageView;
            if (data.getProgram().getTotalRate() > 0) {
                // Rounds the average to one decimal: 4.26 becomes 42.6, rounds to 43, and 43/10f
                // gives "4.3"; a 4.0 average shows as "4.0".
                viewHolder.tvAverageVote.setText(("" + Math.round(data.getProgram().getAverageRate() * 10f) / 10f));
                viewHolder.tvAverageVote.setVisibility(View.VISIBLE);
                viewHolder.tvPointVote.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAverageVote.setVisibility(View.GONE);
                viewHolder.tvPointVote.setVisibility(View.GONE);
            }
            yourVote = data.getProgram().getYourRate();
            setImageNomalButtonVote(yourVote);
            if (!data.getProgram().getNation().isEmpty()) {
                viewHolder.tvNation.setText(data.getProgram().getNation());
                viewHolder.tvNation.setVisibility(View.VISIBLE);
                viewHolder.tv_point_nation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNation.setVisibility(View.GONE);
                viewHolder.tv_point_nation.setVisibility(View.GONE);
            }
            if (!data.getProgram().getPublished_year().isEmpty()) {
                viewHolder.tvYear.setText(data.getProgram().getPublished_year());
                viewHolder.tvYearPoint.setVisibility(View.VISIBLE);
                viewHolder.tvYear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvYear.setVisibility(View.GONE);
                viewHolder.tvYearPoint.setVisibility(View.GONE);
            }
            if (!data.getProgram().getDuration().isEmpty()) {
                viewHolder.tvDuration.setText(data.getProgram().getDuration());
                viewHolder.tvPointDuration.setVisibility(View.VISIBLE);
                viewHolder.tvDuration.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvDuration.setVisibility(View.GONE);
                viewHolder.tvPointDuration.setVisibility(View.GONE);
            }
            // Shown only above 15: an age of 16 shows "16+ ", while 15 or below hides the age and
            // its dot.
            if (data.getProgram().getAge() > 15) {
                viewHolder.tvAge.setText(data.getProgram().getAge() + "+ ");
                viewHolder.tvAge.setVisibility(View.VISIBLE);
                viewHolder.tv_point_age.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAge.setVisibility(View.GONE);
                viewHolder.tv_point_age.setVisibility(View.GONE);
            }

            if (!data.getProgram().getHd_mode().isEmpty()) {
                // Compared in upper case, so "hd" shows "HD"; any value other than HD or HQ hides
                // the badge.
                if ("HD".equals(data.getProgram().getHd_mode().toString().toUpperCase())) {
                    viewHolder.tvHD.setText("HD");
                } else if ("HQ".equals(data.getProgram().getHd_mode().toString().toUpperCase())) {
                    viewHolder.tvHD.setText("HQ");
                } else {
                    viewHolder.tvHD.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvHD.setVisibility(View.GONE);
            }

        }

        // Added on each handlerView call; because bindViewHolder returns early for bound holders,
        // each holder gets the two tabs and the listener once.
        viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText("Các Tập"));
        viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText("Nội Dung Tương Tự"));

        viewHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 reports 1 to the callback and position 1 reports 2.
                if (tab.getPosition() == 0) {
                    data.getTabCallBack().onTabChange(1);
                } else if (tab.getPosition() == 1) {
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

    private void handlerViewDirectors(List<StubObject> directors) {
        String directorList = "";
        // Titles are joined with ", ": directors A and B give "A, B"; a null or empty list leaves
        // the string empty.
        if (Utils.isNotNullOrEmpty(directors)) {
            for (int i = 0; i < directors.size(); i++) {
                directorList += directors.get(i).getTitle();
                if (i != directors.size() - 1)
                    directorList += ", ";
            }
        }

        // Layouts with a director row show or hide that row; layouts without it get an inline grey
        // label through HTML, and an empty list leaves tvDirector unchanged there.
        if (viewHolder.linearDirector != null) {
            if (directorList.isEmpty()) {
                viewHolder.linearDirector.setVisibility(View.GONE);
            } else {
                viewHolder.linearDirector.setVisibility(View.VISIBLE);
                viewHolder.tvDirector.setText(" " + directorList);
            }
        } else {
            if (!directorList.isEmpty()) {
                viewHolder.tvDirector.setText(Html.fromHtml("<font color=\"#979899\">Đạo diễn: </font> " + directorList));
            }
        }

    }

    private void handlerViewActors(List<StubObject> actors) {
        String actorList = "";
        if (Utils.isNotNullOrEmpty(actors)) {

            // Same joining as for directors, but the last name ends with a period: A and B give
            // "A, B.".
            for (int i = 0; i < actors.size(); i++) {
                actorList += actors.get(i).getTitle();

                if (i == actors.size() - 1)
                    actorList += ".";
                else
                    actorList += ", ";
            }
        }

        if (viewHolder.linearCharacter != null) {
            if (Utils.isNullOrEmpty(actorList)) {
                viewHolder.linearCharacter.setVisibility(View.GONE);
            } else {
                viewHolder.linearCharacter.setVisibility(View.VISIBLE);
                viewHolder.tvCharacter.setText(" " + actorList);
            }
        } else {
            if (!actorList.isEmpty()) {
                viewHolder.tvCharacter.setText(Html.fromHtml("<font color=\"#979899\">Diễn viên: </font> " + actorList));
            }
        }


    }

    private void handlerViewDescription(String content) {
        try {
            // Any exception from the conversion or the HTML parse is logged, and the description
            // keeps its previous text.
            String convertedDescription = Utils.convertDescriptionToString(content);
            viewHolder.tvDescription.setText(Html.fromHtml(convertedDescription));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handlerViewDuration(Suggest suggest) {
        // The progress row and resume label need a suggest object with both total and watched
        // durations above 0; otherwise the row is hidden and the watch-now label is used.
        if (Utils.isNotNullOrEmpty(suggest) && suggest.getContentTotalDuration() > 0 && suggest.getHisDuration() > 0) {
            // On tablets this branch leaves the row's visibility as the layout sets it.
            if(!isTablet) viewHolder.relative_prosess_detail_show.setVisibility(View.VISIBLE);
            try {
                // Float division gives the watched percentage: 1200 of 3600 gives 33.33, truncated
                // to 33; integer division would give 0.
                long progress = (long) (((float) suggest.getHisDuration() / suggest.getContentTotalDuration()) * 100);
                if (progress > 0) {
                    viewHolder.progress_detail_show.setProgress((int) progress);
                } else {
                    viewHolder.progress_detail_show.setProgress(0);
                }

                viewHolder.tv_time_end_show.setText(Utils.calculateDurations(suggest.getContentTotalDuration()));
                viewHolder.tv_time_watch_show.setText(Utils.calculateDurations(suggest.getHisDuration()));

                viewHolder.txtPlay.setText("Xem tiếp");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            viewHolder.txtPlay.setText("Xem ngay");
            viewHolder.relative_prosess_detail_show.setVisibility(View.GONE);
        }
    }

    /**
     * Only 1 counts as favorited; any other value shows the add state.
     */
    private void handlerViewFavorite(int is_favorite) {
        if (is_favorite == 1) {
            viewHolder.tvLike.setText(viewHolder.tvLike.getContext().getString(R.string.unlike));
            viewHolder.imgFavoriteStatus.setImageResource(R.drawable.ic_liked);
        } else {
            viewHolder.tvLike.setText(viewHolder.tvLike.getContext().getString(R.string.like));
            viewHolder.imgFavoriteStatus.setImageResource(R.drawable.ic_plus);
        }
    }

    /**
     * Season popup created by showDialoagSeasonfilm and closed by dismissPopup; null until first
     * shown.
     */
    PopupWindow popupWindow;

    View.OnClickListener onClickFavoriteShow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.EVENT_LIKE, data.getProgram()));
            // The API action comes from the current flag: 1 sends "remove", anything else sends
            // "add".
            new ApiFavorite(data.getProgram().getId() + "", "SHOW", data.getProgram().is_favorite() == 1 ? "remove" : "add")
                    .dataType(new TypeToken<VegaObject<Film>>() {
                    }.getType()).addCallBack(new FaRequest.RequestCallBack<VegaObject<Film>>() {
                @Override
                public void onFinish(VegaObject<Film> vegaObject) {
                    if (vegaObject != null && vegaObject.getCode() == 0) {
                        // Runs before the flip below, so the custom attribute is only set when
                        // adding a favorite.
                        if (data.getProgram().is_favorite() != 1) {
                            Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_favorite_content_name", vegaObject.getData().getTitle());
                        }
                        viewHolder.sendEvent(new UpdateFavouriteEvent(UpdateFavouriteEvent.Type.UPDATE, data));
                        // The flag is flipped only after the server reports code 0; on failure it
                        // keeps its old value.
                        if (data.getProgram().is_favorite() == 1) {
                            data.getProgram().setIs_favorite(0);
                        } else {
                            data.getProgram().setIs_favorite(1);
                        }
                        // Reads the flag after the flip, so the logged event names the new state.
                        if (data.getProgram().is_favorite() == 1) {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click yêu thích", 38, data.getProgram().getTitle());
                        } else {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click bỏ yêu thích", 39, data.getProgram().getTitle());
                        }
                        viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_SHOW_DETAIL_ACTIVITY));
                    } else {
                        if (vegaObject != null) {
                            Toast.makeText(viewHolder.tvLike.getContext(), vegaObject.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // On a failed response the flag is unchanged, so this logs the state the
                        // program already had.
                        if (data.getProgram().is_favorite() == 1) {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click yêu thích", 38, data.getProgram().getTitle());
                        } else {
                            FirebaseAnalyticsLogEvent.getInstant(viewHolder.tvLike.getContext()).sendTrangInfoEnvent("Click bỏ yêu thích", 39, data.getProgram().getTitle());
                        }
                    }
                    // Redraws in both outcomes, so the button always matches the flag.
                    handlerViewFavorite(data.getProgram().is_favorite());
                    viewHolder.sendEvent(new ShowEvent(ShowEvent.Type.EVENT_LIKE, data.getProgram()));
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(viewHolder.tvLike.getContext(), viewHolder.tvLike.getContext().getString(R.string.not_connect_to_server), Toast.LENGTH_SHORT).show();
                    // A network error leaves the flag as it was; the redraw restores the unchanged
                    // state.
                    handlerViewFavorite(data.getProgram().is_favorite());
                }
            }).container(this).doRequest();
        }
    };

    public void dismissPopup() {
        // Does nothing when the season popup was never created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private View.OnClickListener onClickShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FirebaseAnalyticsLogEvent.getInstant(viewHolder.llShare.getContext()).sendTrangInfoEnvent("Click chia sẻ", 40, "");
            showShareDialog(v);
            // The share button is disabled for 2000 ms so repeated taps cannot open several
            // dialogs.
            viewHolder.llShare.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the holder or button may be gone when the delay ends.
                    if (viewHolder != null && viewHolder.llShare != null)
                        viewHolder.llShare.setEnabled(true);
                }
            }, 2000);

        }
    };

    private void setImageNomalButtonVote(int yourVote) {
        if (yourVote > 0) {
            viewHolder.imgVote.setImageResource(R.drawable.ic_voted);
        } else {
            viewHolder.imgVote.setImageResource(R.drawable.ic_star_vote);
        }
    }

    private View.OnClickListener showRating = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On a successful rating the average is shown with the same one-decimal rounding as
            // handlerView, and the user's vote icon is updated.
            DialogRatingFilm dialog = new DialogRatingFilm(v.getContext()) {
                @Override
                public void rateSucces(ObjectID result) {
                    viewHolder.tvAverageVote.setVisibility(View.VISIBLE);
                    viewHolder.tvAverageVote.setText("" + (Math.round(result.getAverageRate() * 10f) / 10f));
                    yourVote = result.getYourRate();
                    setImageNomalButtonVote(yourVote);
                }
            };
            dialog.showDialogTrial(data.getProgram());
        }
    };

    private void showDialoagSeasonfilm(final View parentView) {
        LayoutInflater inflater = (LayoutInflater) parentView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.film_filter_popup, null);

        RecyclerViewWrapper list = layout.findViewById(R.id.list_filter_film_popup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(list.getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        VegaBindAdapter mVegaAdapter = new VegaBindAdapter();
        int currentSeasonIndex = 0;
        List<Season> listData = data.getSeasonList();
        int index = 0;
        // Finds the selected season's index; if several are selected, the last one wins, and with
        // none selected the list starts at 0.
        for (Season season : listData) {
            if (season.isSelected()) {
                currentSeasonIndex = index;
            }
            index++;
        }
        list.setAdapter(mVegaAdapter);

        mVegaAdapter.addAllDataObject(listData);
        list.getRecyclerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the popupWindow field, which is assigned below before the popup can be
                // shown.
                popupWindow.dismiss();
            }
        });
        list.getRecyclerView().getLayoutManager().scrollToPosition(currentSeasonIndex);

        // popup initialization
        popupWindow = new PopupWindow(layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Height is at most six rows of 50dp: 9 seasons give 6 rows, 300dp high and 160dp wide.
        int size = listData.size() < 6 ? (listData.size()) : 6;

        int width = (int) UIUtil.convertDpToPx(layout.getContext(), 160);
        int height = (int) (size * UIUtil.convertDpToPx(layout.getContext(), 50));

        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // Opens beside the anchor, offset by its width to the right and half its height upward.
        popupWindow.showAsDropDown(parentView,
                parentView.getWidth(), -(parentView.getHeight() / 2));
    }

    private void showShareDialog(View parentView) {

        // A new full-screen dialog with a transparent background is built on every share tap.
        mShareDialog = new Dialog(parentView.getContext());
        mShareDialog.setContentView(R.layout.share_popup);
        mShareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mShareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mShareDialog.setCancelable(true);
        mShareDialog.setCanceledOnTouchOutside(true);
        ImageView ivCloseFilterFilm = mShareDialog.findViewById(R.id.ivCloseFilterFilm);

        ivCloseFilterFilm.setOnClickListener(v -> mShareDialog.dismiss());

        RecyclerView rclShareList = mShareDialog.findViewById(R.id.list_app_share_popup);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rclShareList.getContext(), LinearLayoutManager.VERTICAL, false);
        rclShareList.setLayoutManager(layoutManager);
        AppShare copy = new AppShare(AppShare.TYPE_COPY, "Sao chép liên kết", parentView.getContext().getResources().getDrawable(R.drawable.ic_copy_link), null);
        AppShare otherOption = new AppShare(AppShare.TYPE_OPTION, "Tuỳ chọn khác", null, null);
        // drop copy/other entries left from an earlier opening of the dialog
        for (AppShare item : new ArrayList<>(mAppShares)) {
            if (item.getType() == AppShare.TYPE_OPTION || item.getType() == AppShare.TYPE_COPY) {
                mAppShares.remove(item);
            }
        }
        ShareAdapter mAppShareAdapter;
        // With more than six apps, copy goes in at index 4 and more-options at 5, and only the
        // first six are shown: 8 apps make a list of 10, showing 4 apps, copy and more-options.
        // The adapter gets a subList view backed by mAppShares.
        if (mAppShares.size() > 6) {
            mAppShares.add(4, copy);
            mAppShares.add(5, otherOption);
            mAppShareAdapter = new ShareAdapter(mAppShares.subList(0, 6));
        } else {
            mAppShares.add(copy);
            mAppShares.add(otherOption);
            mAppShareAdapter = new ShareAdapter(mAppShares);
        }

        mAppShareAdapter.setClickListener(new ShareAdapter.ClickListener() {
            @Override
            public void onItemClick(AppShare appShare) {
                // 0: installed app, 1: copy link, 2: show all options
                switch (appShare.getType()) {
                    case AppShare.TYPE_APP:
                        String packageName = appShare.getPackageName();
                        // Targets the chosen app's package; the resolve check skips the launch
                        // when that app no longer handles the intent.
                        mShareIntent.setPackage(packageName);
                        if (mShareIntent.resolveActivity(parentView.getContext().getPackageManager()) != null) {
                            parentView.getContext().startActivity(mShareIntent);
                        }
                        break;
                    case AppShare.TYPE_OPTION:
                        // More-options removes the copy and option entries, appends copy at the
                        // end and shows the whole list.
                        List<AppShare> tmpList = new ArrayList<>(mAppShares);
                        for (AppShare item : tmpList) {
                            if (item.getType() == AppShare.TYPE_OPTION || item.getType() == AppShare.TYPE_COPY) {
                                mAppShares.remove(item);
                            }
                        }
                        mAppShares.add(copy);
                        mAppShareAdapter.updateItemList(mAppShares);
                        break;
                    case AppShare.TYPE_COPY:
                        ClipboardManager clipboard = (ClipboardManager) parentView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies mLinkShare, the original share link, even when a short link was
                        // built.
                        ClipData clip = ClipData.newPlainText("Button Content", mLinkShare);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(parentView.getContext(), "Đã sao chép nội dung ", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        rclShareList.setAdapter(mAppShareAdapter);

        mShareDialog.show();

    }

    public AppShare getApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        String label = "";
        ApplicationInfo applicationInfo = null;
        try {
            // When the package is not found the error is logged and the entry is still returned
            // with an empty label and a null icon.
            applicationInfo = pm.getApplicationInfo(packageName, 0);
            drawable = pm.getApplicationIcon(applicationInfo);
            label = pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return new AppShare(AppShare.TYPE_APP, label, drawable, packageName);
    }

    static class ViewHolderHeader extends VegaViewHolder {

        @BindView(R.id.title_original)
        TextView tvTitleOriginal;
        @BindView(R.id.daodien)
        TextView tvDirector;
        @BindView(R.id.linear_director)
        @Nullable
        LinearLayout linearDirector;
        @BindView(R.id.tvTitleActor)
        @Nullable
        TextView tvTitleActor;
        @BindView(R.id.dienvien)
        TextView tvCharacter;
        @BindView(R.id.linear_character)
        @Nullable
        LinearLayout linearCharacter;
        @BindView(R.id.description)
        TextView tvDescription;
        @BindView(R.id.img_favorite)
        ImageView imgFavoriteStatus;
        @BindView(R.id.tv_time_watch_show)
        TextView tv_time_watch_show;
        @BindView(R.id.tv_time_end_show)
        TextView tv_time_end_show;
        @BindView(R.id.progress_detail_show)
        ProgressBar progress_detail_show;
        @BindView(R.id.relative_prosess_detail_show)
        RelativeLayout relative_prosess_detail_show;
        @BindView(R.id.tvAverageVote)
        TextView tvAverageVote;
        @BindView(R.id.tv_point_vote)
        TextView tvPointVote;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.tv_point_nation)
        TextView tv_point_nation;
        @BindView(R.id.tv_point_year)
        TextView tvYearPoint;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_point_duration)
        TextView tvPointDuration;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_point_age)
        TextView tv_point_age;
        @BindView(R.id.tv_hd)
        TextView tvHD;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.llFavorite)
        LinearLayout llFfavorite;
        @BindView(R.id.favorite)
        TextView tvLike;
        @BindView(R.id.llShowVote)
        LinearLayout rlShowVote;
        @BindView(R.id.img_vote)
        ImageView imgVote;
        @BindView(R.id.llPlay)
        LinearLayout llPlay;
        @BindView(R.id.txt_play)
        VectorSupportTextView txtPlay;
        @BindView(R.id.tabs)
        TabLayout tabLayout;


        /**
         * Set true at the end of the first bindViewHolder for this holder; later binds of the same
         * holder return before touching any view.
         */
        boolean isBound = false;

        public ViewHolderHeader(View itemView) {
            super(itemView);
        }
    }
}
