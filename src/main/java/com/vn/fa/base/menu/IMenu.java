package com.vn.fa.base.menu;

import android.view.View;

/**
 * A screen with a side menu.
 */
public interface IMenu {
    void openMenu();

    void closeMenu();

    void onMenuOpened(View view);

    void onMenuClosed(View view);

    void onMenuItemSelected(View view);

    void goHome();
}
