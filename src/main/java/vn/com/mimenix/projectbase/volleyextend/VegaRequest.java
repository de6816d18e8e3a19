/*
 * Abstract Volley request base that adds a per-request flag, true by default, saying whether the
 * request wants session-timeout handling, plus one static OnSessionTimeout handler shared by all
 * instances.
 */
package vn.com.mimenix.projectbase.volleyextend;

import com.android.volley.OnSessionTimeout;
import com.android.volley.Request;
import com.android.volley.Response;

public abstract class VegaRequest<T> extends Request<T> {
	public static OnSessionTimeout onSessionTimeout;
	private boolean isNeedListenSessionTimeout = true;

	public VegaRequest(int method, String url, Response.ErrorListener listener) {
		super(method, url, listener);
	}

	public boolean isNeedListenTimeout() {
		return isNeedListenSessionTimeout;
	}

	public void setListenTimeout(boolean isNeedListenSessionTimeout) {
		this.isNeedListenSessionTimeout = isNeedListenSessionTimeout;
	}
}
