/*
 * Wraps each subclass's layout inside a shared frame that holds an error stub, and shows that
 * error layout with a retry button when there is no network. onCreateView inflates and caches the
 * root once and picks a toolbar setup on the host activity. It then calls initViewObject if the
 * network is connected, or onLoadScreenError if not; the retry button runs reloadPage, which
 * repeats the check. onResume repeats the toolbar choice and sets the title, and onPause cancels
 * pending requests in addRequestUtil. The host activity must be a NativeActivityBase, since it is
 * cast without a check.
 */
package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.appevents.AppEventsLogger;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.request.NativeAddRequestUtil;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentForgotPasswordNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterByPhoneOrEmailNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterNormalNhacFragment;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.AddRequestUtil;

/**
 * Base class for fragments; can show an error layout with a retry button when there is no network.
 */
public abstract class NativeFragmentBaseCheckNetwork extends Fragment implements
        AddRequestTag {
    /**
     * Evaluated per instance, so it holds the concrete subclass name rather than this base class
     * name.
     */
    public final String TAG = getClass().getSimpleName();
    public NativeActivityBase mAct;
    public ViewGroup mContainer;

    public LayoutInflater mInflater;
    protected View mRoot;

    public Context contextFragment;
    /**
     * Not assigned in this class; whatever it holds is cancelled in onPause.
     */
    public NativeAddRequestUtil addRequestUtil;
    /**
     * Tag put on the AddRequestUtil built by getAddRequestTag; it stays null unless a subclass
     * sets it.
     */
    public String mCheckRequestCurrent;

    private View loadErrorLayout;
    private TextView messageErrorLayout;

    protected String setTagAddRequestUtil() {
        return null;
    }

    public int getLogoScreen() {
        return 0;
    }

    /**
     * Builds a new AddRequestUtil on every call, holding only the current value of
     * mCheckRequestCurrent.
     */
    @Override
    public AddRequestUtil getAddRequestTag() {
        AddRequestUtil addRequestUtil = new AddRequestUtil();
        addRequestUtil.addRequestTag(mCheckRequestCurrent);
        return addRequestUtil;
    }

    public void updateActionBarShowOrHide() {
        getActivityBase().getSupportActionBar().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        // mAct is assigned only here, and onPause and onResume use it without a null check, so
        // they rely on this branch having run while the fragment was added.
        if (isAdded()) {
            mAct = (NativeActivityBase) getActivity();
            if (mAct == null) {
                return null;
            }
            AppEventsLogger.activateApp(mAct.getApplication());

            // The four listed fragment types get the setUpForNhacVN toolbar plus a title. For any
            // other fragment, Constant.IS_PRIVATE picks the Waka toolbar with a title, or the
            // default setup with no title set here.
            if (this instanceof VegaIDRegisterByPhoneOrEmailNhac
                    || this instanceof VegaIDRegisterNormalNhacFragment || this instanceof VegaIDFragmentForgotPasswordNhac ||
                    this instanceof VegaIDFragmentLoginNhac) {
                mAct.setUpForNhacVN();
                mAct.setTitleToolbar(titleActionBar());
            } else {
                if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
                    mAct.setUpToolbarForWaka();
                    mAct.setTitleToolbar(titleActionBar());
                } else {
                    mAct.setUpDefault();
                }
            }


            // The root is inflated once and kept across view recreation, so initViewObject and the
            // network check run only on the first creation.
            if (mRoot == null) {
                // inflate layout fragment ra view tiep; view ma no bosung them 1
                // progress neu k load dc, tiep la fragment_content ID
                mRoot = mInflater.inflate(R.layout.native_fragment_base, mContainer, false);
                // The subclass layout from getLayoutId goes inside fragment_content, leaving the
                // base layout's other direct children, such as the error stub, as its siblings.
                View fragmentContent = mInflater.inflate(getLayoutId(), mContainer, false);
                ((ViewGroup) mRoot.findViewById(R.id.fragment_content)).addView(fragmentContent);
                contextFragment = mRoot.getContext();
                mRoot.setClickable(isFragmentClickAble());
                // With the default needHandleNoNetwork of true, an offline start shows the error
                // layout instead of calling initViewObject; subclasses that return false always
                // build their views.
                if (needHandleNoNetwork()) {
                    NativeNetworkStatusReceiver.getNetworkStatus(getActivity());
                    if (NativeNetworkStatusReceiver.isConnected()) {
                        initViewObject();
                    } else {
                        onLoadScreenError(null);
                    }
                } else {
                    initViewObject();
                }
            } else {
                // mRoot!=null>> happen when use add/show/hide fragment
                if (mRoot.getParent() != null) {
                    ((ViewGroup) mRoot.getParent()).removeView(mRoot);
                }
            }
        }
        Log.e("CURRENT FRAGMENT", getClass().getSimpleName());
        return mRoot;
    }

    /**
     * Clears the retry listener first, and on failure onLoadScreenError sets it again. On success,
     * the page title, if it is not empty, goes to the action bar before initViewObject builds the
     * views. Returns whether the network was connected.
     */
    protected boolean reloadPage() {
        mRoot.findViewById(R.id.bt_retry).setOnClickListener(null);
        NativeNetworkStatusReceiver.getNetworkStatus(getActivity());
        boolean networkStatus = NativeNetworkStatusReceiver.isConnected();
        if (networkStatus) {
            if (!TextUtils.isEmpty(getPageTitle())) {
                getActivityBase().setActionBarTitle(getPageTitle());
            }
            initViewObject();
            return true;
        } else {
            onLoadScreenError(null);
            return false;
        }
    }

    /**
     * Handle onLoadScreenError
     *
     * @param message If message is not empty -> show message, otherwise keep the default message of the error layout
     */
    protected void onLoadScreenError(final String message) {
        // The stub is inflated only once; later calls reuse the cached error views and only rebind
        // the retry button and the message.
        if (loadErrorLayout == null) {
            int REPLACED_ID = R.id.stub_load_data_error;
            ViewStub errorStub = null;
            int childCount = ((ViewGroup) mRoot).getChildCount();
            // Only direct children of the root are searched, matched by id; if none matches,
            // nothing is shown and the method returns.
            for (int i = 0; i < childCount; i++) {
                if (((ViewGroup) mRoot).getChildAt(i).getId() == REPLACED_ID) {
                    errorStub = (ViewStub) ((ViewGroup) mRoot).getChildAt(i);
                    break;
                }
            }
            if (errorStub != null) {
                // Inflating replaces the stub in the hierarchy, so the error views are looked up
                // by id afterwards rather than through the stub.
                errorStub.setLayoutResource(R.layout.native_load_data_error);
                errorStub.inflate();
                loadErrorLayout = mRoot.findViewById(R.id.fragment_load_error);
                messageErrorLayout = (TextView) mRoot.findViewById(R.id.tv_message_load_error);
            } else {
                return;
            }
        }
        mRoot.findViewById(R.id.bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error layout before retrying; reloadPage shows it again if the device
                // is still offline.
                loadErrorLayout.setVisibility(View.GONE);
                reloadPage();
            }
        });
        loadErrorLayout.setVisibility(View.VISIBLE);
        // A null or empty message keeps whatever text the label already has, so a message from an
        // earlier call can remain.
        if (!TextUtils.isEmpty(message)) {
            messageErrorLayout.setText(message);
        }
    }

    /**
     * Update fragment with data bundle. Returns false by default.
     *
     * @param bundle data for the fragment
     */
    public boolean updateBundle(Bundle bundle) {
        return false;
    }

    /**
     * Every fragments have to implement this function.
     */
    protected abstract void initViewObject();

    /**
     * All fragments need to provide it's title for ActionBar
     *
     * @return title of the fragment
     */
    protected abstract String titleActionBar();

    /**
     * Get title of page. Should return NULL in order to override main ActionBar
     */
    protected String getPageTitle() {
        return null;
    }

    protected View getViewRequestSoftKeyboard() {
        return null;
    }

    /**
     * Every fragments MUST provide it's inflate layout xml id.
     *
     * @return layout id of the fragment
     */
    protected abstract int getLayoutId();

    protected boolean needHandleNoNetwork() {
        return true;
    }

    protected boolean isFragmentClickAble() {
        return true;
    }

    protected boolean isNeedHandleSoftKeyboardShowHide() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached root so it can be attached again. Only mRoot is removed from the
        // parent.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the requests held by addRequestUtil when the fragment pauses, then removes focus
        // from the activity's focused view.
        if (addRequestUtil != null) {
            addRequestUtil.cancelAllRequest();
        }

        View viewFocus = mAct.getCurrentFocus();
        if (viewFocus != null) {
            viewFocus.clearFocus();
        }
    }

    public NativeActivityBase getActivityBase() {
        return (NativeActivityBase) getActivity();
    }

    // ============== LIFE CYCLE
    @Override
    public void onResume() {
        super.onResume();
        // Each resume tells the activity that loading finished, hides the keyboard, sets the
        // action bar title from titleActionBar and shows the toolbar. It then repeats the toolbar
        // choice from onCreateView, so a fragment coming back to the front restores its own
        // toolbar.
        mAct.finishLoadLayout();
        SDKUtils.hideSoftKeyboard(getActivityBase());
        // update ActionBar
        getActivityBase().setActionBarTitle(titleActionBar());
        ((NativeActivityBase) getActivity()).showToolbar();

        if (this instanceof VegaIDRegisterByPhoneOrEmailNhac
                || this instanceof VegaIDRegisterNormalNhacFragment || this instanceof VegaIDFragmentForgotPasswordNhac ||
                this instanceof VegaIDFragmentLoginNhac) {
            ((NativeActivityBase) getActivity()).setUpForNhacVN();
            ((NativeActivityBase) getActivity()).setTitleToolbar(titleActionBar());
        } else {
            if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
                ((NativeActivityBase) getActivity()).setUpToolbarForWaka();
                ((NativeActivityBase) getActivity()).setTitleToolbar(titleActionBar());
            } else {
                ((NativeActivityBase) getActivity()).setUpDefault();
            }
        }
    }

    /**
     * Shows a short Toast with the given message if it is not empty.
     */
    public void showToast(String mess) {
        // Does nothing when the fragment is detached or the message is null or empty.
        if (this.isAdded() && getActivity() != null) {
            if (mess != null && !mess.isEmpty()) {
                Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showToastError(int error, String mess) {
        if (this.isAdded() && getActivity() != null) {
            if (mess != null && !mess.isEmpty()) {
                // Puts the numeric code first: error 404 with "Not found" shows "404 - Not found".
                Toast.makeText(getActivity(), error + " - " + mess, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
