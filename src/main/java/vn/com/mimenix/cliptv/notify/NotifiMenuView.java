/*
 * Contract for a notification list view: receive a result that wraps Notify items, or show an
 * error message.
 */
package vn.com.mimenix.cliptv.notify;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.model.Notify;

public interface NotifiMenuView extends MvpView {

    public void updateData(VegaObject<ArrayList<Notify>> result);

    public void showError(String message);
}
