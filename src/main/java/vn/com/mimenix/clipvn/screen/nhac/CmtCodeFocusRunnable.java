/*
 * Gives the fragment's identity-card number field focus and asks the fragment's activity to show
 * the soft keyboard for it.
 */
package vn.com.mimenix.clipvn.screen.nhac;

class CmtCodeFocusRunnable implements Runnable {
    final VegaIDRegisterNormalNhacFragment fragment;

    CmtCodeFocusRunnable(VegaIDRegisterNormalNhacFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mEtCmtCode.requestFocus();
        this.fragment.mAct.showKeyBoard(this.fragment.mEtCmtCode);
    }
}
