/*
 * Lazily created singleton whose getHome builds a fresh HomeFragment on every call, so callers
 * never receive a shared fragment through it.
 */
package vn.com.mimenix.cliptv.base;

import vn.com.mimenix.cliptv.home.mobi.HomeFragment;

public class HomeUlti {

    private static HomeUlti _instance;
    


    private HomeFragment _home;

    public static HomeUlti getInstance(){
        if(_instance == null) {
            _instance = new HomeUlti();
        }
        return _instance;
    }

    public HomeFragment getHome() {
        return new HomeFragment();
    }

    public void setHome(HomeFragment _home) {
    }
}
