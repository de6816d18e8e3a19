/*
 * Presenter typed to NotifiMenuView that adds nothing to BasePresenter.
 */
package vn.com.mimenix.cliptv.notify;

import com.vn.fa.base.mvp.BasePresenter;

public class NotifiMenuPresenter extends BasePresenter<NotifiMenuView> {

}
