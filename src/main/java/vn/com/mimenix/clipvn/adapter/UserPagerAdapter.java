/*
 * Supplies the account screen's tabs. Titles come from the list_user_tabs_controller string array,
 * and positions 0, 1 and 2 map to the user detail, recharge history and connected devices
 * fragments. Creating the history tab first sets the global ApplicationBase.baseUrl to the billing
 * URL for the current service type. In review mode, when checkReview on the NativeVegaID singleton
 * is 1, only the first tab is reported.
 */
package vn.com.mimenix.clipvn.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentDevicesConnected;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentRechargeHistory;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentUserDetail;
import vn.com.mimenix.projectbase.ApplicationBase;

/**
 * Class adapter quản lý danh sách view tab
 */
public class UserPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * index tab đầu tiên
	 */
	public static final int INDEX = 0;

	/**
	 * Loaded once in the constructor. getCount returns its length, so the array must stay in step
	 * with the positions handled in getItem.
	 */
	private String[] listTabs;
	private Context ctx;

	public UserPagerAdapter(FragmentManager fm, FragmentActivity ctx) {
		super(fm);
		listTabs = ctx.getResources().getStringArray(R.array.list_user_tabs_controller);
		this.ctx = ctx;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new VegaIDFragmentUserDetail();
			break;

		case 1:
			// baseUrl is a static global and is overwritten each time position 1 is built. ZENID
			// picks the ZenID billing URL; any other service type picks the standard one.
			if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
				ApplicationBase.baseUrl = ctx.getString(R.string.base_url_billing_zenid);
			} else {
				ApplicationBase.baseUrl = ctx.getString(R.string.base_url_billing);
			}

			fragment = new VegaIDFragmentRechargeHistory();

			break;

		case 2:
			fragment = new VegaIDFragmentDevicesConnected();
			break;
		// Any position past 2 falls back to the user detail fragment.
		default:
			fragment = new VegaIDFragmentUserDetail();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Read on every call, so the count follows the current value of checkReview.
		if (NativeVegaID.getInstance().checkReview == 1) {
			// chế độ review chỉ hiển thị tab đầu tiên
			return 1;
		} else {
			return listTabs.length;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be within the array. In review mode, only position 0 is asked for.
		return listTabs[position];
	}

}
