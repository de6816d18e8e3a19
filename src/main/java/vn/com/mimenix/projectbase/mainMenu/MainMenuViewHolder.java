/*
 * Binds a menu row as selected when its entry's id equals MainMenuObject.indexChecked, otherwise
 * as unselected, and wires the row click. A click closes the drawer when the context implements
 * CloseMenu. For an entry that is not already selected and has a listener, it then marks the entry
 * selected, refreshes the whole adapter, pushes the entry on MainMenuStack and runs its callback.
 */
package vn.com.mimenix.projectbase.mainMenu;

import android.view.View;

import vn.com.mimenix.projectbase.adapter.BaseViewHolder;

public abstract class MainMenuViewHolder extends BaseViewHolder<MainMenuObject> {

    public MainMenuViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(final MainMenuObject object) {
        if (object.getId().equals(MainMenuObject.indexChecked)) {
            bindViewSelected(object);
        } else {
            bindViewUnselected(object);
        }
        itemView.setClickable(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof CloseMenu) {
                    ((CloseMenu) getContext()).closeDrawlerLayout();
                }
                // Clicking the entry that is already selected, or one without a listener, only
                // closes the drawer.
                if (!MainMenuObject.indexChecked.equals(object.getId()) && object.haveOnMenuClickListener()) {
                    if (object.needAddtoStack()) {
                        MainMenuObject.indexChecked = object.getId();
                        // The whole list is refreshed because the previously selected row must
                        // also be rebound as unselected.
                        getAdapter().notifyDataSetChanged();
                        MainMenuStack.getInstant().addMenuObject(object);
                    }
                    object.onClick();
                }
            }
        });
    }

    protected abstract void bindViewSelected(MainMenuObject item);

    protected abstract void bindViewUnselected(MainMenuObject item);
}
