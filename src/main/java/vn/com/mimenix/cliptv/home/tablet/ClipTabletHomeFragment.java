/*
 * Tablet home screen that reuses the mobile HomeFragment behaviour unchanged.
 */
package vn.com.mimenix.cliptv.home.tablet;

import vn.com.mimenix.cliptv.home.mobi.HomeFragment;

public class ClipTabletHomeFragment extends HomeFragment {

}
