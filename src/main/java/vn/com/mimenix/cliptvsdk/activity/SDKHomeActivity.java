/*
 * Hosts the SDK's screens in one activity: initView reads the "show screen" intent extra and, for
 * "login screen", takes the login callback from TransferData and shows SDKLoginFragment as the
 * root content. Fragments are swapped into the container view through showScreen, where root
 * screens skip the back stack and detail screens are pushed under their class name. The toolbar's
 * fake back button pops that back stack or finishes, and the close button finishes directly.
 * Helpers for the title, keyboard, clear-text buttons and a list of views whose touches keep focus
 * are public for other classes to call.
 */
package vn.com.mimenix.cliptvsdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vn.fa.base.helper.FragmentTransactionBuilder;
import com.vn.fa.base.ui.FaActivity;

import java.util.ArrayList;

import vn.com.mimenix.cliptvsdk.R;
import vn.com.mimenix.cliptvsdk.base.SDKBaseFragment;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginListener;
import vn.com.mimenix.cliptvsdk.fragment.SDKLoginFragment;
import vn.com.mimenix.cliptvsdk.util.TransferData;

public class SDKHomeActivity extends FaActivity {
    /**
     * Filled by init(); null until initView runs, so the setters below must not be called earlier.
     */
    ImageView btnBackNativegationBar,btnCloseSDK;
    TextView tvTitle;
    private FragmentManager mFragmentManager;
    private Toolbar toolbar;
    private String mAction;
    /**
     * Views where a touch keeps the current focus; starts as an empty list in initView, so
     * dispatchTouchEvent does nothing until setViewIdFocus supplies views.
     */
    private ArrayList<View> mArrViewIdFocus;
    /**
     * Login callback taken from TransferData when the action is "login screen"; stays null for any
     * other action.
     */
    public SDKLoginListener mOnLoginListener;

    private View.OnClickListener mOnCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void init() {
        btnBackNativegationBar = (ImageView) findViewById(R.id.back_navigation_fake);
        btnCloseSDK=(ImageView) findViewById(R.id.close_navigation_fake);
        tvTitle=(TextView)findViewById(R.id.tittle);
    }

    public void setTitleScreen(String title){
        tvTitle.setText(title);
    }

    public void setHideBackNavigation() {
        btnBackNativegationBar.setVisibility(View.GONE);
    }

    public void setShowBackNavigation() {
        btnBackNativegationBar.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener OnBackNativegationBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFragmentManager = getSupportFragmentManager();
            // With entries left, one screen is popped; a root screen adds none, so the activity
            // closes instead.
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                mFragmentManager.popBackStack();
            } else {
                finish();
            }
        }
    };


    /**
     * isRoot leaves the screen off the back stack; withClearBackStack clears existing entries
     * before the commit.
     */
    protected void showScreen(Fragment fragment, Bundle data, boolean isRoot, boolean withClearBackStack) {
        Fragment frm = getSupportFragmentManager().findFragmentById(getMainContentViewId());
        // If the container already holds a fragment of the same class extending SDKBaseFragment
        // and it accepts the new bundle via updateBundle, that instance is kept and no transaction
        // runs; a false result falls through to a replace.
        if (frm != null && frm instanceof SDKBaseFragment && frm.getClass() == fragment.getClass()) {
            if (((SDKBaseFragment) frm).updateBundle(data)) {
                return;
            }
        }
        FragmentTransactionBuilder builder = new FragmentTransactionBuilder(getMainContentViewId(), getSupportFragmentManager(), fragment)
                .setAgument(data)
                .setAnim(R.anim.enter, R.anim.exit)
                .setAnimPop(R.anim.pop_enter, R.anim.pop_exit)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
        if (!isRoot) {
            // The class name is the back stack tag, so repeated detail screens of one class share
            // a tag.
            builder.setBacktackTag(fragment.getClass().getName());
            builder.addToBackStack();
        }

        if (withClearBackStack)
            builder.clearBackStack();
        // Commits even after the activity state is saved, so the change can be lost if the
        // activity is later restored.
        builder.commitAllowingStateLoss();
    }
    /**
     * Root screen: no back stack entry and no Up arrow.
     */
    public void showHomeScreenContent(Fragment fragment, Bundle data) {
        showScreen(fragment, data, true, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

    public void showDetailScreen(Fragment fragment, Bundle data) {
        showScreen(fragment, data, false, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows a root screen after clearing the back stack, for example returning from a chain of
     * detail screens to a fresh home screen.
     */
    public void backHomeScreenContent(Fragment fragment, Bundle data) {
        showScreen(fragment, data, true, true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAction = getIntent().getStringExtra("show screen");
        mArrViewIdFocus=new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the action bar before getSupportActionBar is used here and in the
        // show methods.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // init must run before the listeners are attached below, since it is what finds the two
        // buttons.
        init();
        showScreen();

        btnBackNativegationBar.setOnClickListener(OnBackNativegationBarListener);
        btnCloseSDK.setOnClickListener(mOnCloseListener);

    }

    private void showScreen() {

        switch (mAction) {
            case "login screen":
                // The callback is read before the fragment is created, so it is already set when
                // the login screen appears.
                mOnLoginListener = (SDKLoginListener) TransferData.getInstant().getObject("passing callback");
                showHomeScreenContent(new SDKLoginFragment(), null);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sdkhome;
    }

    public void showToast(String mess) {
        Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
    }
    /**
     * Focusing and showing the keyboard happen 300 ms later on the view's message queue.
     */
    public void showKeyBoard(final EditText et){
        et.postDelayed(new Runnable() {

            @Override
            public void run() {

                et.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(et, 0);
            }
        }, 300);
    }
    public void hideKeyBoard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides only when a view holds focus and the input method reports it is accepting
            // text.
            if(imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    /**
     * btnClick must be an EditText because it is cast; btnVisibility acts as a clear button, shown
     * only while the field is focused and non-empty, hidden otherwise, and clicking it empties the
     * field.
     */
    public void setVisibility(final View btnClick, final View btnVisibility){
        EditText et= (EditText) btnClick;
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    {
                        // On gaining focus, whitespace-only text counts as empty, so "  " hides
                        // the button, while onTextChanged below checks the raw length and shows
                        // it.
                        if (((EditText) btnClick).getText().toString().trim().isEmpty())
                            btnVisibility.setVisibility(View.GONE);
                        else
                            btnVisibility.setVisibility(View.VISIBLE);

                    }
                } else {
                    btnVisibility.setVisibility(View.GONE);
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    btnVisibility.setVisibility(View.GONE);
                } else {
                    btnVisibility.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText)btnClick).setText("");
            }
        });
    }
    public int getMainContentViewId() {
        return R.id.container;
    }
    // A touch outside every registered view clears focus and hides the keyboard.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View currentView = getCurrentFocus();
            if (mArrViewIdFocus != null && !mArrViewIdFocus.isEmpty()) {
                int i = 0;
                // Stops at the first registered view containing the raw screen coordinates; i
                // reaching the size means none did.
                while (i < mArrViewIdFocus.size() && !isViewContains(mArrViewIdFocus.get(i), (int) ev.getRawX(), (int) ev.getRawY())) {
                    i++;
                }
                if (i == mArrViewIdFocus.size() && currentView != null) {
                    currentView.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(ev);
    }
    public void setViewIdFocus(ArrayList<View> arrViewIdFocus) {
        mArrViewIdFocus = arrViewIdFocus;
    }
    public void clearArrViewIdFocus() {
        if ((mArrViewIdFocus.size()) != 0)
            mArrViewIdFocus.clear();
    }
    /**
     * Compares screen coordinates with inclusive bounds, e.g. a view at x=100 with width 50
     * accepts rx from 100 to 150; any exception while measuring counts as outside.
     */
    private boolean isViewContains(View view, int rx, int ry) {
        int[] location = new int[2];
        int x;
        int y;
        int w;
        int h;
        try {
            view.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            w = view.getWidth();
            h = view.getHeight();
        } catch (Exception e) {
            Log.e("exception", e.toString());
            return false;
        }
        if (rx < x || rx > x + w || ry < y || ry > y + h) {
            return false;
        }
        return true;
    }
}
