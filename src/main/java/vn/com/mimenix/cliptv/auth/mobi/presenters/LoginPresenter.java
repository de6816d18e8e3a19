/*
 * Presenter with no members of its own, extending BasePresenter without a view type.
 */
package vn.com.mimenix.cliptv.auth.mobi.presenters;

import com.vn.fa.base.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter {}
