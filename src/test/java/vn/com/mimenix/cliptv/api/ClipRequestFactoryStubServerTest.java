package vn.com.mimenix.cliptv.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Type;

/**
 * The app's own requests (ClipRequestFactory paths, BaseRequest's signed headers) against the
 * server stand-in at https://api.video-service.example/, parsed into the app's models: the home
 * rows, the live channels and their streams, a series film's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipRequestFactoryStubServerTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @SuppressWarnings("unchecked")
    private static <T> VegaObject<T> get(ClipRequestFactory.DemoRequestType type, String sub, Map<String, String> params,
                                         java.lang.reflect.Type dataType) {
        com.vn.fa.base.data.net.FaRequest request = ClipRequestFactory.getInstance().getRequest(type).params(params).dataType(dataType);
        if (sub != null) request.addSubPath(sub);
        return (VegaObject<T>) request.getApi().blockingFirst();
    }

    @Test
    public void homeRowsComeFromTheCatalogue() {
        VegaObject<List<HomeRowObject>> home = get(ClipRequestFactory.DemoRequestType.HOME_REQUEST, null, new HashMap<>(),
                new TypeToken<VegaObject<List<HomeRowObject>>>() {
                }.getType());

        assertEquals(0, home.getCode());
        HomeRowObject series = home.getData().get(2);
        assertEquals(HomeRowObject.RowType.SERIES_FILM, series.getRowType());
        for (HomeObject item : series.getLists()) assertEquals(Type.FILM, item.getType());
        assertEquals(Type.LIVE_CHANNEL, home.getData().get(0).getLists().get(0).getType());
    }

    @Test
    public void aFreeChannelStreamsAndAPackageChannelAsksForLogin() {
        VegaObject<List<Channel>> channels = get(ClipRequestFactory.DemoRequestType.LIVE_CHANNEL_DETAIL, null, new HashMap<>(),
                new TypeToken<VegaObject<List<Channel>>>() {
                }.getType());
        assertEquals(3, channels.getData().size());

        Map<String, String> params = new HashMap<>();
        params.put("content_type", Type.LIVE_CHANNEL.toString());
        params.put("content_id", String.valueOf(channels.getData().get(0).getId()));
        VegaObject<Object> free = get(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL, null, params,
                new TypeToken<VegaObject>() {
                }.getType());
        // as LiveTvPlayerFragment reads it
        StreamingData stream = new Gson().fromJson(new Gson().toJson(free.getData()), StreamingData.class);
        assertTrue(stream.getUrl().startsWith("https://"));

        params.put("content_id", String.valueOf(channels.getData().get(2).getId()));
        assertEquals(403, get(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL, null, params,
                new TypeToken<VegaObject>() {
                }.getType()).getCode());
    }

    @Test
    public void aSeriesDetailHasItsSeasonsAndFilmsLikeIt() {
        VegaObject<Film> film = get(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST, "202", new HashMap<>(),
                new TypeToken<VegaObject<Film>>() {
                }.getType());

        assertEquals(0, film.getCode());
        assertEquals(1, film.getData().getIs_series());
        assertEquals(2, film.getData().getSeasonList().size());
        assertEquals(2, film.getData().getActors().size());
        assertEquals(20211, film.getData().getDefault_clip_id());
    }
}
