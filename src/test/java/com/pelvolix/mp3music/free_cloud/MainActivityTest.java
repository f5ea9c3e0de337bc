/*
 * Drives MainActivity under Robolectric against answers registered with TestSupport.answer. Most
 * tests type into the search box and fire the IME search action. They then check the recorded
 * request in TestSupport.REQUESTS, the result cards, and what choosing Play or Save in a card's
 * dialog does. Save is checked through DBAdapter rows, Play through Mvar.LISTMUSIC and the started
 * intent, and the last test checks the ad banner on the song, playlist and player screens.
 */
package com.pelvolix.mp3music.free_cloud;

import static com.pelvolix.mp3music.free_cloud.TestSupport.row;
import static com.pelvolix.mp3music.free_cloud.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.pelvolix.mp3music.free_cloud.SongAdapter.CardViewDataAdapter;
import com.pelvolix.mp3music.free_cloud.SongLib.DBAdapter;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;
import com.pelvolix.mp3music.free_cloud.SongLib.MyDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Four tracks, of which only Summer Breeze and Summer Nights are expected as cards. Summer
     * Short's stream_url is just "http:", Summer Demo has none, and the count of 2 shows both are
     * dropped. Summer Nights has null artwork, which exercises the avatar fallback.
     */
    private static final String TRACKS = "["
            + "{\"title\":\"Summer Breeze\",\"stream_url\":\"http://h/stream/0\",\"artwork_url\":\"http://h/a0-large.jpg\","
            + "\"user\":{\"username\":\"Lena\",\"avatar_url\":\"http://h/u0-large.jpg\"}},"
            + "{\"title\":\"Summer Short\",\"stream_url\":\"http:\",\"artwork_url\":\"http://h/a1-large.jpg\","
            + "\"user\":{\"username\":\"Ola\",\"avatar_url\":\"http://h/u1-large.jpg\"}},"
            + "{\"title\":\"Summer Demo\",\"artwork_url\":\"http://h/a2-large.jpg\","
            + "\"user\":{\"username\":\"Tape\",\"avatar_url\":\"http://h/u2-large.jpg\"}},"
            + "{\"title\":\"Summer Nights\",\"stream_url\":\"http://h/stream/3\",\"artwork_url\":null,"
            + "\"user\":{\"username\":\"DJ Coast\",\"avatar_url\":\"http://h/u3-large.jpg\"}}]";

    private MainActivity main;

    @Before
    public void setUp() {
        // Set before the activity starts, so the search sends client_id=k-1.
        Mvar.APIKEY = "k-1";
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Waits until a request has been recorded and at least one card exists, so this helper fits
     * only answers that produce cards. The error test drives the box itself.
     */
    private RecyclerView search(String words) {
        EditText box = main.findViewById(R.id.search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = main.findViewById(R.id.my_recycler_view);
        TestSupport.waitUntil(() -> !TestSupport.REQUESTS.isEmpty() && results.getAdapter().getItemCount() > 0);
        return results;
    }

    @Test
    public void searchShowsACardPerStreamableTrack() {
        TestSupport.answer("/tracks", TRACKS);
        RecyclerView results = search("summer");

        // The query carries the typed words, along with limit 100, page 1 and json format.
        assertEquals("/tracks?client_id=k-1&q=summer&limit=100&page=1&format=json", TestSupport.REQUESTS.get(0));
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Summer Breeze", text(row(results, 0), R.id.title));
        assertEquals("Lena", text(row(results, 0), R.id.artis));
        assertEquals("DJ Coast", text(row(results, 1), R.id.artis));
        // Artwork in its 300x300 size, or the avatar when the artwork is null.
        CardViewDataAdapter.ViewHolder first = (CardViewDataAdapter.ViewHolder) results.findViewHolderForAdapterPosition(0);
        CardViewDataAdapter.ViewHolder second = (CardViewDataAdapter.ViewHolder) results.findViewHolderForAdapterPosition(1);
        // The "-large" suffix becomes "-t300x300": a0-large.jpg turns into a0-t300x300.jpg, and
        // for the null-artwork track u3-large.jpg turns into u3-t300x300.jpg.
        assertEquals("http://h/a0-t300x300.jpg", first.feed.getXgmb());
        assertEquals("http://h/u3-t300x300.jpg", second.feed.getXgmb());
    }

    @Test
    public void searchAnswerThatIsNotAnArrayAsksToTryAgain() {
        // An object rather than an array is the case that must end in the retry toast.
        TestSupport.answer("/tracks", "{\"error\":\"busy\"}");
        EditText box = main.findViewById(R.id.search);
        box.setText("summer");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil(() -> "Please Try Again...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playOnACardOpensThePlayerWithThatTrack() {
        TestSupport.answer("/tracks", TRACKS);
        // Row 1 is Summer Nights, the second card once the two tracks without a usable stream are
        // dropped. Option 0 is Play.
        row(search("summer"), 1).performClick();
        TestSupport.chooseInDialog(0);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // Play replaces the queue, so it holds exactly the tapped track.
        assertEquals(1, Mvar.LISTMUSIC.size());
        assertEquals("Summer Nights", Mvar.LISTMUSIC.get(0).get("title"));
        assertEquals("http://h/stream/3", Mvar.LISTMUSIC.get(0).get("url"));
        // This is the avatar url, because this track's artwork is null.
        assertEquals("http://h/u3-t300x300.jpg", Mvar.LISTMUSIC.get(0).get("urlgmb"));
        assertEquals("DJ Coast", Mvar.LISTMUSIC.get(0).get("plartis"));
    }

    @Test
    public void saveOnACardFilesTheSongInTheChosenPlaylist() {
        DBAdapter db = new DBAdapter(main);
        // insertPlaylist returns the new row id, which the song's M_PLAYLIST must match below.
        long roadTrip = db.insertPlaylist("Road Trip");
        TestSupport.answer("/tracks", TRACKS);
        row(search("summer"), 0).performClick();
        TestSupport.chooseInDialog(1);

        MyDialogFragment dialog = (MyDialogFragment) main.getSupportFragmentManager().findFragmentByTag("playlist");
        ListView playlists = dialog.getView().findViewById(R.id.list);
        // Road Trip plus the Default Playlist, with the newest listed first at position 0.
        assertEquals(2, playlists.getCount());
        ViewGroup newest = (ViewGroup) playlists.getAdapter().getView(0, null, playlists);
        assertEquals("Road Trip", text(newest, R.id.title));
        // The total shows as "N Songs", and it is 0 before the save.
        assertEquals("0 Songs", text(newest, R.id.total));
        assertEquals("Default Playlist", text(playlists.getAdapter().getView(1, null, playlists), R.id.title));

        playlists.performItemClick(newest, 0, 0);
        // Runs the queued main-thread work so the toast and the writes are done before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Insert Playlist Success", ShadowToast.getTextOfLatestToast());
        Cursor song = db.getData("m_fav");
        assertTrue(song.moveToFirst());
        assertEquals("Summer Breeze", song.getString(song.getColumnIndex("M_TITLE")));
        assertEquals(roadTrip, song.getLong(song.getColumnIndex("M_PLAYLIST")));
        Cursor total = db.getData("m_playlist WHERE M_ID=" + roadTrip);
        total.moveToFirst();
        // The stored total goes from 0 to 1 along with the inserted song.
        assertEquals(1, total.getInt(total.getColumnIndex("M_TOTAL")));
    }

    @Test
    public void songPlaylistAndPlayerScreensShowABanner() {
        assertTrue(((ViewGroup) main.findViewById(R.id.bannerspace)).getChildAt(0) instanceof AdView);
        main.findViewById(R.id.btnplaylist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup playlists = main.findViewById(R.id.playlistframe);
        assertTrue(((ViewGroup) playlists.findViewById(R.id.bannerspace)).getChildAt(0) instanceof AdView);
        // Emptied so the player starts with an empty queue, whatever an earlier write left in the
        // shared static list.
        Mvar.LISTMUSIC.clear();
        PlayerActivity player = Robolectric.setupActivity(PlayerActivity.class);
        assertTrue(((ViewGroup) player.findViewById(R.id.bannerspace)).getChildAt(0) instanceof AdView);
    }
}
