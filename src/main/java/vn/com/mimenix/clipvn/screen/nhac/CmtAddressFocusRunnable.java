/*
 * Gives the fragment's identity-card address field focus and asks the fragment's activity to show
 * the soft keyboard for it.
 */
package vn.com.mimenix.clipvn.screen.nhac;

class CmtAddressFocusRunnable implements Runnable {
    final VegaIDRegisterNormalNhacFragment fragment;

    CmtAddressFocusRunnable(VegaIDRegisterNormalNhacFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mEtCmtAddress.requestFocus();
        this.fragment.mAct.showKeyBoard(this.fragment.mEtCmtAddress);
    }
}
