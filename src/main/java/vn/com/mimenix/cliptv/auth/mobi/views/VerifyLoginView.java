/*
 * Marker view contract that adds no methods to MvpView; VerifyLoginPresenter is typed on it.
 */
package vn.com.mimenix.cliptv.auth.mobi.views;

import com.vn.fa.base.mvp.MvpView;

public interface VerifyLoginView extends MvpView {
}
