/*
 * Checks how MainActivity routes. With nothing stored, or with only app key and id, it goes to
 * LoginActivity. Once a token is also stored it goes to HomeActivity, and it finishes itself after
 * routing.
 */
package com.caldetro.partimeeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caldetro.partimeeducation.login.view.LoginActivity;
import com.caldetro.partimeeducation.main.view.HomeActivity;
import com.evreto.network.AppContext;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StandInTestBase {

    @Test
    public void routesToLoginWithoutStoredLoginAndHomeWithIt() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Key and id alone are not enough: without a token it still routes to login.
        AppContext.setAppKey("key");
        AppContext.setAppId("app");
        MainActivity partly = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(partly).getNextStartedActivity().getComponent().getClassName());

        // The base class cleared all of these before the test, so only the setters here decide the
        // route.
        AppContext.setToken("token");
        MainActivity stored = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(stored).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(stored.isFinishing());
    }
}
