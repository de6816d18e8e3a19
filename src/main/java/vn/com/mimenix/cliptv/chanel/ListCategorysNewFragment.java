/*
 * Builds a live TV home screen: a tab strip of menus over a content area, with a live player laid
 * over the whole view and error overlays driven by events. initView reads the arguments and a
 * stored preference, then starts two independent requests. loadData or loadDataBySupplier fills
 * the tabs and shows the first one through changeTab. loadAllChannel stores the channel list in
 * ClipApplication.listLiveChannel and opens a LiveTvPlayerFragment on one channel. handleEvent
 * turns NotifyEvent error types into the frameError overlay or the child-mode dialog, and turns
 * ClickEvents into tab reloads or changes to the schedule panel. The static flag
 * ClipApplication.inSideLiveTV is reset to false in several of these paths.
 */
package vn.com.mimenix.cliptv.chanel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.ListCategoryAdapterViewPager;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.chanel.ChannelOption.ActivityChannelListOption;
import vn.com.mimenix.cliptv.clip.ClipFragment;
import vn.com.mimenix.cliptv.customview.ProgressCircle;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmFragment;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ErrorModel;
import vn.com.mimenix.cliptv.model.ManagerTabNameTitleObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.show.ShowFragment;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerFragment;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.viewholder.ItemOfCategoryInChannelHomeViewHolder;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

/**
 * Fills the template hooks of BaseFragment (layout id, sleep and no-network flags, initView,
 * handleEvent). Every lifecycle override here casts the host to HomeActivity, so this fragment can
 * only live inside that activity.
 */
public class ListCategorysNewFragment extends BaseFragment {
    /**
     * The tag is cut to 23 characters, the log-tag length that older Android versions enforce.
     */
    private static final String TAG = "ListCategorysNewFragmen";

    private TabLayout mTabs;
    private ViewPager viewPager;
    private ListCategoryAdapterViewPager adapter;
    /**
     * The Menu passed under the argument key "id category". Its id builds the sub-menu request
     * path, and its type decides whether loadData adds the extra tabs.
     */
    private Menu menuObject;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private static final int CURRENT_ITEM = 0;
    private String mHomeTitle;
    /**
     * Copy of menuObject.getId(), used in the path "app/menu/{id}/subs".
     */
    private int id;
    boolean isFullScreen = false;
    /**
     * Root view size, read after the first layout pass. Both stay 0 until the posted runnable in
     * initView runs.
     */
    int playerWidth = 0, playerHeight = 0;
    @BindView( R.id.rootView )
    FrameLayout rootView;
    @BindView( R.id.frameMenu )
    FrameLayout frameMenu;
    @BindView( R.id.constraintChannelSchedule )
    ConstraintLayout constraintChannelSchedule;
    @BindView( R.id.constraintChannelScheduleShort )
    ConstraintLayout constraintChannelScheduleShort;
    @BindView( R.id.ivChannelScheduleShort )
    ImageView ivChannelScheduleShort;
    @BindView( R.id.tvChannelScheduleTitleShort )
    VectorSupportTextView tvChannelScheduleTitleShort;
    @BindView( R.id.llListChannel )
    View llListChannel;
    @BindView( R.id.frameError )
    View frameError;
    @BindView( R.id.btnError )
    Button btnError;
    @BindView( R.id.tvContentError )
    TextView tvContentError;
    @BindView( R.id.ivCloseFrameError )
    View ivCloseFrameError;
    @BindView( R.id.progressbar_loading )
    ProgressBar progressbarLoading;
    @BindView( R.id.frameLayout )
    FrameLayout frameLayout;
    @BindView( R.id.view_progress_bar )
    ProgressCircle progressBarView;
    @BindView( R.id.endVideo )
    ConstraintLayout endVideo;
    /**
     * Set only by loadAllChannel once a non-empty channel list arrives. It stays null before that,
     * and onResume checks for null before resuming playback.
     */
    LiveTvPlayerFragment liveTvPlayerFragment;

    /**
     * Created on each call to showPopupChanel and dismissed by either of its option clicks.
     */
    PopupWindow popupWindow;

    @BindView( R.id.tvHotline )
    TextView tvHotline;

    /**
     * Records which loader last succeeded: true after loadData, false after loadDataBySupplier.
     */
    private boolean isByCategory = true;
    private boolean isReloadFavourite = false;
    /**
     * Channel to open first, read from the "channel_id" argument. A missing key gives 0, and 0
     * makes loadAllChannel open the first channel in the list.
     */
    private int channelId;

    /**
     * Built once in initView. handleEvent shows it in place of frameError while
     * ClipApplication.mKidMode is 1.
     */
    private Dialog mChildModeDialog;
    
    /**
     * Returns the Menu taken from the arguments. It is null until initView has run.
     */
    public Menu getLeftMenu(){
        return menuObject;
    }

    /**
     * Tablets get their own layout. Both layouts must contain every view id bound below and the
     * R.id.tabs strip, or binding and init() fail.
     */
    @Override
    protected int getLayoutId() {
        if(ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_list_chanels_home_tablet;
        } else {
            return R.layout.fragment_list_chanels_home;
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    /**
     * The order of steps matters: arguments are read first, because id and mHomeTitle come from
     * menuObject; init() must run before either loader, because their callbacks use mTabs. A
     * missing "id category" argument leaves menuObject null, and getId() then throws.
     */
    @Override
    protected void initView(Bundle saveInstanceState) {
        super.initView( saveInstanceState );
        menuObject = (Menu) getArguments().getSerializable( "id category" );
        channelId = getArguments().getInt( "channel_id" );
        if (rootView != null) {
            // Posting defers the size read until after layout, when getHeight and getWidth return
            // real values instead of 0.
            rootView.post(() -> {
                try {
                    playerHeight = rootView.getHeight();
                    playerWidth = rootView.getWidth();
                } catch (NullPointerException ex) {
                    Log.d(TAG, "initView: " + ex);
                }

            });
        }
        id = menuObject.getId();
        mHomeTitle = menuObject.getTitle();
        init();
        // The first read defaults to 1, so an unset preference loads by category. Only a stored
        // value other than 1 reaches the second read, which loads by supplier when the value is 2.
        // Any other stored value starts neither loader.
        if (SharedPrefsUtils.getIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1 ) == 1) {
            loadData();
        } else if (SharedPrefsUtils.getIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2 ) == 2) {
            loadDataBySupplier();
        }

        ((HomeActivity) getActivity()).setVisivilityFilterButton( false );

        //hotline
        tvHotline.setText( Html.fromHtml( getString( R.string.support ) + "</br>" + "<b><font color=#faad07>"
                + getString( R.string.phone_number_support ) + "</font></b>" + getString( R.string.key_4 ) ));

        //get Channel
        loadAllChannel();

        // An empty listener still makes the bar clickable, so taps on it are consumed and do not
        // fall through to views beneath.
        constraintChannelScheduleShort.setOnClickListener( v -> {} );
        // Expands the short schedule bar into the full panel. The RELATE_CLOSE_CLICK_HOME branch
        // in handleEvent reverses this on phones.
        ivChannelScheduleShort.setOnClickListener( v -> {
            EventBus.getDefault().post( new ClickEvent( ClickEvent.Type.CALENDAR_CLICK_HOME ) );
            constraintChannelScheduleShort.setVisibility( View.GONE );
            constraintChannelSchedule.setVisibility( View.VISIBLE );
        } );
        ivCloseFrameError.setOnClickListener( v -> frameError.setVisibility( View.GONE ) );

        // Tablets always show the full schedule panel. handleEvent never collapses it on a tablet.
        if( ClipApplication.getInstance().isTablet()){
            constraintChannelSchedule.setVisibility( View.VISIBLE );
            constraintChannelScheduleShort.setVisibility( View.GONE );
        }

        //Child mode
        initChildModePopup();
    }

    /**
     * The transparent window background and the MATCH_PARENT size let the popup layout draw its
     * own full-screen backdrop. Back or an outside touch cancels it, and the close button
     * dismisses it.
     */
    private void initChildModePopup() {
         mChildModeDialog = new Dialog(getContext());
        mChildModeDialog.setContentView(R.layout.child_mode_popup);
        mChildModeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mChildModeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mChildModeDialog.setCancelable(true);
        mChildModeDialog.setCanceledOnTouchOutside(true);

        Button btnClose = mChildModeDialog.findViewById(R.id.btn_close);
        TextView txtRegisterVip = mChildModeDialog.findViewById(R.id.txt_child_register_vip);
        // The register text is parsed as HTML, so markup in the string resource is rendered.
        txtRegisterVip.setText(Html.fromHtml(getResources().getString(R.string.child_register_vip)));

        btnClose.setOnClickListener(view -> {
            mChildModeDialog.dismiss();
        });
    }

    /**
     * Replaces whatever fills containerId and records the change on the back stack under the
     * fragment's class name. commitAllowingStateLoss keeps the commit from throwing when a network
     * callback arrives after state has been saved.
     */
    public void showScreen(Fragment fragment, Bundle args, int containerId) {
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Shows a dropdown with two load modes anchored under the given view, and marks the mode
     * currently stored in the preference. Each option logs an analytics event, posts the matching
     * mode event and BACK_CLICK, stores the preference and closes the popup. handleEvent reloads
     * the tabs on the mode event.
     */
    private void showPopupChanel(View view) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View popupView = inflater.inflate( R.layout.fragment_channel_list_option_tablet, null );
        TextView tvOption1 = (TextView) popupView.findViewById( R.id.tv_option_1 );
        LinearLayout layoutCate = (LinearLayout) popupView.findViewById( R.id.layoutCate );
        LinearLayout layoutProduction = (LinearLayout) popupView.findViewById( R.id.layoutProduction );
        TextView tvOption2 = (TextView) popupView.findViewById( R.id.tv_option_2 );
        ImageView img_select1 = (ImageView) popupView.findViewById( R.id.img_select_1 );
        ImageView img_select2 = (ImageView) popupView.findViewById( R.id.img_select_2 );
        // The same two-read preference check as initView, so an unset preference highlights option
        // 1.
        if (SharedPrefsUtils.getIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1 ) == 1) {
            img_select1.setVisibility( View.VISIBLE );
            img_select2.setVisibility( View.GONE );
            layoutCate.setBackgroundColor( getResources().getColor( R.color.item_popup_selected ) );
            layoutProduction.setBackgroundColor( getResources().getColor( android.R.color.transparent ) );

        } else if (SharedPrefsUtils.getIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2 ) == 2) {
            img_select2.setVisibility( View.VISIBLE );
            img_select1.setVisibility( View.GONE );
            layoutProduction.setBackgroundColor( getResources().getColor( R.color.item_popup_selected ) );
            layoutCate.setBackgroundColor( getResources().getColor( android.R.color.transparent ) );
        }
        tvOption1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant( getContext() ).senLiveTVEnvent( "Click setting", 22, "Click thể loại" );
                img_select1.setVisibility( View.VISIBLE );
                img_select2.setVisibility( View.GONE );
                sendEvent( new ClickEvent( ClickEvent.Type.CHANNEL_CATEGORY ) );
                sendEvent( new ClickEvent( ClickEvent.Type.BACK_CLICK ) );
                // Storing 1 makes later starts and network retries load by category.
                SharedPrefsUtils.setIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1 );
                popupWindow.dismiss();
            }

        } );

        tvOption2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant( getContext() ).senLiveTVEnvent( "Click setting", 23, "Click nhà cung cấp" );
                img_select2.setVisibility( View.VISIBLE );
                img_select1.setVisibility( View.GONE );
                sendEvent( new ClickEvent( ClickEvent.Type.CHANNEL_SUPPLIER ) );
                sendEvent( new ClickEvent( ClickEvent.Type.BACK_CLICK ) );
                // Storing 2 makes later starts and network retries load by supplier.
                SharedPrefsUtils.setIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2 );
                popupWindow.dismiss();
            }
        } );

        // Passing true makes the popup focusable. Together with outside touch and a non-null
        // background drawable, this lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow( popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true );
        popupWindow.setOutsideTouchable( true );
        popupWindow.setFocusable( true );
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );
        // The x offset of -5 shifts the popup slightly left of the anchor's left edge.
        popupWindow.showAsDropDown( view, -5, 0 );
    }

    /**
     * Opens the channel option screen with a slide animation. overridePendingTransition must
     * follow startActivity directly for the animation to apply.
     */
    private void gotoCategoryScreen() {
        getActivity().startActivity( new Intent( getActivity(), ActivityChannelListOption.class ) );
        getActivity().overridePendingTransition( R.anim.right_enter, R.anim.right_exit );
    }

    /**
     * The filter button is hidden on pause and destroy and shown again on resume, so it is visible
     * only while this fragment is active.
     */
    @Override
    public void onPause() {
        ((HomeActivity) getActivity()).setVisivilityFilterButton( false );
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared on every resume. changeTab and loadAllChannel also clear it.
        ClipApplication.inSideLiveTV = false;
        ((HomeActivity) getActivity()).setVisivilityFilterButton( true );
        // Any exception from resuming the player is only logged, so onResume always completes.
        try {
            if (liveTvPlayerFragment != null) {
                liveTvPlayerFragment.playWhenBackScreen();
            }
        } catch (Exception e) {
            Log.d(TAG, "hanhe: " + e);
        }
    }

    @Override
    public void onDestroy() {
        ((HomeActivity) getActivity()).setVisivilityFilterButton( false );
        super.onDestroy();
    }

    /**
     * Requests the provider menu list with no path. On success it adds local tabs around the
     * server list, rebuilds the tab strip and opens the first tab. Example: a server list [A, B]
     * becomes [Tất cả, A, B, hot, film, schedule, favourite], with local ids 998, 1000, 999, 1002
     * and 1001 on the added entries.
     */
    private void loadDataBySupplier() {
        showLoading();
        ClipRequestFactory.getInstance().getRequest( ClipRequestFactory.DemoRequestType.LIVE_TV_MENU_BY_PROVIDER_REQUEST )
                .params( new HashMap<>() )
                .dataType( new TypeToken<VegaObject<List<Menu>>>() {
                }.getType() )
                .callBack( new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // A failed request leaves the previous tabs in place and shows a toast.
                        showToastMessage( getString( R.string.api_error ) );
                    }

                    @Override
                    public void onFinish(VegaObject<List<Menu>> response) {
                        hideLoading();
                        // A null response only hides the loader. The code below assumes getData()
                        // is non-null.
                        if (response != null) {
                            // Starts the shared title at the live-channel label. onTabSelected
                            // then replaces it with the selected tab's text.
                            ManagerTabNameTitleObject.getInstant( getContext() ).setTitle( getString( R.string.item_menu_1_live_chanel ) );
                            Menu all = new Menu();
                            all.setTitle( "Tất cả" );
                            all.setType( Type.ALL_CHANEL_HOME );
                            all.setId( 998 );
                            // Inserted at index 0, so the first tab is always the all-channels
                            // tab. The ALL_CHANEL_HOME branch of changeTab handles it.
                            response.getData().add( 0, all );
                            Menu filmChanel = new Menu();
                            Menu hotChanel = new Menu();
                            hotChanel.setTitle( getString( R.string.item_menu_2_live_chanel ) );
                            hotChanel.setType( Type.LIVE_CHANNEL_HOT );
                            hotChanel.setId( 1000 );
                            response.getData().add( hotChanel );
                            filmChanel.setTitle( getString( R.string.item_menu_3_live_chanel ) );
                            filmChanel.setType( Type.LIVE_CHANNEL_FILM );
                            filmChanel.setId( 999 );
                            response.getData().add( filmChanel );
                            Menu scheduleChanel = new Menu();
                            scheduleChanel.setTitle( getString( R.string.item_menu_1_live_chanel ) );
                            scheduleChanel.setType( Type.LIVE_CHANNEL_SCHEDULE );
                            scheduleChanel.setId( 1002 );
                            response.getData().add( scheduleChanel );

                            Menu favouriteChanel = new Menu();
                            favouriteChanel.setTitle( getString( R.string.like_channel ) );
                            favouriteChanel.setType( Type.MAY_BE_YOU_LIKE_CHANEL );
                            favouriteChanel.setId( 1001 );
                            response.getData().add( favouriteChanel );
                            // Tabs are added in list order, so a tab's position equals its index
                            // in response.getData(). onTabSelected relies on this to find the
                            // Menu for a tab.
                            mTabs.removeAllTabs();
                            for (int i = 0; i < response.getData().size(); i++) {
                                TabLayout.Tab tab = mTabs.newTab();
                                tab.setText( response.getData().get( i ).getTitle() );
                                mTabs.addTab( tab );
                            }
                            // The listener captures this response. A reload replaces the listener,
                            // so tab positions always index into the latest list.
                            mTabs.setOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    String title = mTabs.getTabAt( tab.getPosition() ).getText().toString();
                                    ManagerTabNameTitleObject.getInstant( getContext() ).setTitle( title );
                                    changeTab( response.getData().get( tab.getPosition() ), response.getData() );
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            } );
                            // Adding the first tab selects it before the listener is attached, so
                            // no selection callback fires. This explicit call fills the content
                            // area for index 0.
                            changeTab( response.getData().get( 0 ), response.getData() );
                            isByCategory = false;
                        }
                    }
                } ).container( this )
                .doRequest();
    }

    /**
     * Requests the sub-menus of menuObject. Local tabs are added only when menuObject is of type
     * LIVE_CHANNEL; for other types, the tabs match the server list exactly. A failed request only
     * hides the loader.
     */
    private void loadData() {
        showLoading();
        ClipRequestFactory.getInstance().getRequest( ClipRequestFactory.DemoRequestType.SUB_MENU_REQUEST )
                .params( new HashMap<>() )
                .path( "app/menu/" + id + "/subs" )
                .dataType( new TypeToken<VegaObject<List<Menu>>>() {
                }.getType() )
                .callBack( new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Menu>> response) {
                        hideLoading();
                        // A null response leaves the tabs unchanged.
                        if (response != null) {
                            if (ListCategorysNewFragment.this.menuObject.getType() == Type.LIVE_CHANNEL) {
                                ManagerTabNameTitleObject.getInstant( getContext() ).setTitle( getString( R.string.item_menu_1_live_chanel ) );
                                Menu all = new Menu();
                                all.setTitle( "Tất cả" );
                                all.setType( Type.ALL_CHANEL_HOME );
                                all.setId( 998 );
                                // Same decoration as loadDataBySupplier, so both modes show the
                                // same extra tabs in the same positions.
                                response.getData().add( 0, all );
                                Menu filmChanel = new Menu();
                                Menu hotChanel = new Menu();
                                hotChanel.setTitle( getString( R.string.item_menu_2_live_chanel ) );
                                hotChanel.setType( Type.LIVE_CHANNEL_HOT );
                                hotChanel.setId( 1000 );
                                response.getData().add( hotChanel );
                                filmChanel.setTitle( getString( R.string.item_menu_3_live_chanel ) );
                                filmChanel.setType( Type.LIVE_CHANNEL_FILM );
                                filmChanel.setId( 999 );
                                response.getData().add( filmChanel );
                                Menu scheduleChanel = new Menu();
                                scheduleChanel.setTitle( getString( R.string.item_menu_1_live_chanel ) );
                                scheduleChanel.setType( Type.LIVE_CHANNEL_SCHEDULE );
                                scheduleChanel.setId( 1002 );
                                response.getData().add( scheduleChanel );

                                Menu favouriteChanel = new Menu();
                                favouriteChanel.setTitle( getString( R.string.like_channel ) );
                                favouriteChanel.setType( Type.MAY_BE_YOU_LIKE_CHANEL );
                                favouriteChanel.setId( 1001 );
                                response.getData().add( favouriteChanel );

                            }
                            mTabs.removeAllTabs();
                            for (int i = 0; i < response.getData().size(); i++) {
                                TabLayout.Tab tab = mTabs.newTab();
                                tab.setText( response.getData().get( i ).getTitle() );
                                mTabs.addTab( tab );
                            }
                            mTabs.setOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    String title = mTabs.getTabAt( tab.getPosition() ).getText().toString();
                                    ManagerTabNameTitleObject.getInstant( getContext() ).setTitle( title );
                                    changeTab( response.getData().get( tab.getPosition() ), response.getData() );
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            } );
                            // Needed for the same reason as in loadDataBySupplier: the first tab
                            // is selected before the listener exists.
                            changeTab( response.getData().get( 0 ), response.getData() );
                            isByCategory = true;
                        }
                    }
                } ).container( this )
                .doRequest();
    }

    /**
     * Picks the content fragment for a tab by Menu type and swaps it into frameMenu. FILM, SHOW,
     * LIVE_CHANNEL and LIVE_CHANNEL_SCHEDULE, MAY_BE_YOU_LIKE_CHANEL and ALL_CHANEL_HOME each get
     * their own fragment; every other type, including LIVE_CHANNEL_HOT and LIVE_CHANNEL_FILM,
     * falls through to ClipFragment. Example: the hot tab (type LIVE_CHANNEL_HOT, id 1000) opens a
     * ClipFragment carrying that Menu.
     */
    private void changeTab(Menu menuObject, List<Menu> menuObjectList) {
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        ClipApplication.inSideLiveTV = false;
        if (menuObject.getType() == Type.FILM) {
            Log.d( TAG, "changeTab: 1" );
            fragment = new FilmFragment();
            bundle.putSerializable( "BUNDER_CARD", menuObject );
            fragment.setArguments( bundle );

        } else if (menuObject.getType() == Type.SHOW) {
            Log.d( TAG, "changeTab: 2" );
            fragment = new ShowFragment();
            bundle.putSerializable( "BUNDER_CARD", menuObject );
            fragment.setArguments( bundle );

        } else if (menuObject.getType() == Type.LIVE_CHANNEL || menuObject.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
            Log.d( TAG, "changeTab: 3" );
            fragment = new ChanelFragment();
            bundle.putSerializable( "BUNDER_CARD", menuObject );
            // The channel and favourite fragments also get BUNDLE_HOME set to true, which no other
            // branch sets.
            bundle.putBoolean( Const.BUNDLE_HOME, true );
            fragment.setArguments( bundle );

        } else if (menuObject.getType() == Type.MAY_BE_YOU_LIKE_CHANEL) {
            Log.d( TAG, "changeTab: 4" );
            fragment = new TabFavoriteChannel();
            bundle.putSerializable( "BUNDER_CARD", menuObject );
            bundle.putBoolean( Const.BUNDLE_HOME, true );
            fragment.setArguments( bundle );
        } else if (menuObject.getType() == Type.ALL_CHANEL_HOME) {
            Log.d( TAG, "changeTab: 5" );
            fragment = new ChanelHomeAllFragment();
            // The all-channels tab receives the whole tab list as a Gson JSON string under the
            // same key. Its receiver gets a String, not a Menu.
            bundle.putSerializable( "BUNDER_CARD", new Gson().toJson( menuObjectList ) );
            fragment.setArguments( bundle );
        } else {
            Log.d( TAG, "changeTab: 6" );
            fragment = new ClipFragment();
            bundle.putSerializable( "BUNDER_CARD", menuObject );
            fragment.setArguments( bundle );
        }
        // Pops the back stack once for each child fragment tagged "LiveTvPlayerFragment" before
        // switching tabs. Any exception during the scan ends it and is only printed, so the tab
        // switch below still runs.
        try {
            for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                if (getChildFragmentManager().getFragments().get( i ).getTag().equals( "LiveTvPlayerFragment" )) {
                    getChildFragmentManager().popBackStack();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The content swap is not added to the back stack, so Back does not return to the previous
        // tab.
        getChildFragmentManager().beginTransaction().replace( R.id.frameMenu, fragment ).commitAllowingStateLoss();
    }

    /**
     * Looks up the tab strip inside root, which must already be inflated when initView calls this.
     */
    private void init() {
        mTabs = root.findViewById( R.id.tabs );
    }

    /**
     * Each error type expects an ErrorModel payload. It copies the payload's text and button title
     * into frameError and rebinds btnError, so the most recent error decides what the button does.
     * In every branch, kid mode 1 hides the overlay and shows the child-mode dialog instead.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent( object );
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getType() == NotifyEvent.Type.ERROR_110) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                // This button action returns the user to the home fragment.
                btnError.setOnClickListener( v -> {
                    ((HomeActivity) getActivity()).gotoHomeFragment( true );
                    frameError.setVisibility( View.GONE );
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_111) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                // This button only closes the overlay.
                btnError.setOnClickListener( v -> {
                    frameError.setVisibility( View.GONE );
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_401) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                // This button opens the first live channel through openChannelFirst.
                btnError.setOnClickListener( v -> {
                    openChannelFirst();
                    frameError.setVisibility( View.GONE );
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_405) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                btnError.setOnClickListener( v -> {
                    frameError.setVisibility( View.GONE );
                    // isQnet errors send the user to the first channel. Other errors open the
                    // payment list with the packages allowed for the content.
                    if (error.isQnet()) {
                        openChannelFirst();
                    } else {
                        Intent intent = new Intent( getActivity(), ListPaymentPackageNewActivity.class );
                        intent.putExtra( Const.LIST_PACKAGE_CAN_VIEW, error.getListPackageCanView() );
                        intent.putExtra( "passing type package action", "subscribepackagevega" );
                        startActivity( intent );
                    }
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_406) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                btnError.setOnClickListener( v -> {
                    frameError.setVisibility( View.GONE );
                    // isKPlus errors suggest package 107. Other errors suggest the account's
                    // current package, and do nothing when the account has none.
                    if (error.isKPlus()) {
                        Intent intent = new Intent( getActivity(), SuggestPackageNewActivity.class );
                        intent.putExtra( "idPackage", 107 );
                        startActivity( intent );
                    } else {
                        if (ClipApplication.account.getCurrentPackage() != null) {
                            Intent intent = new Intent( getActivity(), SuggestPackageNewActivity.class );
                            intent.putExtra( "idPackage", ClipApplication.account.getCurrentPackage().getId() );
                            intent.putExtra( "REGISTER_STATUS", false );
                            startActivity( intent );
                        }
                    }
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_407) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                // Same action as the 401 branch.
                btnError.setOnClickListener( v -> {
                    openChannelFirst();
                    frameError.setVisibility( View.GONE );
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_409) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                // Opens the payment list with the packages that can view the content.
                btnError.setOnClickListener( v -> {
                    Intent intent = new Intent( getActivity(), ListPaymentPackageNewActivity.class );
                    intent.putExtra( Const.LIST_PACKAGE_CAN_VIEW, error.getListPackageCanView() );
                    intent.putExtra( "passing type package action", "subscribepackagevega" );
                    startActivity( intent );
                    frameError.setVisibility( View.GONE );
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else if (notifyEvent.getType() == NotifyEvent.Type.ERROR_411) {
                ErrorModel error = (ErrorModel) notifyEvent.getNotifyObject();
                tvContentError.setText( error.getContent() );
                btnError.setText( Html.fromHtml( error.getButtonTitle() ) );
                btnError.setOnClickListener( v -> {
                    // Trial users are offered the family package. Other users open the payment
                    // list in change-VIP mode.
                    if (Utils.isTrialUser( ClipApplication.account )) {
                        Intent intent = new Intent( getActivity(), SuggestPackageNewActivity.class );
                        intent.putExtra( "idPackage", Const.FAMILY_PACKAGE );
                        intent.putExtra( "REGISTER_STATUS", false );
                        intent.putExtra( "isAccountExtend", false );
                        startActivity( intent );
                    } else {
                        Intent intent = new Intent( getActivity(), ListPaymentPackageNewActivity.class );
                        intent.putExtra( Const.CHANGE_VIP_PACKAGE_STATUS, true );
                        startActivity( intent );
                    }
                    frameError.setVisibility( View.GONE );
                } );
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                } else frameError.setVisibility( View.VISIBLE );
            } else {//xử lý trường hợp đang là @Child Mode
                if(ClipApplication.mKidMode == 1){
                    frameError.setVisibility( View.GONE );
                    mChildModeDialog.show();
                }
            }
        } else if (object instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) object;
            if (clickEvent.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                // The retry is ignored unless HomeActivity reports this fragment as current. It is
                // also skipped while the network is still down.
                if(!(((HomeActivity)getActivity()).getCurrentFragment() instanceof ListCategorysNewFragment)) return;
                if (NetworkUtil.isConnected( getActivity() )) {
                    removeErrorNetwork();
                    // Uses the same two-read preference check as initView to choose the loader.
                    if (SharedPrefsUtils.getIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1 ) == 1) {
                        loadData();
                    } else if (SharedPrefsUtils.getIntegerPreference( getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2 ) == 2) {
                        loadDataBySupplier();
                    }
                }
            } else if (clickEvent.getType() == ClickEvent.Type.CHANNEL_CATEGORY) {
                // Reloads without reading the preference. The popup stores the matching preference
                // itself.
                loadData();
            } else if (clickEvent.getType() == ClickEvent.Type.CHANNEL_SUPPLIER) {
                loadDataBySupplier();
            } else if (clickEvent.getType() == ClickEvent.Type.RELATE_CLOSE_CLICK_HOME) {
                // Collapses the full schedule back to the short bar, on phones only.
                if(!ClipApplication.getInstance().isTablet()){
                    constraintChannelSchedule.setVisibility( View.GONE );
                    constraintChannelScheduleShort.setVisibility( View.VISIBLE );
                }

            } else if (clickEvent.getType() == ClickEvent.Type.CHANNEL_TITLE_SELECTED) {
                // The payload must be a Channel. Its title is appended to the fixed prefix of the
                // short bar.
                Channel channel = (Channel) clickEvent.getPayLoad();
                tvChannelScheduleTitleShort.setText( "Lịch phát sóng - " + channel.getTitle() );
            }
        }
    }

    /**
     * Builds a LIVE_CHANNEL card from the first shared channel and posts TV_PROGRAM_CLICK. It does
     * nothing while listLiveChannel is null, which is the case until loadAllChannel has succeeded.
     */
    private void openChannelFirst() {
        if (ClipApplication.listLiveChannel != null) {
            Card card = new Card();
            card.setDataType( Type.LIVE_CHANNEL );
            card.setId( ClipApplication.listLiveChannel.get( 0 ).getId() );
            card.setPayLoad( ClipApplication.listLiveChannel.get( 0 ) );
            sendEvent( new ClickEvent( ClickEvent.Type.TV_PROGRAM_CLICK, card ) );
        }
    }

    /**
     * Requests all live channels. A non-empty result is stored as the shared list; then one
     * channel is chosen, LOAD_DATE_LIST is posted with its id, and a LiveTvPlayerFragment is
     * opened for it over rootView.
     */
    private void loadAllChannel() {
        ClipRequestFactory.getInstance().getRequest( ClipRequestFactory.DemoRequestType.LIVE_CHANNEL_DETAIL )
                .params( new HashMap<>() )
                .dataType( new TypeToken<VegaObject<List<Channel>>>() {
                }.getType() )
                .callBack( new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // A failed request shows a toast and opens no player.
                        showToastMessage( getString( R.string.api_error ) );
                    }

                    @Override
                    public void onFinish(final VegaObject<List<Channel>> object) {
                        hideLoading();
                        // A null or empty list changes nothing: no shared list is stored and no
                        // player is opened.
                        if (object.getData() != null && object.getData().size() != 0) {

                            ClipApplication.listLiveChannel = object.getData();
                            Utils.setFocusPlayer( getActivity() );
                            ClipApplication.inSideLiveTV = false;
                            Channel channel = null;
                            // The channel whose id equals channelId wins. If none matches, the
                            // last pass falls back to index 0. Example: channelId 5 with ids [3,
                            // 7, 9] gets no match, so at i = 2 the channel with id 3 is chosen;
                            // with ids [5, 7] the loop breaks at i = 0.
                            if (channelId != 0) {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    if (object.getData().get( i ).getId() == channelId) {
                                        channel = object.getData().get( i );
                                        break;
                                    } else {
                                        if (i == object.getData().size() - 1) {
                                            channel = object.getData().get( 0 );
                                        }
                                    }
                                }
                            } else {
                                channel = object.getData().get( 0 );
                                ItemOfCategoryInChannelHomeViewHolder.focusedChannelId = channel.getId();
                                sendEvent( new NotifyEvent( NotifyEvent.Type.REFRESH_ITEM_VIEW_LIVE_TV ) );
                            }
                            if (channel != null) {
                                Card card = new Card();
                                card.setId( channel.getId() );
                                card.setPayLoad( channel );
                                Bundle bundle = new Bundle();
                                card.setDataType( Type.LIVE_CHANNEL );
                                // The card goes to the player under the same "BUNDER_CARD" key
                                // that changeTab uses, with IS_KOL set to true.
                                bundle.putSerializable( "BUNDER_CARD", card );
                                bundle.putBoolean( Const.IS_KOL, true );

                                sendEvent( new NotifyEvent( NotifyEvent.Type.LOAD_DATE_LIST, channel.getId() ) );
                                liveTvPlayerFragment = new LiveTvPlayerFragment();
                                // The player fills rootView and is placed on the back stack. This
                                // is the entry changeTab pops when the tagged player is found.
                                showScreen( liveTvPlayerFragment, bundle, R.id.rootView );
                            }
                        }
                    }
                } ).container( this )
                .doRequest();
    }
}
