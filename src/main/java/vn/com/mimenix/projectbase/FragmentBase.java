/*
 * Base fragment that keeps one inflated root view for its lifetime and tracks its network requests
 * through a lazily built AddRequestUtil. It can also change a media object's view type for a while
 * and restore it later. onDestroy cancels the requests and restores the saved type. On resume it
 * shows or hides the soft keyboard according to two hooks.
 */
package vn.com.mimenix.projectbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.AddRequestUtil;
import vn.com.mimenix.projectbase.util.SoftKeyboardUtils;

public abstract class FragmentBase extends Fragment implements AddRequestTag {

    protected View root;
    public AddRequestUtil addRequestUtil;

    /**
     * View type and object saved by changeTypeForMedia, so that resetMediaType can put the old
     * type back.
     */
    protected int lastType;
    protected VegaMediaObject lastObject;

    protected abstract int getLayoutId();

    protected abstract void initViewObject();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation: initViewObject runs once, and later
        // calls detach the old view from its parent.
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
            root.setClickable(isFragmentClickAble());
            initViewObject();
        } else {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }
        return root;
    }

    public void changeTypeForMedia(VegaMediaObject media, int type) {
        changeTypeForMedia(media, type, true);
    }

    public void changeTypeForMedia(VegaMediaObject media, int type, boolean needReset) {
        // Only the latest saved change is kept, and a later call overwrites it; calls without
        // needReset are not undone by resetMediaType.
        if (needReset) {
            lastType = media.getViewType();
            lastObject = media;
        }
        media.setViewType(type);
    }

    public boolean isFragmentVisible() {
        if (root != null)
            return root.isShown();

        return false;
    }

    public void setFragmentVisible(boolean isVisible) {
        if (root != null) {
            if (isVisible)
                root.setVisibility(View.VISIBLE);

            else
                root.setVisibility(View.GONE);
        }
    }

    public void resetMediaType() {
        // Restores only when a type above 0 was saved, so an earlier type of 0 or less stays
        // changed.
        if (lastType > 0 && lastObject != null) {
            lastObject.setViewType(lastType);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels this fragment's tagged requests before the saved media type is restored.
        if (addRequestUtil != null)
            addRequestUtil.cancelAllRequest();
        resetMediaType();
        super.onDestroy();
    }

    @Override
    public AddRequestUtil getAddRequestTag() {
        if (addRequestUtil == null) {
            synchronized (FragmentBase.class) {
                if (addRequestUtil == null) {
                    addRequestUtil = new AddRequestUtil();
                }
            }
        }
        return addRequestUtil;
    }

    public ActivitiBase getActivityBase() {
        // Casts the host; a host that is not an ActivitiBase throws ClassCastException.
        if (getActivity() != null)
            return (ActivitiBase) getActivity();
        return null;
    }

    public boolean updateBundle(Bundle bundle) {
        return false;
    }

    protected boolean isFragmentClickAble() {
        return true;
    }

    public void updateActionBarWhenBackstackChange() {

    }

    public boolean onNavigationClick() {
        return false;
    }

    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips keyboard handling while the activity is finishing.
        if (getActivity().isFinishing())
            return;

        if (isNeedHandleSoftKeyboardShowHide()) {
            View viewRequest = getViewRequestSoftKeyboard();
            // A null view from the hook hides the keyboard; any other view is passed to
            // showSoftKeyboard.
            if (viewRequest == null) {
                SoftKeyboardUtils.hideSoftKeyboard(getActivity());
            } else {
                SoftKeyboardUtils.showSoftKeyboard(getActivity(), viewRequest);
            }
        }

    }

    protected boolean isNeedHandleSoftKeyboardShowHide() {
        return false;
    }

    protected View getViewRequestSoftKeyboard() {
        return null;
    }

}
