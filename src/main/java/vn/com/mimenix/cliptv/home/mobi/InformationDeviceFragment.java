/*
 * Shows device information: the device id, the stored push registration id, the app version and,
 * when developer mode is on, the access and refresh tokens. initView fills the views through init
 * and then attaches copy handlers through listener. Tapping the device or push row opens a dialog
 * whose done button copies the text, while the token rows copy at once and show a toast. On a
 * HomeActivity it sets the home title and hides search while shown, and on view destruction it
 * restores the previous title and shows search again.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.vn.fa.base.util.PakageUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;
import vn.com.mimenix.projectbase.util.GAAndGCMUtil;

public class InformationDeviceFragment extends BaseFragment {

    /**
     * These four and tvVersion are looked up by hand in init rather than bound, so they stay null
     * until init runs.
     */
    private LinearLayout btnDevice;
    private LinearLayout btnTokenNotify;
    private TextView tvDevice;
    private TextView tvTokenNotify;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_accesstoken)
    TextView tvAccesstoken;
    @BindView(R.id.tv_refresh_token)
    TextView tvRefreshtoken;
    @BindView(R.id.layout_accesstoken)
    LinearLayout layoutAccesstoken;
    @BindView(R.id.layout_refresh_token)
    LinearLayout layoutRefreshToken;
    private TextView tvVersion;

    /**
     * On tablets the back press is sent out as an event; on phones the fragment removes itself.
     */
    @OnClick({R.id.imgBack})
    void onBack() {
        if(ClipApplication.getInstance().isTablet()) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else {
            closeFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_infor_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Returns before any view work if the fragment is no longer attached, since the steps
        // below need its activity.
        if (!isAdded()) {
            return;
        }
        super.initView(savedInstanceState);

        if(getActivity() != null && getActivity() instanceof HomeActivity){
            ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.info_device));
        }

        // init must run first, because listener attaches handlers to btnDevice and btnTokenNotify,
        // which init assigns.
        init();
        listener();

        // Tablets hide the back arrow and center the title horizontally.
        if(ClipApplication.getInstance().isTablet()) {
            imgBack.setVisibility(View.GONE);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Removes only this fragment with a committed transaction; requireActivity throws if the
     * fragment is not attached.
     */
    public void closeFragment(){
        //remove from activity
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        // Undoes what initView and onResume changed on the host: restores the previous page's
        // title and shows search again.
        if(getActivity() != null && getActivity() instanceof HomeActivity){
            ((HomeActivity) getActivity()).setTitleOnBackPage();
            ((HomeActivity) getActivity()).hideSearch(false);
        }
        super.onDestroyView();

    }

    private void listener() {
        btnDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog copies only when the done button is pressed; cancel closes it with no
                // effect.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.title_copy))
                        .setMessage(getString(R.string.message_copy))
                        .setNegativeButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the text currently shown, trimmed of surrounding
                                // whitespace.
                                ClipData clip = ClipData.newPlainText("Copied Text", tvDevice.getText().toString().trim());
                                clipboard.setPrimaryClip(clip);
                            }
                        }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        btnTokenNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.title_copy))
                        .setMessage(getString(R.string.message_copy_token))
                        .setNegativeButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Copied Text1", tvTokenNotify.getText().toString().trim());
                                clipboard.setPrimaryClip(clip);
                            }
                        }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }

    private void init() {
        btnDevice = root.findViewById(R.id.linear_device_id);
        btnTokenNotify = root.findViewById(R.id.linear_token_notify);
        tvDevice = root.findViewById(R.id.device_id);
        tvTokenNotify = root.findViewById(R.id.token_notify);
        tvVersion = root.findViewById(R.id.version);

        // This id is the one shown in the device row and copied from it.
        String device_id = GAAndGCMUtil.getDeviceId(getActivity());
        tvDevice.setText(device_id);
        String versionName = PakageUtil.getVersionName(getActivity(), getActivity().getPackageName());
        // The version view may be absent from the layout; when present, it shows the version name
        // prefixed with v.
        if(tvVersion != null)
            tvVersion.setText("v" + versionName);

        // Shows the registration id from GcmSharePreferenUtil, the same source the welcome screen
        // reads before sending the push id to the backend.
        tvTokenNotify.setText(GcmSharePreferenUtil.getRegistrationId(getActivity()));
        // Token rows appear only in developer mode; otherwise both are hidden.
        if(VegaSharePreferenceUtils.getDevMode(getContext())){
            layoutAccesstoken.setVisibility(View.VISIBLE);
            layoutRefreshToken.setVisibility(View.VISIBLE);
            // Tokens are read once here; the click handlers copy these captured values, not
            // whatever the application holds later.
            String accesstoken = ClipApplication.getInstance().accessToken;
            String refreshToken = ClipApplication.getInstance().refreshToken;
            layoutRefreshToken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast is shown before the clipboard is written.
                    showToastMessage("Refreshtoken đã được copy.");
                    ClipboardManager clipboard = (ClipboardManager)
                            getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("refreshtoken",refreshToken);
                    clipboard.setPrimaryClip(clip);
                }
            });
            layoutAccesstoken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastMessage("Accesstoken đã được copy.");
                    ClipboardManager clipboard = (ClipboardManager)
                            getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("accesstoken",accesstoken);
                    clipboard.setPrimaryClip(clip);
                }
            });
            // Concatenating with an empty string shows the text null for a null token instead of
            // failing.
            tvAccesstoken.setText(""+accesstoken);
            tvRefreshtoken.setText(""+refreshToken);
        }else{
            layoutAccesstoken.setVisibility(View.GONE);
            layoutRefreshToken.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the home search while this page is visible; onDestroyView shows it again.
        if(getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).hideSearch(true);
    }
}
