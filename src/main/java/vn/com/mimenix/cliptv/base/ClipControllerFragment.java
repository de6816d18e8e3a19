/*
 * Maps a screen enum to a fragment: each call creates a new welcome, login or verify fragment,
 * while HOME delegates to HomeUlti.
 */
package vn.com.mimenix.cliptv.base;

import androidx.fragment.app.Fragment;

import vn.com.mimenix.cliptv.auth.mobi.LoginFragment;
import vn.com.mimenix.cliptv.auth.mobi.VerifyLoginFragment;
import vn.com.mimenix.cliptv.home.mobi.ClipMobiWelcomeFragment;

public class ClipControllerFragment {
    public enum FragmentType {
        WELCOME, HOME, LOGIN, VERIFY_LOGIN
    }

    /**
     * A null type matches no branch and returns the blank Fragment created first; every enum value
     * has its own branch.
     */
    public static Fragment getFragment(FragmentType fragmentType) {
        Fragment fragment = new Fragment();
        if (fragmentType == FragmentType.WELCOME) {
            fragment = new ClipMobiWelcomeFragment();
        } else if (fragmentType == FragmentType.HOME) {
            fragment = HomeUlti.getInstance().getHome();
        } else if (fragmentType == FragmentType.LOGIN) {
            fragment = new LoginFragment();
        } else if (fragmentType == FragmentType.VERIFY_LOGIN) {
            fragment = new VerifyLoginFragment();
        }

        return fragment;
    }
}
