package vn.com.mimenix.clipvn.object;

/**
 * Click on the header row of the account details.
 */
public interface HandleOnClickHeader {
    void OnClickItemHeader(boolean isHeader);
}
