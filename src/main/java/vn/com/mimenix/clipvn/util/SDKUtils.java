/*
 * Static helpers shared across the app: base URL selection, JSON-to-object conversion, keyboard
 * and hint tweaks, date formatting and hashing, plus callback chains that call the server. The
 * four URL getters all read the context and sandbox flags from the NativeVegaID singleton, so its
 * mCtx must be set before they return anything but an empty string. checkForeign chains two
 * requests, the second needing the token from the first, and writes its result into that same
 * singleton. getDurationProduct builds on getCurrentTime, which uses VegaUtil's local time when
 * there is no context, the request fails, or the result is not from cache.
 */
package vn.com.mimenix.clipvn.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDCheckForeign;
import vn.com.mimenix.clipvn.api.VegaIDGetTokenCheckForeign;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetTime;
import vn.com.mimenix.clipvn.base.ActionbarStyle;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

public class SDKUtils {

    // Fetches a token, then asks the server for the country code and flags the user as foreign if it is not VN
    public static void checkForeign(final Context ctx) {
        // The token request runs first and only its success callback starts the country lookup, so
        // a failed token request leaves isForeign at whatever value it already held.
        new VegaIDGetTokenCheckForeign(ctx).setListenerSuccess(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    // A response without access_token throws JSONException, which is only logged,
                    // so no country check is made.
                    String accessToken = new JSONObject(response.toString()).getString("access_token");
                    new VegaIDCheckForeign(ctx).setHeader(accessToken).setListenerSuccess(new Response.Listener() {
                        @Override
                        public void onResponse(Object result) {
                            Log.e("check foreign", result.toString());
                            try {
                                String countryCode = new JSONObject(result.toString()).getJSONObject("data")
                                        .getString("country_code");
                                // Only a non-empty code other than VN marks the user foreign, and
                                // an empty code counts as local; a reply missing data or
                                // country_code throws and leaves the flag unchanged.
                                if (countryCode != null && !countryCode.isEmpty() && !countryCode.equals("VN")) {
                                    NativeVegaID.getInstance().isForeign = true;
                                    Log.e("check", "Di ngoai ra n\u01b0\u1edbc");
                                } else {
                                    NativeVegaID.getInstance().isForeign = false;
                                    Log.e("check", "H\u00f2a m\u00ecnh v\u1edbi s\u00f4ng qu\u00ea");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setListenerError(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("check foreign error", error.toString());
                        }
                    }).checkForeign();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setListenerError(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check foreign error", error.toString());
            }
        }).getToken();
    }

    /**
     * An explicit choice flagged by isActiveMethodSetSandbox wins over the is_sandbox resource;
     * without a context the result is an empty string, so callers building URLs get a relative
     * path.
     */
    public static String getUrlZenID() {
        Context ctx = NativeVegaID.getInstance().mCtx;
        if (ctx == null) return "";
        boolean sandbox = false;
        if (NativeVegaID.getInstance().isActiveMethodSetSandbox)
            sandbox = NativeVegaID.getInstance().isSanboxUrl;
        else
            sandbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
        Log.e("VEGA", "IS_SANDBOX: " + sandbox + "URL ZEN: " + ctx.getString(sandbox ? R.string.sanbox_url_zenid : R.string.base_url_zenid));
        return ctx.getString(sandbox ? R.string.sanbox_url_zenid : R.string.base_url_zenid);
    }

    public static String getUrlBillingZenID() {
        Context ctx = NativeVegaID.getInstance().mCtx;
        if (ctx == null) return "";
        boolean sandbox = false;
        if (NativeVegaID.getInstance().isActiveMethodSetSandbox)
            sandbox = NativeVegaID.getInstance().isSanboxUrl;
        else
            sandbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
        // The negated condition still maps sandbox true to the sandbox resource and false to the
        // base one, the same mapping as getUrlZenID.
        Log.e("VEGA", "IS_SANDBOX: " + sandbox + "URL BILLING ZEN: " + ctx.getString(!sandbox ? R.string.base_url_billing_zenid : R.string.sanbox_url_billing_zenid));
        return ctx.getString(!sandbox ? R.string.base_url_billing_zenid : R.string.sanbox_url_billing_zenid);
    }

    public static String getUrl() {
        Context ctx = NativeVegaID.getInstance().mCtx;
        if (ctx != null) {
            boolean sandbox = false;
            // Unlike the other getters, a failure reading the sandbox flag is caught here and
            // sandbox stays false, so the production URL is used.
            try {
                if (NativeVegaID.getInstance().isActiveMethodSetSandbox)
                    sandbox = NativeVegaID.getInstance().isSanboxUrl;
                else
                    sandbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("VEGA", "IS_SANDBOX: " + sandbox + "URL ID: " + ctx.getString(!sandbox ? R.string.base_url_vegaid : R.string.sanbox_url_vegaid));
            return ctx.getString(!sandbox ? R.string.base_url_vegaid : R.string.sanbox_url_vegaid);
        }
        Log.e("Error set url", "Context Null");
        return "";
    }

    /**
     * Same selection as getUrl but for the billing endpoint, without the exception guard, and it
     * returns an empty string without logging when there is no context.
     */
    public static String getUrlBilling() {
        Context ctx = NativeVegaID.getInstance().mCtx;
        if (ctx != null) {
            boolean sandbox = false;
            if (NativeVegaID.getInstance().isActiveMethodSetSandbox)
                sandbox = NativeVegaID.getInstance().isSanboxUrl;
            else
                sandbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
            Log.e("VEGA", "IS_SANDBOX: " + sandbox + "URL BILLING ID: " + ctx.getString(!sandbox ? R.string.base_url_billing : R.string.sanbox_url_billing_vegaid));
            return ctx.getString(!sandbox ? R.string.base_url_billing : R.string.sanbox_url_billing_vegaid);
        }
        return "";
    }

    /**
     * Clears all padding, so no space is reserved above the content for the action bar.
     */
    public static ActionbarStyle getActionbarStyleOverlay(final View view, final Activity ctx) {
        return new ActionbarStyle() {
            @Override
            public void setActionbarPadding() {
                view.setPadding(0, 0, 0, 0);
            }
        };
    }

    /**
     * Padding applies only when a caller invokes setActionbarPadding, and then the top inset
     * equals DeviceUtil.getActionbarHeight(ctx).
     */
    public static ActionbarStyle getActionbarNomal(final View view, final Activity ctx) {
        return new ActionbarStyle() {
            @Override
            public void setActionbarPadding() {
                view.setPadding(0, DeviceUtil.getActionbarHeight(ctx), 0, 0);
            }
        };
    }

    /**
     * Each element is turned back into a JSON string and parsed by Gson into clazz; elements that
     * fail to parse are logged and skipped, so the list may be shorter than the array. A null
     * array gives an empty list, never null.
     */
    public static <T> ArrayList<T> getFromArrayJSON(JSONArray array, Class<T> clazz) {
        ArrayList<T> listData = new ArrayList<>();
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                try {
                    listData.add(gson.fromJson(array.get(i).toString(), clazz));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return listData;
    }

    public static void shareText(NativeActivityBase context, String content) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.title_share)));
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, so the 16 MD5 bytes give 32
     * characters; getBytes uses the platform default charset. If MD5 is unavailable the result is
     * an empty string.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The 0xFF mask stops negative bytes sign-extending: byte -1 would otherwise give
                // ffffffff instead of ff, and byte 0x0A gives a, which the loop pads to 0a.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the decor view's window token, so no focused view is needed; a null or finishing
     * activity is skipped.
     */
    public static void hideSoftKeyboard(Activity ctx) {
        if (ctx != null && !ctx.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(ctx.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public static void showSoftKeyboard(Activity ctx, View view) {
        if (ctx != null && !ctx.isFinishing() && view != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Focus is requested first because showSoftInput acts on the view that currently
                // has focus.
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        }
    }

    /**
     * Appends a red asterisk to each field's current hint through Html.fromHtml; calling it again
     * on the same field adds a second asterisk.
     */
    public static void makeEditextMarkRequire(EditText... view) {
        for (int i = 0; i < view.length; i++) {
            String requiresMark = view[i].getHint() + "<font color=\"#FF0000\">*</font>";
            view[i].setHint(Html.fromHtml(requiresMark));
        }
    }

    /**
     * Formats with the device's default locale, so month and day names follow the device language.
     */
    public static String convertDateToString(Date date, String pattern) {
        SimpleDateFormat newFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return newFormat.format(date);
    }

    /**
     * Returns the input unchanged when it does not match current, and an empty string when a
     * pattern is invalid or another exception occurs. Example: time 1430 with pattern HHmm and new
     * pattern HH:mm gives 14:30.
     */
    public static String changeTimeStringFormat(String time, String current, String newPatern) {
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatCurrent = new SimpleDateFormat(current, Locale.getDefault());
            Date date;
            try {
                date = formatCurrent.parse(time);
                return convertDateToString(date, newPatern);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return time;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same fallback rules as changeTimeStringFormat; the span is measured against now at minute
     * granularity with abbreviated month names, so a time 90 seconds ago rounds to one minute.
     */
    public static String getTimeRelative(String time, String current) {
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatCurrent = new SimpleDateFormat(current, Locale.getDefault());
            Date date;
            try {
                date = formatCurrent.parse(time);
                return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH).toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return time;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context ctx) {
        try {
            String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return android_id;
        } catch (Exception e) {
            return ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        }
    }

    public static void setOnTime(final Context ctx, final OnTimeListener onTime) {
        try {
            // Only VegaUtil's local time is read here and ctx is unused; a null or failing result
            // is replaced by the fixed string 20181010101010, which has the yyyyMMddHHmmss shape
            // that getDurationProduct parses.
            String datetime = VegaUtil.getCurrentTime();
            onTime.onResult(datetime == null ? "20181010101010" : datetime);
        } catch (Exception e) {
            onTime.onResult("20181010101010");
        }
    }

    /**
     * Each path ends in one onResult call: json.data only when the result came from cache,
     * otherwise VegaUtil's local time, including on request error or when ctx is null.
     */
    public static void getCurrentTime(Context ctx, OnTimeListener onTime) {
        if (ctx == null) {
            onTime.onResult(VegaUtil.getCurrentTime());
        } else {
            VegaIDGetTime vegaIDGetTime = new VegaIDGetTime(ctx);
            vegaIDGetTime.setListener(new LoadObjectListenerV1() {
                @Override
                public void onFinish(boolean iscache, VegaObject vdata, VegaJsonV1 json) {
                    Log.e("TIME", json.toString());
                    if (iscache) onTime.onResult(json.data);
                    else onTime.onResult(VegaUtil.getCurrentTime());
                }

                @Override
                public void onRequestError(String error) {
                    onTime.onResult(VegaUtil.getCurrentTime());
                }
            });
            vegaIDGetTime.doGetTime();
        }
    }

    /**
     * Adds mDurationProduct days to the current time and reports the end as MM/dd/yyyy HH:mm:ss
     * through onTime.
     */
    public static void getDurationProduct(Context ctx, OnTimeListener onTime) {
        SDKUtils.getCurrentTime(ctx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                int duration = NativeVegaID.getInstance().mDurationProduct;
                // The incoming time must be yyyyMMddHHmmss; if it cannot be parsed the callback
                // still fires, with a fixed epoch-start string.
                SimpleDateFormat formatCurrent = new SimpleDateFormat("yyyyMMddHHmmss");
                String dateEnd = "";
                try {
                    Date date = formatCurrent.parse(time);
                    SimpleDateFormat formatEnd = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    // DAYS.toMillis returns a long, so a duration of 30 becomes 30 × 86,400,000 =
                    // 2,592,000,000 ms, which is past the int range.
                    long timeDurationMilis = TimeUnit.DAYS.toMillis(duration);
                    Calendar localCalendar = Calendar.getInstance();
                    localCalendar.setTimeInMillis(date.getTime() + timeDurationMilis);
                    dateEnd = formatEnd.format(localCalendar.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    dateEnd = "01/01/1970 00:00:00";
                }
                onTime.onResult(dateEnd);
            }
        });

    }
}
