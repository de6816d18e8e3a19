/*
 * Base for a main-menu entry. It holds an optional click callback and the shared static
 * indexChecked, the id of the selected entry. MainMenuViewHolder compares indexChecked with each
 * entry's getId() to choose selected or unselected binding. Subclasses supply the id and the view
 * holder.
 */
package vn.com.mimenix.projectbase.mainMenu;

import android.view.ViewGroup;

import vn.com.mimenix.projectbase.model.VegaMediaObject;

public abstract class MainMenuObject extends VegaMediaObject {
    public static String indexChecked = "";
    private OnMenuClickListener onMenuClickListener;

    /**
     * set callback onclick for this menu
     *
     */
    public MainMenuObject setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        return this;
    }

    public boolean haveOnMenuClickListener() {
        return onMenuClickListener != null;
    }

    /**
     * Returns true only when a listener exists and has run; false means the click did nothing.
     */
    public boolean onClick() {
        if (onMenuClickListener != null) {
            onMenuClickListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * call when click this menu
     */
    public interface OnMenuClickListener {
        void onClick();
    }

    public abstract String getId();
    @Override
    public abstract MainMenuViewHolder getViewItemViewHolder(int viewType, ViewGroup parent);

    /**
     * Entries that return false still run their callback when clicked, but they are not selected
     * and are not pushed onto MainMenuStack.
     */
    protected boolean needAddtoStack() {
        return true;
    }
}
