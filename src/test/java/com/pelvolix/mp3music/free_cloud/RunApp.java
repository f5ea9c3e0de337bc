/*
 * Follows the app screen by screen: it builds the launcher activity, then repeatedly takes the
 * next intent that a screen started, until none is left. waitUntil pumps the main looper while
 * sleeping, so background requests can answer. show prints a screen's visible texts and any toast,
 * then resets toasts so the next wait sees only new ones. On the player it opens each stream url
 * with a real HTTP request and gives ShadowMediaPlayer media info only for those answering 200.
 */
package com.pelvolix.mp3music.free_cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jean.jcplayer.JcAudio;
import com.example.jean.jcplayer.JcPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * Not a test: starts the app under Robolectric, its host here, against the server of api.url (the
 * README gives the command). It opens the manifest's launcher activity, then each activity that
 * one starts, printing every screen reached and the texts it shows. With -Dsearch=WORDS it also
 * searches on the main screen, plays the first result and taps it in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives the launcher's class name, which becomes an explicit intent for
        // the first screen.
        Intent next = new Intent().setClassName(launcher.getPackage(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        String search = System.getProperty("search");
        // getNextStartedActivity at the end of the loop consumes each intent, so every started
        // screen is visited once, and the loop ends when a screen starts nothing.
        while (next != null) {
            // The intent is passed so its extras reach the activity, and setup takes the activity
            // through create, start and resume.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // A screen such as the splash may finish or start another only after a request
            // returns. peekStarted leaves the intent in place for the end of the loop.
            waitUntil(() -> screen.isFinishing() || peekStarted() != null);
            show(screen);
            if (screen instanceof MainActivity && search != null) {
                EditText box = screen.findViewById(R.id.search);
                box.setText(search);
                box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                RecyclerView results = screen.findViewById(R.id.my_recycler_view);
                // Stops at the first card or at a toast, such as an error; without either, it
                // gives up after about 10 seconds.
                waitUntil(() -> results.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);
                show(screen);
                if (results.getAdapter().getItemCount() > 0) {
                    results.findViewHolderForAdapterPosition(0).itemView.performClick();
                    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                            .performItemClick(null, 0, 0);
                }
            } else if (screen instanceof PlayerActivity && search != null) {
                // The host's media player takes each stream that the server serves.
                for (JcAudio audio : ((JcPlayerView) screen.findViewById(R.id.jcplayer)).getMyPlaylist()) {
                    // A real request for each path. A path that does not answer 200 gets no media
                    // info.
                    if (((HttpURLConnection) new URL(audio.getPath()).openConnection()).getResponseCode() == 200) {
                        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()),
                                new ShadowMediaPlayer.MediaInfo(1000, 0));
                    }
                }
                RecyclerView tracks = screen.findViewById(R.id.recyclerView);
                tracks.findViewHolderForAdapterPosition(0).itemView.performClick();
                NotificationManager notifications = screen.getSystemService(NotificationManager.class);
                // A toast signals a failure and a notification signals playback, so the wait stops
                // at whichever comes first.
                waitUntil(() -> ShadowToast.getLatestToast() != null
                        || !shadowOf(notifications).getAllNotifications().isEmpty());
                show(screen);
                for (Notification posted : shadowOf(notifications).getAllNotifications()) {
                    System.out.println("   notification: " + posted.extras.getString(Notification.EXTRA_TITLE));
                }
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * Peek rather than get, so the intent stays queued for the loop.
     */
    private static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * The toast reset matters for the waits: they test getLatestToast for null, so without it an
     * old toast would end them at once.
     */
    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        print(screen.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }

    /**
     * Depth-first over the view tree. Only shown, non-empty TextViews are printed, which includes
     * an EditText's typed text.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Up to 500 rounds of idle plus a 20 ms sleep, about 10 seconds. A timeout just returns
     * without failing, and the final idle runs any work that the last condition check left queued.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
