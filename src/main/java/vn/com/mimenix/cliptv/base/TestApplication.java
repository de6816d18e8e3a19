/*
 * Application for the playback test. It gives PlayerSDK an in-memory key store and the OMA plugin
 * before init, then sets the Widevine L3 and HD content fields.
 */
package vn.com.mimenix.cliptv.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.castlabs.android.PlayerSDK;
import com.castlabs.android.drm.MemoryKeyStore;
import com.castlabs.sdk.oma.OmaPlugin;

public class TestApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PlayerSDK.DEFAULT_KEY_STORE = new MemoryKeyStore();
		PlayerSDK.register(new OmaPlugin(false));
		PlayerSDK.init(getApplicationContext());
		PlayerSDK.FORCE_WIDEVINE_L3 = true;
		PlayerSDK.PLAYBACK_HD_CONTENT = 30;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed here, before onCreate runs, so that classes in the
		// secondary dex files can be loaded.
		MultiDex.install(this);
	}
}
