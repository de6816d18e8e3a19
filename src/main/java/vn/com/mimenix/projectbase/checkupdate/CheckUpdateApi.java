package vn.com.mimenix.projectbase.checkupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.LoadObjectListener;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.DeviceUtil;

public class CheckUpdateApi {

    public CheckUpdateApi() {

    }

    /**
     * Check update bên dưới sẽ gọi API get thông tin của update
     * bạn có thế ghi đè getAPI() để thay đổi tên api
     * <p>
     * khi có thông tin từ api vegaJson sẽ được phân tách ra bằng UpdateInfo.class --> LoadObjectListener<UpdateInfo> listener
     * lưu thông tin update vào object updateInfo
     * </p>
     * Nếu updateInfo.update = true ta sẽ gọi tới showDialogUpdate(ctx, updateInfo) nó sẽ show dialog update với thông tin
     * từ updateInfo
     * getTitleUpdateDialog() : ghi đè để chuyển title thành của riêng ứng dụng , dialogUpdate
     * có 2 nút : close_dialog_update - đóng dialog không update, nếu đang bắt update tất yếu thì đóng luôn app
     * do_update sẽ gọi gotoStore để mở storeUrl, nếu đang bắt update tất yếu thì đóng luôn app
     */


    protected String getAPI() {
        return "checkVersionInfo";
    }

    /**
     * Sends os, the app version from DeviceUtil and the SDK level; subclasses can override this to
     * change the map.
     */
    protected LinkedHashMap<String, String> getParam(final Context ctx) {
        return RequestUtil.buildPara(ParaItem.buildItem("os", "Android"),
                ParaItem.buildItem("app_version", String.valueOf(DeviceUtil.getAppVersion(ctx))),
                ParaItem.buildItem("os_version", String.valueOf(Build.VERSION.SDK_INT)));
    }

    public void checkUpdate(final Context ctx, AddRequestTag addRequestTag) {
        NewApiBase<UpdateInfo> newApiBase = new NewApiBase<UpdateInfo>(getAPI(), UpdateInfo.class, ctx, addRequestTag);
        newApiBase.needCache = false;
        newApiBase.loadObjectListener = new LoadObjectListener<UpdateInfo>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            public void onRequestError(String errorMesage) {

            }

            @Override
            public void onFinish(boolean isSuccess, UpdateInfo object, VegaJson vegaJson) {
                // The dialog shows only on success with a non-null object whose update is true.
                // Any exception while showing it is dropped, so a failed check stays silent.
                try {
                    if (isSuccess && object != null && object.update) {
                        showDialogUpdate(ctx, object);
                    }
                } catch (Exception ex) {
                    //do nothing
                }
            }
        };

        newApiBase.paras = getParam(ctx);

        //gọi api tới máy chủ để check update
        newApiBase.loadObject();
    }

    protected void showDialogUpdate(final Context ctx, final UpdateInfo updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // Not cancelable, so back or an outside tap can't close it and the user must pick a
        // button.
        builder.setTitle(getTitleUpdateDialog())
                .setMessage(updateInfo.message)
                .setCancelable(false)
                .setNegativeButton(R.string.close_dialog_update,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // For a required update, closing the dialog ends the process
                                // instead of returning to the app.
                                if (updateInfo.required) {
                                    //thoat app
                                    System.exit(0);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        })
                .setPositiveButton(R.string.do_update, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store intent is fired before exiting, so a required update still
                        // opens the store.
                        gotoStore(updateInfo.storeUrl, ctx);
                        dialog.dismiss();
                        if (updateInfo.required) {
                            //thoat app
                            System.exit(0);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A bad url, a missing handler or a context that can't start activities is swallowed, and
     * nothing opens.
     */
    protected void gotoStore(String url, Context ctx) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            ctx.startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * Override to use an app-specific title.
     */
    protected int getTitleUpdateDialog() {
        return R.string.have_new_update_dialog_title;
    }
}
