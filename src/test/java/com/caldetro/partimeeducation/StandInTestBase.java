package com.caldetro.partimeeducation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.caldetro.partimeeducation.login.ctrl.LoginCtrl;
import com.evreto.network.AppContext;
import com.evreto.network.NetWorkUtils;
import com.evreto.storage.ApplicationCache;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the stand-in server from stubs/ on a free port for each test, points the app at it and
 * clears the stored login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
    protected StandInServer server;
    protected String serverUrl;

    @Before
    public void startStandIn() throws Exception {
        server = new StandInServer(new File("stubs"));
        serverUrl = server.start(0);
        System.setProperty(NetWorkUtils.SERVER_PROPERTY, serverUrl);
        ApplicationCache.context = RuntimeEnvironment.getApplication();
        AppContext.setAppKey("");
        AppContext.setAppId("");
        AppContext.setToken("");
        AppContext.setUid("");
        AppContext.setUserInfo("");
    }

    @After
    public void stopStandIn() {
        server.stop();
        System.clearProperty(NetWorkUtils.SERVER_PROPERTY);
    }

    /** Runs the main looper until condition holds (replies of other threads arrive there). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Lets pending requests finish and their replies arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed teacher in on the stand-in and stores the reply as LoginActivity does. */
    protected void storeLogin() throws Exception {
        new LoginCtrl().loginSucess(post("/1.0/users/login", "{\"phone\":\"13800000000\",\"password\":\"123456\"}"));
    }

    protected String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts the activity that from asked for last, as the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
