package com.vn.fa.base.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

/**
 * The app's requests (https://api.video-service.example/, with the account headers of
 * api.BaseRequest, or a bad sign) sent by FaRequest to the server stand-in: live TV (a channel's programme guide; its stream: a free channel plays for anyone, a
 * channel of a package asks an anonymous user to log in and an account without that package to
 * register it) and a series film (seasons, episodes, favourite).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerAppRequestsTest {

    private Application app;
    private final Map<String, String> headers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-tv");
        StubServer.start();
    }

    private <T> VegaObject<T> get(String path, Map<String, Object> params, java.lang.reflect.Type type) throws InterruptedException {
        final Object[] out = new Object[1];
        new FaRequest<VegaObject<T>>() {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        }.baseUrl("https://api.video-service.example/").path(path).params(params).dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<T>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<T> result) {
                        out[0] = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        out[0] = e;
                    }
                }).doRequest();
        await(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof VegaObject);
        @SuppressWarnings("unchecked") VegaObject<T> result = (VegaObject<T>) out[0];
        return result;
    }

    private VegaObject<StreamingData> stream(int channel) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("content_id", String.valueOf(channel));
        params.put("content_type", "LIVE_CHANNEL");
        return get("app/get_streams", params, new TypeToken<VegaObject<StreamingData>>() {
        }.getType());
    }

    /** Registers a fresh account through the login library and sends its tokens as BaseRequest does. */
    private void signIn() throws Exception {
        String phone = String.format("098%07d", System.nanoTime() % 10_000_000);
        final boolean[] sent = new boolean[1];
        SDKHelper.getOtpWithType(app, phone, 1, new OnCancelLoginInSelectedDeviceListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String account, String mess) {
                sent[0] = true;
            }

            @Override
            public void onFail(int code, String mess) {
            }
        });
        await(() -> sent[0]);
        final String[] id = new String[1];
        SDKHelper.doConfirmOtpToRegister(app, phone, StubServer.start().otpFor(phone), "pass123", new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                id[0] = "error " + throwable;
            }

            @Override
            public void onSuccess(int code, String message, SDKAccountObject account) {
                id[0] = account == null ? "code " + code : account.mAccountId;
            }
        });
        await(() -> id[0] != null);
        headers.put("access-token", PreferenceUtil.getAccessToken(app));
        headers.put("refresh-token", PreferenceUtil.getRefreshToken(app));
        headers.put("account-id", id[0]);
    }

    @Test
    public void theGuideListsADaysProgrammesInOrderAndEachOneOpens() throws Exception {
        VegaObject<List<Long>> days = get("app/live_channel/101/schedule_days", new HashMap<>(),
                new TypeToken<VegaObject<List<Long>>>() {
                }.getType());
        assertEquals(3, days.getData().size());
        Map<String, Object> params = new HashMap<>();
        params.put("live_channel_id", "101");
        params.put("day", String.valueOf(days.getData().get(1)));
        VegaObject<List<TvProgram>> day = get("app/live_channel_schedule/lists", params,
                new TypeToken<VegaObject<List<TvProgram>>>() {
                }.getType());
        assertEquals(3, day.getData().size());
        assertTrue(day.getData().get(0).getStart_timestamp() < day.getData().get(2).getStart_timestamp());

        VegaObject<ScheduleData> last = get("app/live_channel_schedule/" + day.getData().get(2).getId(), new HashMap<>(),
                new TypeToken<VegaObject<ScheduleData>>() {
                }.getType());
        VegaObject<ScheduleData> first = get("app/live_channel_schedule/" + day.getData().get(0).getId(), new HashMap<>(),
                new TypeToken<VegaObject<ScheduleData>>() {
                }.getType());
        assertEquals(101, last.getData().getLive_channel_id());
        assertTrue(first.getData().getEnd_time() <= last.getData().getStart_time());
        assertTrue(first.getData().getStart_time() >= days.getData().get(1));
        assertTrue(last.getData().getEnd_time() <= days.getData().get(1) + 86400);
    }

    @Test
    public void aRequestWithABadSignIsRefused() throws Exception {
        headers.put("platform", "smart_phone");
        headers.put("os", "android");
        headers.put("request-time", "20260101000000");
        headers.put("sign", "0123456789abcdef0123456789abcdef");
        assertEquals(402, stream(101).getCode());
    }

    @Test
    public void aFreeChannelPlaysForAnyone() throws Exception {
        VegaObject<StreamingData> result = stream(101);
        assertEquals(0, result.getCode());
        assertTrue(result.getData().getUrl().endsWith("/live_channel/101/index.m3u8"));
    }

    @Test
    public void aPackageChannelAsksForLoginThenForThePackage() throws Exception {
        assertEquals(403, stream(103).getCode());
        signIn();
        VegaObject<StreamingData> result = stream(103);
        assertEquals(405, result.getCode());
        assertEquals("1", result.getData().getListPackageCanView()); // the VIP package, by id
    }

    @Test
    public void aSeriesOpensWithItsSeasonsAndEpisodesAndCanBeAFavourite() throws Exception {
        signIn();
        java.lang.reflect.Type object = new TypeToken<VegaObject<JsonObject>>() {
        }.getType();
        JsonObject film = this.<JsonObject>get("app/film/202", new HashMap<>(), object).getData();
        assertEquals(1, film.get("is_series").getAsInt());
        assertEquals(2, film.getAsJsonArray("seasonList").size());
        int season = film.getAsJsonArray("seasonList").get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject episodes = this.<JsonObject>get("app/lists/" + season + "/clips", new HashMap<>(), object).getData();
        assertEquals(film.get("default_clip_id"), episodes.getAsJsonArray("lists").get(0).getAsJsonObject().get("id"));

        Map<String, Object> params = new HashMap<>();
        params.put("content_id", "202");
        params.put("content_type", "film");
        params.put("action", "add");
        assertEquals(0, get("app/favorite/make", params, object).getCode());
        assertEquals(1, this.<JsonObject>get("app/film/202", new HashMap<>(), object).getData().get("is_favorite").getAsInt());
        // The first episode belongs to the series' package, which this account hasn't got.
        params.put("content_id", episodes.getAsJsonArray("lists").get(0).getAsJsonObject().get("id").getAsString());
        params.put("content_type", "CLIP");
        assertEquals(405, get("app/get_streams", params, object).getCode());
    }
}
