/*
 * Declares the two interfaces an account screen splits into: IPresenter exposes loading, account
 * lookup and two logout entry points, while IView receives account names, package titles with day
 * counts, loading state, visibility changes and a finish request.
 */
package vn.com.mimenix.cliptv.user;

import vn.com.mimenix.cliptv.model.Account;

public interface AccountContract {
    interface IView {
        void sendEvent(Object event);

        void loadAvatar();

        void setAccountName(String fullName, String accountName, String phone);

        void setTitlePackageVip(String title);

        void setPackageVip(String name, int currentTime, int numberDay);

        void setPackageEducation(String name, int currentTime, int numberDay);

        void setPackageKPlus(String name, int currentTime, int numberDay);

        void visibleLoading(boolean visible);

        void finishActivity();

        void setPackageEducationVisible(int visibility);
    }

    interface IPresenter {
        void logOut();

        Account getAccount();

        void doLogOut();

        void loadData();
    }
}
