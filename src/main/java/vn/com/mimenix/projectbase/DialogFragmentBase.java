/*
 * Base dialog fragment that inflates its layout once and returns that same root view whenever the
 * view is recreated, so initViewObject runs only on the first inflation.
 */
package vn.com.mimenix.projectbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class DialogFragmentBase extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initViewObject();

    protected View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
            root.setClickable(true);
            initViewObject();
        } else {
            // On reuse, the cached view is first detached from its former parent, since a view
            // that has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }
        return root;
    }

    public ActivitiBase getActivityBase() {
        // Casts the host; a host that is not an ActivitiBase throws ClassCastException.
        if (getActivity() != null)
            return (ActivitiBase) getActivity();
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
