package vn.com.mimenix.clipvn.object;

/**
 * Result of the review-status check (SDKHelper.checkStatus).
 */
public interface OnCheckReviewListener {
    void onResultReview(int errorCode, String errorMessage, int result);
}
