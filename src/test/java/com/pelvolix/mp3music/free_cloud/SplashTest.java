/*
 * Tests the launcher activity, which the manifest names, against answers for /keys. It checks that
 * the served keys land in Mvar's static fields before MainActivity starts, that keys without
 * apikey end in a toast and close without a next screen, and that a failing key request still
 * opens MainActivity.
 */
package com.pelvolix.mp3music.free_cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the activity that the manifest names as the launcher. */
    private Activity launch() throws ClassNotFoundException {
        // Resolving through the manifest checks that MySplash really is the launcher, rather than
        // starting it by name.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        return Robolectric.setupActivity(Class.forName(name).asSubclass(Activity.class));
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void storesTheServedKeysAndOpensTheMainScreen() throws Exception {
        // All three keys are served; the test expects banner, inter and apikey to land in IDBNNER,
        // IDINTER and APIKEY.
        TestSupport.answer("/keys", "{\"banner\":\"b-1\",\"inter\":\"i-1\",\"apikey\":\"k-1\"}");
        Activity splash = launch();
        assertTrue(splash instanceof MySplash);
        // Polls until a next activity has been started, as the key request completes off the main
        // thread.
        TestSupport.waitUntil(() -> started() != null);

        // The package query is the app's own package name.
        assertEquals("/keys?package=com.pelvolix.mp3music.free_cloud", TestSupport.REQUESTS.get(0));
        assertEquals("b-1", Mvar.IDBNNER);
        assertEquals("i-1", Mvar.IDINTER);
        assertEquals("k-1", Mvar.APIKEY);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void keysWithoutApiKeyAskToTryAgainAndClose() throws Exception {
        // Without apikey the splash must toast and finish. The peek below shows that it starts
        // nothing.
        TestSupport.answer("/keys", "{\"banner\":\"b-1\",\"inter\":\"i-1\"}");
        Activity splash = launch();
        TestSupport.waitUntil(splash::isFinishing);

        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void failingKeyServerStillOpensTheMainScreen() throws Exception {
        // A null answer makes the key request fail.
        TestSupport.answer("/keys", null);
        Activity splash = launch();
        TestSupport.waitUntil(() -> started() != null);

        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
