/*
 * Loads the account's logged-in devices from the server, lists every device except the current one
 * (is_me == 0), and lets the user pick which of them to log out. Picks arrive two ways: one at a
 * time through CheckListDeviceEvent (handleEvent), or all at once through the select-all checkbox.
 * Both paths keep arrItemSelected, the select-all tick and the disconnect button in step. The
 * disconnect button requests an OTP through SDKHelper and then opens ConfirmDeviceLogoutFragment
 * with the selection. initView must create the lists and adapter before getListDevice runs,
 * because the callbacks write into them.
 */
package vn.com.mimenix.cliptv.logout_device;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.logout_device.event.CheckListDeviceEvent;
import vn.com.mimenix.cliptv.model.ContainsListDeviceObject;
import vn.com.mimenix.cliptv.model.DeviceLogined;
import vn.com.mimenix.cliptv.model.TypeShowListDeviceLogining;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;

public class ListDeviceLoginingFragment extends BaseFragment {
    @BindView(R.id.list_device)
    RecyclerViewWrapper recyclerViewListDevice;
    @BindView(R.id.btn_select_all)
    CheckBox btnSelectAll;
    /**
     * Replaced by a fresh adapter in processData, so any reference to it must be re-read after
     * data loads.
     */
    private VegaBindAdapter adapter;
    @BindView(R.id.btn_disconnect)
    Button btnDisconnect;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.label_manager_device)
    TextView title;
    @BindView(R.id.layout_botton)
    LinearLayout layout_botton;

    /**
     * Devices shown in the list, meaning only those whose is_me is 0; rows are matched to it by id
     * when their selected flag changes.
     */
    private ArrayList<DeviceLogined> arrItems;
    /**
     * Devices currently chosen for logout, in the order they were picked.
     */
    private ArrayList<DeviceLogined> arrItemSelected;

    /**
     * Wraps arrItemSelected so it can be put into the bundle as a Serializable for the confirm
     * screen.
     */
    private ContainsListDeviceObject containsListDeviceObject;
    /**
     * The full server list, including the current device; its size minus one is treated as "every
     * other device".
     */
    private List<DeviceLogined> allListDevice;

    /**
     * On tablets the back press is sent as a NotifyEvent for another component to handle; on
     * phones this fragment removes itself.
     */
    @OnClick(R.id.imgBack)
    void onBack() {
        if (ClipApplication.getInstance().isTablet()) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else closeFragment();
    }

    /**
     * Removes only this fragment, without adding to the back stack, so the screen beneath is shown
     * again.
     */
    public void closeFragment() {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_device_to_logout_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        arrItems = new ArrayList<>();
        arrItemSelected = new ArrayList<>();
        allListDevice = new ArrayList<>();

        adapter = new VegaBindAdapter();
        containsListDeviceObject = new ContainsListDeviceObject();

        getListDevice();
        btnSelectAll.setOnClickListener(onClickSelect);

        if(ClipApplication.getInstance().isTablet()) {
            title.setGravity(Gravity.CENTER);
            imgBack.setVisibility(View.GONE);
        }

        // The button is disabled for one second after each tap so repeated taps cannot start
        // several OTP requests. The null check is there because unbinding clears the field if the
        // view is destroyed before the delay ends.
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDisconnect.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (btnDisconnect != null)
                            btnDisconnect.setEnabled(true);
                    };
                }, 1000);

                // With nothing selected, only a toast is shown and no request is made.
                if (arrItemSelected != null && arrItemSelected.size() > 0) {
                    showLoading();
                    doRequestOtp();
                } else {
                    Toast.makeText(getContext(), getString(R.string.toast_err_logout_device), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends GET_LIST_DEVICE with no parameters and parses the reply as
     * VegaObject<List<DeviceLogined>>. A null reply, null data or an empty list all end in the
     * same empty state: the list is marked as ended and the bottom bar is hidden.
     */
    private void getListDevice() {
        ClipRequestFactory.getInstance().
                getRequest(ClipRequestFactory.DemoRequestType.GET_LIST_DEVICE).
                params(new HashMap<>()).
                dataType(new TypeToken<VegaObject<List<DeviceLogined>>>() {
                }.getType()).
                callBack(new FaRequest.RequestCallBack<VegaObject<List<DeviceLogined>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // A failed request shows the same empty state as an empty result.
                        recyclerViewListDevice.endData();
                        recyclerViewListDevice.setAdapter(adapter);
                        layout_botton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish(VegaObject<List<DeviceLogined>> listVegaObject) {
                        hideLoading();
                        if (listVegaObject != null && listVegaObject.getData() != null
                                && listVegaObject.getData().size() > 0) {
                            // The full list is kept before filtering so the "all other devices"
                            // counts can compare against it.
                            allListDevice = listVegaObject.getData();
                            processData(listVegaObject.getData());
                            layout_botton.setVisibility(View.VISIBLE);
                        } else {
                            recyclerViewListDevice.endData();
                            recyclerViewListDevice.setAdapter(adapter);
                            layout_botton.setVisibility(View.GONE);
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Sets every device to the MID display type, but only appends devices with is_me == 0 to
     * arrItems. Example: a server list of 3 with one current device gives 2 rows. arrItems is
     * appended to, not cleared.
     */
    private void processData(List<DeviceLogined> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setTypeShow(TypeShowListDeviceLogining.MID);
            if (data.get(i).getIs_me() == 0) {
                arrItems.add(data.get(i));
            }
        }

        adapter = new VegaBindAdapter();
        adapter.addAllDataObject((List) arrItems);
        recyclerViewListDevice.setAdapter(adapter);
        hideLoading();
    }

    /**
     * By the time onClick runs, the CheckBox has already toggled, so isChecked() is the state the
     * user just chose.
     */
    View.OnClickListener onClickSelect = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // nothing to do while the list is empty
            if (btnSelectAll.isChecked()) {
                if (adapter.getItemCount() == 0) {
                    return;
                }

            }else{
                if (adapter.getItemCount() == 0) {
                    return;
                }

            }

            if (btnSelectAll.isChecked()) {
                // Select-all needs at least one device besides the current one. For example, a
                // server list of size 1 holds only this device, so a toast is shown instead.
                if(allListDevice.size() > 1) {
                    arrItemSelected.clear();
                    if (getContext() != null) {
                        btnDisconnect.setEnabled(true);
                    }
                    btnSelectAll.setChecked(true);

                    // Marks every row, skipping any marked as the current device. The selection is
                    // then rebuilt from the flags, so it matches exactly what the list shows.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (((DeviceLogined) adapter.getItemData(i)).getIs_me() == 1) {
                            continue;
                        }
                        ((DeviceLogined) adapter.getItemData(i)).setSelected(true);
                    }

                    adapter.notifyDataSetChanged();

                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if ( ((DeviceLogined) adapter.getItemData(i)).isSelected()) {
                            arrItemSelected.add((DeviceLogined) adapter.getItemData(i));
                        }
                    }
                } else {
                    showToastMessage(getString(R.string.no_device_to_logout));
                    return;
                }
            } else {
                // Clearing the selection disables disconnect and removes every row's selected
                // flag, except on the current device.
                arrItemSelected.clear();
                if (getContext() != null) {
                    btnDisconnect.setEnabled(false);
                }

                btnSelectAll.setChecked(false);

                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if ( ((DeviceLogined) adapter.getItemData(i)).getIs_me() == 1) {
                        continue;
                    }
                    ((DeviceLogined) adapter.getItemData(i)).setSelected(false);
                }

                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof CheckListDeviceEvent) {
            CheckListDeviceEvent checkListDeviceEvent = (CheckListDeviceEvent) event;
            CheckListDeviceEvent.CheckType checkType = checkListDeviceEvent.getType();
            DeviceLogined deviceItem = (DeviceLogined) checkListDeviceEvent.getDevice();
            if (checkType == CheckListDeviceEvent.CheckType.CHECK) {
                selectDeviceSelected(deviceItem);
            } else if (checkType == CheckListDeviceEvent.CheckType.UNCHECK){
                removeDeviceSelected(deviceItem);
            }
        }
    }

    /**
     * Asks the SDK to send an OTP to the account's phone, using the message_sms text, before any
     * logout happens. Callbacks re-check getActivity() because they can arrive after the fragment
     * is detached.
     */
    private void doRequestOtp() {
        if (getActivity() == null) return;
        String message = getString(R.string.message_sms);
        SDKHelper.getOtpToCancelLogin(getActivity(), ClipApplication.account.getPhone(), message, new OnCancelLoginInSelectedDeviceListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String orderId, String message) {
                if (getActivity() == null) return;
                hideLoading();
                Bundle bundle = new Bundle();
                // When the selection covers every device but the current one, only the
                // LOGOUT_ALL_DEVICES flag is sent. For example, 3 of 4 server devices matches 4 -
                // 1. Otherwise the selection wrapper is sent too.
                if (arrItemSelected != null && allListDevice != null && arrItemSelected.size() == allListDevice.size() - 1) {
                    bundle.putBoolean("LOGOUT_ALL_DEVICES", true);
                } else {
                    bundle.putSerializable("LIST_DEVICE_LOGOUT", containsListDeviceObject);
                    bundle.putBoolean("LOGOUT_ALL_DEVICES", false);
                }

                ((ManagerAccountActivity) getActivity()).showScreen(new ConfirmDeviceLogoutFragment(), bundle);
            }

            @Override
            public void onFail(int code, String message) {
                hideLoading();
                showToastMessage(message);
            }
        });
    }

    /**
     * The select-all check runs before the entry is removed, comparing the selection size to the
     * full server list. Only the first selected entry with a matching id is removed. The
     * disconnect button stays enabled only while something remains selected.
     */
    private void removeDeviceSelected(DeviceLogined deviceItem) {
        if (arrItemSelected.size() == 0) return;
        if (arrItemSelected.size() != allListDevice.size()) btnSelectAll.setChecked(false);

        for (int i = 0; i < arrItemSelected.size(); i++) {
            if (arrItemSelected.get(i).getId() == deviceItem.getId()) {
                arrItemSelected.remove(i);
                break;
            }
        }
        if(getContext() != null && arrItemSelected != null && arrItemSelected.size() > 0) {
            btnDisconnect.setEnabled(true);
        } else {
            btnDisconnect.setEnabled(false);
        }

        // If no rows are shown, the method returns here and skips the wrapper update and the
        // refresh.
        if(arrItems.size() == 0) return;
        for (int i = 0; i < arrItems.size(); i++) {
            if (arrItems.get(i).getId() == deviceItem.getId()) {
                arrItems.get(i).setSelected(false);
                break;
            }
        }

        containsListDeviceObject.setListDeviceLoginingObject(arrItemSelected);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends without checking for an existing entry, so each device should send CHECK only once
     * while unselected. Select-all is ticked once the count reaches the full list size minus one;
     * for example, a 3rd pick out of 4 server devices.
     */
    private void selectDeviceSelected(DeviceLogined deviceItem) {
        arrItemSelected.add(deviceItem);

        if (arrItemSelected.size() == allListDevice.size() - 1) btnSelectAll.setChecked(true);

        if(arrItems.size() == 0) return;
        for (int i = 0; i < arrItems.size(); i++) {
            if (arrItems.get(i).getId() == deviceItem.getId()) {
                arrItems.get(i).setSelected(true);
                break;
            }
        }

        if(getContext() != null && arrItemSelected != null && arrItemSelected.size() > 0) {
            btnDisconnect.setEnabled(true);
        } else {
            btnDisconnect.setEnabled(false);
        }

        containsListDeviceObject.setListDeviceLoginingObject(arrItemSelected);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
