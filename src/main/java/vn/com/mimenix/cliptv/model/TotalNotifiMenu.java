package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * Notification totals handed to the inbox screen.
 */
public class TotalNotifiMenu implements Serializable {
}
