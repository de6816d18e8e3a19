/*
 * Lets the user choose a nickname. The "type login" argument, read at setup, is passed as the flag
 * of the update request. Only a tap on the complete button submits; there is no keyboard action
 * handler. A valid, trimmed nickname triggers a progress dialog, then a time fetch through
 * SDKUtils.setOnTime, and then a VegaIDUpdateNickname request carrying the flag, time and
 * nickname.
 */
package vn.com.mimenix.clipvn.screen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDUpdateNickname;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDUpdateNickNameFragment extends NativeFragmentBaseCheckNetwork {

    private EditText mEtNickName;
    private ImageView mImgClearNickName;
    private RelativeLayout mRNickName;
    private TextView mBtnComplete;
    private String mNickName;
    private String mFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.sdk_update_nickname;
    }

    @Override
    protected void initViewObject() {
        // Requires the fragment to be created with an arguments Bundle. If the key is absent, the
        // flag is null and is passed on as is.
        mFlag = getArguments().getString("type login");
        initView();
        listener();
    }

    private void listener() {
        mBtnComplete.setOnClickListener(mOnUpdateNicknameListener);
    }

    private void initView() {
        if (mAct != null) {
            // Back navigation is hidden on this screen.
            mAct.setVisibilityBackButton(View.GONE);
        }
        mEtNickName = (EditText) mRoot.findViewById(R.id.et_nickname);
        mImgClearNickName = (ImageView) mRoot.findViewById(R.id.clear_text_nickname);
        mRNickName = (RelativeLayout) mRoot.findViewById(R.id.relative_nickname);
        mBtnComplete = (TextView) mRoot.findViewById(R.id.btn_login);

        mAct.setVisibility(mEtNickName, mImgClearNickName);

        // Focus and the keyboard are requested 300 ms later through the container's message queue,
        // not during setup.
        mRNickName.postDelayed(new Runnable() {
            public void run() {
                mEtNickName.requestFocus();
                mAct.showKeyBoard(mEtNickName);
            }
        }, 300);
    }

    private View.OnClickListener mOnUpdateNicknameListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isValidate()) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // The nickname request is built only once setOnTime delivers a time string, and it
                // reads mNickName as captured by isValidate.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {

                    @Override
                    public void onResult(String time) {
                        VegaIDUpdateNickname nickname = new VegaIDUpdateNickname(mAct);
                        nickname.setFlag(mFlag);
                        nickname.setTime(time);
                        nickname.setNickname(mNickName);
                        nickname.doUpdate();
                    }
                });
            }
        }
    };

    /**
     * Checks run in order: empty, then length, then characters. Each failure shows its own toast,
     * re-focuses the field after 300 ms and returns false. For example, "ab" fails on length,
     * "john_" fails on its last character, and "john.doe" passes.
     */
    private boolean isValidate() {
        mNickName = mEtNickName.getText().toString().trim();

        if (mNickName.isEmpty()) {
            mAct.showToast(getString(R.string.nickname_empty));
            mRNickName.postDelayed(new Runnable() {
                public void run() {
                    mEtNickName.requestFocus();
                    mAct.showKeyBoard(mEtNickName);
                }
            }, 300);
            return false;
        }

        // Length counts the trimmed text, so " abc " becomes "abc", has length 3, and is rejected.
        // The allowed range is 4 to 16 inclusive.
        if (mNickName.length() < 4 || mNickName.length() > 16) {
            mAct.showToast(getString(R.string.length_4_16_nickname));
            mRNickName.postDelayed(new Runnable() {
                public void run() {
                    mEtNickName.requestFocus();
                    mAct.showKeyBoard(mEtNickName);
                }
            }, 300);
            return false;
        }

        // Only letters, digits, '.' and '_' are allowed, and the nickname may not end with '.' or '_'
        if (!mNickName.matches("[a-zA-Z0-9._]*") || mNickName.charAt(mNickName.length() - 1) == '_'
                || mNickName.charAt(mNickName.length() - 1) == '.') {
            mAct.showToast(getString(R.string.special_char_nickname));
            mRNickName.postDelayed(new Runnable() {
                public void run() {
                    mEtNickName.requestFocus();
                    mAct.showKeyBoard(mEtNickName);
                }
            }, 300);
            return false;
        }

        return true;
    }

    @Override
    protected String titleActionBar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the nickname container and the complete button as the activity's focus list,
        // replacing the previous one. Unlike the email or phone screen, it does not show the
        // keyboard again on resume.
        ArrayList<View> list = new ArrayList<View>();
        list.add(mRNickName);
        list.add(mBtnComplete);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
    }
}
