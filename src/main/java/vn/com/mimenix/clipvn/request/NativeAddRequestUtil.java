package vn.com.mimenix.clipvn.request;

import vn.com.mimenix.projectbase.network.api.AddRequestUtil;

/**
 * Tags of the requests a screen of the library started, cancelled together when it pauses.
 */
public class NativeAddRequestUtil extends AddRequestUtil {
}
