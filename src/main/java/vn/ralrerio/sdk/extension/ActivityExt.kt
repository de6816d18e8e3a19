/*
 * Toggles the fullscreen window flag to hide or show an activity's status bar; setFlags masks only
 * that flag.
 */
package vn.ralrerio.sdk.extension

import android.app.Activity
import android.view.WindowManager

fun Activity.hideStatusBar() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

fun Activity.showStatusBar() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
