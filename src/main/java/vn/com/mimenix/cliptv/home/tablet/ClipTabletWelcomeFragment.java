/*
 * Tablet welcome screen inheriting all of ClipMobiWelcomeFragment's behaviour unchanged.
 */
package vn.com.mimenix.cliptv.home.tablet;

import vn.com.mimenix.cliptv.home.mobi.ClipMobiWelcomeFragment;

public class ClipTabletWelcomeFragment extends ClipMobiWelcomeFragment {
}
