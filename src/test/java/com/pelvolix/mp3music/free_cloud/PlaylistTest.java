/*
 * Tests the playlist screens reached through MainActivity's playlist button, against a real
 * DBAdapter. roadTrip seeds a playlist with songs and its stored total. shown idles the main
 * looper before reading the fragment in playlistframe, because fragment commits run later. The
 * tests cover creating, deleting and opening playlists, deleting a song and the recount, and Play
 * All filling Mvar.LISTMUSIC.
 */
package com.pelvolix.mp3music.free_cloud;

import static com.pelvolix.mp3music.free_cloud.TestSupport.confirmDialog;
import static com.pelvolix.mp3music.free_cloud.TestSupport.row;
import static com.pelvolix.mp3music.free_cloud.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvolix.mp3music.free_cloud.SongFragment.FragmentPlaylistDetail;
import com.pelvolix.mp3music.free_cloud.SongFragment.FragmentPlaylistRoot;
import com.pelvolix.mp3music.free_cloud.SongLib.DBAdapter;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private MainActivity main;
    private DBAdapter db;
    /**
     * The id of the seeded playlist, held as a string because DBAdapter's song and total calls
     * take string ids.
     */
    private String roadTrip;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(MainActivity.class);
        db = new DBAdapter(main);
    }

    /** A playlist "Road Trip" holding the given songs, with its stored total. */
    private void roadTrip(String... songs) {
        roadTrip = String.valueOf(db.insertPlaylist("Road Trip"));
        for (String song : songs) {
            db.inserBookmark(song, "http://h/" + song + ".jpg", "http://h/" + song, roadTrip, "Artist");
        }
        // The total is written explicitly as the number of songs passed, e.g. 2 for ("One",
        // "Two").
        db.updatePlaylist(roadTrip, String.valueOf(songs.length));
    }

    private Fragment shown() {
        // The commit from the button is asynchronous, so the looper must run before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.playlistframe);
    }

    private RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.my_recycler_view);
    }

    private RecyclerView openPlaylists() {
        main.findViewById(R.id.btnplaylist).performClick();
        return list(shown());
    }

    private RecyclerView openRoadTrip() {
        // Row 0 is Road Trip, because the newest playlist is listed first.
        row(openPlaylists(), 0).performClick();
        return list(shown());
    }

    private int total(String playlist) {
        Cursor row = db.getData("m_playlist WHERE M_ID=" + playlist);
        row.moveToFirst();
        return row.getInt(row.getColumnIndex("M_TOTAL"));
    }

    private void create(String name) {
        // The dialog's custom view holds the name field as its first child, which gets the text
        // before confirming.
        main.findViewById(R.id.layoutcreate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        confirmDialog();
    }

    @Test
    public void createsANamedPlaylistAndRejectsAShortName() {
        RecyclerView playlists = openPlaylists();
        assertEquals("Default Playlist", text(row(playlists, 0), R.id.titleplaylist));
        assertEquals("0", text(row(playlists, 0), R.id.totalsong));

        // A name that is three letters after trimming is rejected and the list stays at 1. The
        // padded "  Road Trip " is accepted and shown trimmed.
        create(" abc ");
        assertEquals("Invalid Playlist Name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, playlists.getAdapter().getItemCount());

        create("  Road Trip ");
        assertEquals(2, playlists.getAdapter().getItemCount());
        assertEquals("Road Trip", text(row(playlists, 0), R.id.titleplaylist));
    }

    @Test
    public void deletesAPlaylistWithItsSongsButNeverTheDefault() {
        roadTrip("One");
        RecyclerView playlists = openPlaylists();

        // Row 1 is the older Default Playlist, and deleting it must be refused.
        row(playlists, 1).performLongClick();
        confirmDialog();
        assertEquals("Default Playlist can not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, playlists.getAdapter().getItemCount());

        row(playlists, 0).performLongClick();
        confirmDialog();
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertEquals("Default Playlist", text(row(playlists, 0), R.id.titleplaylist));
        // m_fav has no rows left, so deleting Road Trip also removed its song.
        assertFalse(db.getData("m_fav").moveToFirst());
    }

    @Test
    public void opensAPlaylistAndGoesBackToTheReloadedList() {
        roadTrip("One", "Two");
        RecyclerView songs = openRoadTrip();
        assertTrue(shown() instanceof FragmentPlaylistDetail);
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("One", text(row(songs, 0), R.id.title));

        // Added while the detail screen is open, so the playlist list only shows it if going back
        // reloads it.
        db.insertPlaylist("Later");
        shown().getView().findViewById(R.id.imgBack).performClick();
        assertTrue(shown() instanceof FragmentPlaylistRoot);
        assertEquals("Later", text(row(list(shown()), 0), R.id.titleplaylist));
    }

    @Test
    public void deletesASongAndStoresTheRecount() {
        roadTrip("One", "Two");
        RecyclerView songs = openRoadTrip();

        row(songs, 0).performLongClick();
        confirmDialog();
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        assertEquals(1, songs.getAdapter().getItemCount());
        assertEquals("Two", text(row(songs, 0), R.id.title));
        // The stored total is recounted from 2 to 1, not just the shown list.
        assertEquals(1, total(roadTrip));
    }

    @Test
    public void playAllQueuesThePlaylistAndOpensThePlayer() {
        roadTrip("One", "Two");
        openRoadTrip();

        // Play All queues the songs in list order and starts the player; the started intent is
        // read from the application.
        shown().getView().findViewById(R.id.actionplay).performClick();
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Mvar.LISTMUSIC.size());
        assertEquals("One", Mvar.LISTMUSIC.get(0).get("title"));
        assertEquals("http://h/Two", Mvar.LISTMUSIC.get(1).get("url"));
    }
}
