/*
 * Hosts the search screen and switches between two frames: songframe, which holds the
 * Fragment_Song results, and playlistframe, which holds the playlists. The IME search action makes
 * songframe visible and passes the typed text to that fragment's caridata. The playlist button
 * puts a fresh FragmentPlaylistRoot into playlistframe before showing it. aksi is the callback for
 * a chosen card option and works through shared Mvar state: Play rewrites the LISTMUSIC queue that
 * PlayerActivity reads, and Save fills the AKTIF fields before opening the playlist dialog.
 */
package com.pelvolix.mp3music.free_cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvolix.mp3music.free_cloud.SongFragment.FragmentPlaylistRoot;
import com.pelvolix.mp3music.free_cloud.SongFragment.Fragment_Song;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;
import com.pelvolix.mp3music.free_cloud.SongLib.MyDialogFragment;

import java.util.HashMap;

/**
 * The main screen: a search box over two frames, the search results (songframe) and the playlists
 * (playlistframe). The Song and Playlist buttons switch which frame shows.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The tests read LISTMUSIC statically as Mvar.LISTMUSIC, so writes through this instance reach
     * the same list that the player reads.
     */
    Mvar MV;
    private View songframe, playlistframe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MV = new Mvar();
        songframe = findViewById(R.id.songframe);
        playlistframe = findViewById(R.id.playlistframe);
        // Only on a fresh start. After a recreate, the fragment manager restores the fragment
        // itself, and replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.songframe, Fragment_Song.newInstance(0, "song"))
                    .commit();
        }

        EditText search = findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action leaves it to the widget's default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // The frame is made visible first because a search can start while the playlists
                // are showing. The cast below relies on songframe holding a Fragment_Song, which
                // onCreate or a restore provides.
                showSongs(true);
                ((Fragment_Song) getSupportFragmentManager().findFragmentById(R.id.songframe))
                        .caridata(v.getText().toString());
                // True consumes the action, so the default IME handling does not run as well.
                return true;
            }
        });

        findViewById(R.id.btnsong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSongs(true);
            }
        });
        // The list is built anew each time, so totals changed by Save show up.
        findViewById(R.id.btnplaylist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.playlistframe, FragmentPlaylistRoot.newInstance(1, "data"))
                        .commit();
                showSongs(false);
            }
        });
    }

    /**
     * Exactly one frame is visible at a time. GONE rather than INVISIBLE means the hidden frame
     * takes no layout space.
     */
    private void showSongs(boolean songs) {
        songframe.setVisibility(songs ? View.VISIBLE : View.GONE);
        playlistframe.setVisibility(songs ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by CardViewDataAdapter with the option chosen on a search result: "Play" queues that
     * one track and opens the player, "Save" offers the playlists to file it in.
     */
    public void aksi(String action, String title, String xstream, String xgmb, String artist) {
        // The labels must match exactly, and any other action string does nothing. In the tests,
        // dialog option 0 arrives as Play and option 1 as Save.
        if (action.equals("Play")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(MV.PL_TITLE, title);
            map.put(MV.PL_URL, xstream);
            map.put(MV.PL_URLGMB, xgmb);
            map.put(MV.PL_ARTIS, artist);
            // Clearing first makes the player queue exactly this one track; the test expects a
            // size of 1. The map keys come back as title, url, urlgmb and plartis.
            MV.LISTMUSIC.clear();
            MV.LISTMUSIC.add(map);
            startActivity(new Intent(this, PlayerActivity.class));
        } else if (action.equals("Save")) {
            // These four fields carry the track to the dialog, because the dialog is shown without
            // arguments.
            MV.AKTIFTITLE = title;
            MV.AKTIFURL = xstream;
            MV.AKTIFGAMBAR = xgmb;
            MV.AKTIFARTIS = artist;
            // The tag "playlist" is how the tests find this dialog again in the fragment manager.
            new MyDialogFragment().show(getSupportFragmentManager(), "playlist");
        }
    }
}
