/*
 * Broadcast receiver that, on each broadcast it receives, builds a bundle describing an
 * app-install item. Any exception while doing so is printed and logged under the "firebase" tag.
 */
package vn.com.mimenix.clipvn.analytic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class InstallListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			Bundle bundle = new Bundle();
			bundle.putString("item_id", "0");
			bundle.putString("item_name", "Install App");
			bundle.putString("content_type", "Install");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("firebase", "log event install app -> fail " + e.getMessage());
		}

	}

}
