/*
 * Shows the songs saved in one playlist, read from the m_fav table by the playlist key passed in
 * as "cari", and lets the user go back, play all or delete a song. newInstance packs the key and
 * name into the arguments, onCreate reads them back, and onCreateView builds the list, wires the
 * back and play-all clicks and fills the list through loaddata. settQue copies the same rows into
 * the Mvar LISTMUSIC queue before opening PlayerActivity. hapusData asks for confirmation, deletes
 * one song, recounts the playlist and reloads. The songs list must stay the same instance the
 * adapter was given, since loaddata refills it in place.
 */
package com.pelvolix.mp3music.free_cloud.SongFragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvolix.mp3music.free_cloud.PlayerActivity;
import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongAdapter.PlayDetailAdapter;
import com.pelvolix.mp3music.free_cloud.SongAdapter.PlayDetailProperties;
import com.pelvolix.mp3music.free_cloud.SongLib.DBAdapter;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentPlaylistDetail extends Fragment {
    RecyclerView rv;
    private ArrayList<PlayDetailProperties> songs;
    private ProgressBar progressBar;
    TextView PLAYLISTNAME;
    private RecyclerView.Adapter mAdapter;
    DBAdapter DB;
    ImageView imgBack;
   private String cari,nama;
    private ProgressDialog Dialog;
    Mvar MV;

    /**
     * Stores the playlist key under "cari" and its display name under "nama", so onCreate can read
     * them back, including when the system recreates the fragment from its arguments.
     */
    public static FragmentPlaylistDetail newInstance(String cari,String nama) {
        FragmentPlaylistDetail fragmentFirst = new FragmentPlaylistDetail();
        Bundle args = new Bundle();
        args.putString("cari",cari);
        args.putString("nama",nama);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor and no
        // arguments, and this line then throws, so instances should come from newInstance.
        cari= getArguments().getString("cari");
        nama= getArguments().getString("nama");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist_detail, container, false);

        RecyclerView rv = rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());


        MV = new Mvar();
        DB = new DBAdapter(getActivity());
        Dialog = new ProgressDialog(getActivity());
        progressBar = rootView.findViewById(R.id.progress_bar);
        imgBack = rootView.findViewById(R.id.imgBack);
        PLAYLISTNAME=rootView.findViewById(R.id.actionplay);
        // Back replaces this fragment inside playlistframe with a new playlist root (page 1, title
        // "data"). The transaction is not added to the back stack, so the system back button does
        // not return to this detail.
        imgBack.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                           fragmentManager.beginTransaction()
                                                   .replace(R.id.playlistframe, FragmentPlaylistRoot.newInstance(1, "data"))
                                                   .commit();

                                       }
                                   }
        );

        // Tapping the playlist name header queues every song of this playlist and opens the
        // player.
        PLAYLISTNAME.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          settQue(cari);

                                      }
                                  }
        );

        // The adapter receives this list and this fragment. loaddata clears and refills this same
        // list, so assigning a new ArrayList to songs later would leave the adapter showing the
        // old rows.
        songs = new ArrayList<PlayDetailProperties>();
        mAdapter = new PlayDetailAdapter(getActivity(), songs,this);

        // Filling the list before setAdapter is fine, because the adapter already holds the list
        // and reads it once attached.
        loaddata(cari);


        rv.setAdapter(mAdapter);

        rootView.invalidate();
        loadAds(rootView);

        return rootView;
    }

    /**
     * Builds a smart banner in code, adds it to the bannerspace layout of the given root view and
     * starts loading it. It reads MV, so MV must be set first, as onCreateView does before calling
     * it.
     */
    public void loadAds(View view) {
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(MV.IDBNNER);

        LinearLayout layout = view.findViewById(R.id.bannerspace);

        layout.addView(mAdView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("95F63BAAECAC330097E47EABCFF21457")
                .build();
        mAdView.loadAd(adRequest);
    }

    public void loaddata(String id) {

        songs.clear();
        // The key is spliced into the query text with every single quote doubled, so a key ab'c
        // becomes 'ab''c' and stays one SQL string literal. String.valueOf turns a null key into
        // the text null.
        Cursor mdata = DB.getData("m_fav WHERE M_PLAYLIST='" + String.valueOf(id).replace("'", "''") + "'");
        // moveToNext returns false at once on an empty result, so an empty playlist leaves songs
        // empty and the list blank.
        while (mdata.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            PlayDetailProperties feed = new PlayDetailProperties();
            // getColumnIndex returns -1 for a column that is not there, and the read then fails,
            // so the table must have every column named here.
            feed.setTitle(mdata.getString(mdata.getColumnIndex("M_TITLE")));
            feed.setArtist(mdata.getString(mdata.getColumnIndex("M_ARTIST")));
            feed.setThumbnail(mdata.getString(mdata.getColumnIndex("M_GAMBAR")));
            feed.setXstream(mdata.getString(mdata.getColumnIndex("M_URL")));
            feed.setIddb(mdata.getString(mdata.getColumnIndex("M_ID")));
            feed.setIdplaylist(mdata.getString(mdata.getColumnIndex("M_PLAYLIST")));
            songs.add(feed);
            map.put(MV.PL_TITLE, mdata.getString(mdata.getColumnIndex("M_TITLE")));
            map.put(MV.PL_ARTIS, mdata.getString(mdata.getColumnIndex("M_ARTIST")));
            map.put(MV.PL_URL, mdata.getString(mdata.getColumnIndex("M_URL")));
            map.put(MV.PL_URLGMB, mdata.getString(mdata.getColumnIndex("M_GAMBAR")));
        }
        mdata.close();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the player queue from this playlist's rows in the order the cursor returns them,
     * each song a map of title, artist, stream URL and image URL keyed by the Mvar PL_ constants,
     * then starts PlayerActivity. The queue is cleared first, so songs from a playlist queued
     * earlier do not remain.
     */
    public void settQue(String id) {
        MV.LISTMUSIC.clear();
        Cursor mdata = DB.getData("m_fav WHERE M_PLAYLIST='" + String.valueOf(id).replace("'", "''") + "'");
        while (mdata.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(MV.PL_TITLE, mdata.getString(mdata.getColumnIndex("M_TITLE")));
            map.put(MV.PL_ARTIS, mdata.getString(mdata.getColumnIndex("M_ARTIST")));
            map.put(MV.PL_URL, mdata.getString(mdata.getColumnIndex("M_URL")));
            map.put(MV.PL_URLGMB, mdata.getString(mdata.getColumnIndex("M_GAMBAR")));
            MV.LISTMUSIC.add(map);
        }
        mdata.close();
        mAdapter.notifyDataSetChanged();
        Intent intents =new Intent(getActivity().getApplicationContext(), PlayerActivity.class);
        startActivity(intents);

    }

    /**
     * After OK, deletes the song row with key id and rewrites the stored song count of playlist
     * idpls. The count is read back from the database after the delete instead of being
     * decremented, so it matches the rows left: a playlist of 5 songs is stored as 4.
     */
    public void hapusData(final String id,final String idpls) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle("Delete Song");

        adb.setIcon(android.R.drawable.ic_dialog_alert);

        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                DB.deletesong(id);
                Cursor mdata=DB.countPlaylist(idpls);
                // The count query yields one row; moveToFirst positions on it before getInt(0)
                // reads the number.
                mdata.moveToFirst();
                int count=mdata.getInt(0);
                mdata.close();
                DB.updatePlaylist(idpls,String.valueOf(count));

                Toast.makeText(getActivity(),
                        "Delete Success", Toast.LENGTH_LONG).show();

                // Reloads with this fragment's own key cari, not idpls, so the list keeps showing
                // the playlist it was opened with.
                loaddata(cari);
            }

        });

        // Cancel only closes the dialog; nothing is deleted.
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        adb.show();
    }


}
