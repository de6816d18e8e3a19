package vn.com.mimenix.cliptv.event;

/**
 * Asks the welcome screen to try the login again.
 */
public class RetryLoginEvent {
}
