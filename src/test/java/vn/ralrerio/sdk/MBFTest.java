package vn.ralrerio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import vn.ralrerio.sdk.deps.ServiceLocator;
import vn.ralrerio.sdk.domain.usecase.Md5UseCase;
import vn.ralrerio.sdk.internal.BatchDispatcher;
import vn.ralrerio.sdk.internal.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MBFTest {

    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void trackQueuesTheEventAndSendsItInABatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setUpLibrary(app);
        Properties properties = new Properties();
        properties.put("category", "single_film");
        properties.put("video_age_limit", 18);

        MBF.Companion.track(app, "video_start", properties, null);
        BatchDispatcher dispatcher = BatchDispatcher.Companion.getInstance(app);
        LocalAdServer.await(() -> {
            dispatcher.flushPending();
            return !server.batches.isEmpty();
        });

        JsonObject batch = JsonParser.parseString(server.batches.get(0)).getAsJsonObject();
        assertEquals(LocalAdServer.WRITE_KEY + "@android", batch.get("writeKey").getAsString());
        assertTrue(batch.has("sentAt"));
        assertEquals(1, batch.getAsJsonArray("batch").size());
        JsonObject payload = batch.getAsJsonArray("batch").get(0).getAsJsonObject();
        assertEquals("track", payload.get("type").getAsString());
        assertEquals("video_start", payload.get("event").getAsString());
        assertEquals("single_film", payload.getAsJsonObject("properties").get("category").getAsString());
        assertEquals(18, payload.getAsJsonObject("properties").get("video_age_limit").getAsInt());
        assertFalse(payload.get("anonymousId").getAsString().isEmpty());
        assertEquals("Android", payload.getAsJsonObject("context").getAsJsonObject("os").get("name").getAsString());

        // a sent payload leaves the queue, so the next flush sends nothing
        dispatcher.flushPending();
        assertEquals(1, server.batches.size());
    }

    @Test
    public void batchRefusedWithServerErrorStaysQueuedForTheNextFlush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setUpLibrary(app);
        server.batchStatus = 500;
        MBF.Companion.track(app, "video_pause", new Properties(), null);
        BatchDispatcher dispatcher = BatchDispatcher.Companion.getInstance(app);
        LocalAdServer.await(() -> {
            dispatcher.flushPending();
            return !server.batches.isEmpty();
        });

        server.batchStatus = 200;
        dispatcher.flushPending();
        assertEquals(2, server.batches.size());
        assertEquals(messageIds(server.batches.get(0)), messageIds(server.batches.get(1)));
        dispatcher.flushPending();
        assertEquals(2, server.batches.size());
    }

    private static String messageIds(String batch) {
        JsonObject payload = JsonParser.parseString(batch).getAsJsonObject().getAsJsonArray("batch").get(0).getAsJsonObject();
        return payload.get("event").getAsString() + " " + payload.get("messageId").getAsString();
    }

    @Test
    public void manifestStartsTheLibraryOnlyWithAWriteKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getPackageManager()
                .getProviderInfo(new ComponentName(app, InitializationProvider.class), PackageManager.GET_META_DATA)
                .metaData.containsKey(MBFInitializer.class.getName()));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = new Bundle();
        try {
            new MBFInitializer().create(app);
            fail("started without a write key");
        } catch (IllegalArgumentException expected) {
        }

        server.setUpLibrary(app);
        MBF mbf = AppInitializer.getInstance(app).initializeComponent(MBFInitializer.class);
        assertTrue(mbf == MBF.Companion.getInstance(app));
        // DiInitializer ran first, so the hashed device id can be resolved
        assertTrue(ServiceLocator.Companion.getShared().resolve(Md5UseCase.class) != null);
    }
}
