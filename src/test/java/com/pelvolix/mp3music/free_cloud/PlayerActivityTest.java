/*
 * Tests PlayerActivity under Robolectric with a two-track queue put into Mvar.LISTMUSIC before
 * each test. ShadowMediaPlayer decides which data sources open, and a create listener records
 * every MediaPlayer made. The checks cover the player's paths gaining ?client_id=k-1, a tap
 * playing that track and posting its notification, the notification coming back on pause and going
 * on destroy, and a source that throws producing a toast.
 */
package com.pelvolix.mp3music.free_cloud;

import static com.pelvolix.mp3music.free_cloud.TestSupport.row;
import static com.pelvolix.mp3music.free_cloud.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import com.example.jean.jcplayer.JcPlayerView;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * These are the queued urls with ?client_id=k-1 appended, which is the form the player's
     * playlist paths are expected to take.
     */
    private static final String FIRST = "http://localhost/stream/0?client_id=k-1";
    private static final String SECOND = "http://localhost/stream/1?client_id=k-1";
    /**
     * Filled in creation order, so index 0 is the first MediaPlayer the activity made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Mvar.APIKEY = "k-1";
        Mvar.LISTMUSIC.clear();
        Mvar.LISTMUSIC.add(track("First", "http://localhost/stream/0"));
        Mvar.LISTMUSIC.add(track("Second", "http://localhost/stream/1"));
        // Registered before the activity is built, so no player creation is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Only the title and url keys are set; the image and artist keys stay absent.
     */
    private static HashMap<String, String> track(String title, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("url", url);
        return map;
    }

    @Test
    public void playsTheTappedTrackAndPostsItsNotification() {
        // Only SECOND gets media info: 1000 ms long, with no preparation delay, so it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        JcPlayerView player = screen.get().findViewById(R.id.jcplayer);
        NotificationManager notifications = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals("First", text(row(list, 0), R.id.title));
        assertEquals("Second", text(row(list, 1), R.id.title));
        assertEquals(FIRST, player.getMyPlaylist().get(0).getPath());
        assertEquals(SECOND, player.getMyPlaylist().get(1).getPath());

        row(list, 1).performClick();
        // players.get(0) is the first player made, and it is expected to play SECOND.
        TestSupport.waitUntil(() -> players.get(0).isPlaying());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals("Second", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // After clearing the notifications, pausing posts one again, so a count of 1 shows that
        // pause re-posts it.
        notifications.cancelAll();
        screen.pause();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        screen.stop().destroy();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // END is the state after release, so destroy both removes the notification and releases
        // the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void aTrackThatCannotBeOpenedIsReported() {
        // Setting FIRST as the data source throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FIRST), new IOException("no audio"));
        PlayerActivity screen = Robolectric.setupActivity(PlayerActivity.class);

        row(screen.findViewById(R.id.recyclerView), 0).performClick();
        // The toast is the failing path followed by " with problems".
        assertEquals(FIRST + " with problems", ShadowToast.getTextOfLatestToast());
    }
}
