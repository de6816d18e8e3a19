/*
 * Base screen for an actor profile: a collapsing header with avatar, name, birthday and country
 * above tabs in a ViewPager. initView sets up the header scroll listener and then requests the
 * actor by the ACTOR_ID intent extra. When the response arrives, fillData fills the header and
 * builds the tab pager from the subclass's setupMenus. The share button reads the loaded
 * ActorModel field and does nothing until it is set. Favorite-click events open a film, show or
 * player screen depending on the item type.
 */
package vn.com.mimenix.cliptv.actor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.widget.CircularImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.CustomTablayout;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.SearchEvent1;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.ActorModel;
import vn.com.mimenix.cliptv.model.ActorObjectDetail;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.AppBarOnScrollListerner;
import vn.com.mimenix.cliptv.widget.ImageColapsingLayout;

public abstract class BaseActorActivity extends BaseActivity {

    /**
     * Null until the detail request succeeds with data; it is set in onFinish.
     */
    ActorModel actorModel;
    @BindView(R.id.tool_bar_actor)
    Toolbar toolbarActor;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolBar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.background_avatar)
    ImageColapsingLayout backgroundAvatar;
    @BindView(R.id.iv_avatar)
    CircularImageView ivAvatar;
    @BindView(R.id.tv_name_actor)
    TextView tvNameActor;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_country)
    TextView tvContry;
    @BindView(R.id.tabs)
    CustomTablayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    @BindView(R.id.layout_header_actor)
    LinearLayout layoutHeaderActor;

    private ListAdapterViewPager adapterViewPager;
    private Bundle bundle;

    /**
     * Called from fillData each time the actor loads; the list is passed to ListAdapterViewPager
     * together with the actor.
     */
    protected abstract List<Menu> setupMenus();


    @Override
    protected int getLayoutId() {
        // Tablets get a separate layout, and both layouts must contain every view bound above.
        return ClipApplication.getInstance().isTablet() ? R.layout.activity_actor_table : R.layout.activity_actor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so the header image
        // can draw under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initCollap();

        // Without the extra the id defaults to 0, and that value is still sent.
        int id = getIntent().getIntExtra("ACTOR_ID", 0);

        loadDetailActor(id);
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }


    @OnClick(R.id.iv_share)
    public void onClickShare() {
        // Sharing is ignored until the actor has loaded.
        if (actorModel == null) {
            return;
        }
        Utils.convertAndShareLink(this, actorModel.getShare());
    }


    private void initCollap() {
        // verticalOffset is the app bar offset: 0 when fully expanded, negative as it scrolls.
        // Between the ends the header scale is 200 / -verticalOffset. For example, -400 gives 0.5,
        // and -100 gives 2, which is clamped to 1. Exceptions here are only logged.
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                try {
                    // At offset 0 the header is fully expanded and shown at full scale, whatever
                    // the reported state.
                    if (verticalOffset == 0) {
                        setActionbarAlpha(1, false);
                    } else {
                        // When collapsed, the toolbar title becomes opaque and the header block is
                        // hidden; when expanded, the title is hidden.
                        if (state == State.COLLAPSED) {
                            tvTitleToolBar.setVisibility(View.VISIBLE);
                            setActionbarAlpha(0, true);
                        } else if (state == State.EXPANDED) {
                            tvTitleToolBar.setVisibility(View.GONE);
                            setActionbarAlpha(1, false);
                        } else {
                            tvTitleToolBar.setVisibility(View.VISIBLE);
                            setActionbarAlpha(200.0F / (-verticalOffset), false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With isCollap true there is no scaling; it only switches which of title and header is
     * visible. Otherwise percentage is clamped to 0..1 and values under 0.1 snap to 0. The result
     * is used as both the scale and the alpha of the header while the title fades the other way;
     * for example, 0.5 gives a header scale of 0.5 and a title alpha of 0.3, and 0.05 hides the
     * header.
     */
    private void setActionbarAlpha(float percentage, boolean isCollap) {
        if (isCollap) {
            tvTitleToolBar.setAlpha(1);
            layoutCollap.setAlpha(0);
        } else {
            float alpha = Math.max(Math.min(percentage, 255), 0);
            if (alpha > 1)
                alpha = 1;
            if (alpha < 0.1)
                alpha = 0;
            layoutCollap.setScaleX(alpha);
            layoutCollap.setScaleY(alpha);
            tvTitleToolBar.setAlpha((float) (0.8 - alpha));
            layoutCollap.setAlpha(alpha);
        }
    }


    public void loadDetailActor(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        // The TypeToken subclass keeps the generic type VegaObject<ActorModel> at runtime, so the
        // response can be parsed into it.
        java.lang.reflect.Type type = new TypeToken<VegaObject<ActorModel>>() {
        }.getType();

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_ACTOR_DETAIL_REQUEST)
                .params(params).dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<ActorModel>>() {
                    @Override
                    public void onStart() {
                        // Both later paths hide the loading indicator again, since onError and
                        // onFinish each call hideLoading first.
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable baseError) {
                        Log.e("LALALA", String.valueOf(baseError.getMessage()));
                        hideLoading();
                        // A failed request leaves actorModel unchanged and only shows a toast.
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<ActorModel> result) {
                        hideLoading();
                        // A null result or null data leaves the screen unfilled, with no message.
                        if (result != null) {
                            actorModel = result.getData();
                            if (actorModel != null) {
                                fillData(actorModel);
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Any exception is printed and swallowed, so a failure part-way leaves earlier views filled
     * and later ones, such as the pager, unset. An empty country or birthday hides its view rather
     * than showing it blank.
     */
    public void fillData(ActorModel actor) {


        try {
            if (!TextUtils.isEmpty(actor.getName())) {
                // The trimmed name goes both to the header and to the collapsed toolbar title.
                tvNameActor.setText(actor.getName().trim());
                tvTitleToolBar.setText(actor.getName().trim());
            }
            if (!TextUtils.isEmpty(actor.getCountry_name())) {
                tvContry.setText(actor.getCountry_name());
            } else {
                tvContry.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(actor.getBirth_day())) {
                tvDate.setText(actor.getBirth_day());
            } else {
                tvDate.setVisibility(View.GONE);
            }

            // The same thumbnail loads into the round avatar and into the header background, each
            // showing ic_artist1 while loading and on failure.
            Glide.with(this)
                    .load(actor.getThumb_url())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_artist1).error(R.drawable.ic_artist1))
                    .into(ivAvatar);

            Glide.with(this)
                    .load(actor.getThumb_url())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_artist1).error(R.drawable.ic_artist1))
                    .into(backgroundAvatar);

            // A new pager adapter is built on every call, with a fresh menu list from the
            // subclass.
            adapterViewPager = new ListAdapterViewPager(getSupportFragmentManager(), setupMenus(), actor, this);

            // Old pager children are removed before the new adapter is set, and then the tabs are
            // linked to the pager.
            viewPager.removeAllViews();
            viewPager.setAdapter(adapterViewPager);
            tabs.setupWithViewPager(viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void handleEvent(Object event) {
        if (event == null) return;
        if (event instanceof SearchEvent1) {
            SearchEvent1 searchEvent = (SearchEvent1) event;
            // Only favorite clicks are handled, and getSearch must hold an ActorObjectDetail
            // because it is cast without a check.
            if (searchEvent.getType() == SearchEvent1.Type.FAVORITE_CLICK) {
                ActorObjectDetail result = (ActorObjectDetail) searchEvent.getSearch();
                if (result == null) return;
                // Films and courses share the film detail screen and shows use their own; types
                // other than these and clips do nothing.
                if (result.getType() == Type.FILM ||
                        result.getType() == Type.COURSE) {
                    Intent intent = new Intent(this, FilmDetailActivity.class);
                    intent.putExtra("id category detail", result.getId());
                    startActivity(intent);
                } else if (result.getType() == Type.SHOW) {
                    Intent intent = new Intent(this, ShowDetailActivity.class);
                    intent.putExtra("id category detail", result.getId());
                    startActivity(intent);
                } else if (result.getType() == Type.CLIP) {
                    // A clip goes straight to the player: its id is used as both the card id and
                    // the film id, the detail item travels as the payload, and playback is marked
                    // as not continuing.
                    Card card = new Card();
                    card.setId(result.getId());
                    card.setIDFilm(result.getId());
                    card.setDataType(result.getType());
                    card.setPayLoad(result);
                    card.setContinue(false);
                    Intent intent = new Intent(this, FilmPlayerActivity.class);
                    // The card is passed under BUNDER_CARD, which is the key the player must read.
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getType() == NotifyEvent.Type.REFRESH_HOME) {

            }
        }
    }
}
