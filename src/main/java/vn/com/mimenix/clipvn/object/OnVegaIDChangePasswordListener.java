/*
 * Callback with one no-argument method, run after a password change.
 */
package vn.com.mimenix.clipvn.object;

public interface OnVegaIDChangePasswordListener {
    public void onChanged();
}
