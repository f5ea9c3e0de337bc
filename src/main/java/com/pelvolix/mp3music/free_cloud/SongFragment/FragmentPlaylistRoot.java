/*
 * Lists the playlists stored in the m_playlist table, newest key first, and lets the user create,
 * delete and open them. onCreateView builds the list and the create row, then loaddata fills the
 * playlists list that the adapter already holds. dialodCreate inserts a playlist, loadUlang
 * deletes one together with its songs, and goTodetail swaps this fragment for
 * FragmentPlaylistDetail inside playlistframe. Creating and deleting end with loaddata, so the
 * rows match the database.
 */
package com.pelvolix.mp3music.free_cloud.SongFragment;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongAdapter.PlaylistAdapter;
import com.pelvolix.mp3music.free_cloud.SongAdapter.PlaylistPropeerties;
import com.pelvolix.mp3music.free_cloud.SongLib.DBAdapter;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;

import java.util.ArrayList;

public class FragmentPlaylistRoot extends Fragment {
    RecyclerView rv;
    private String title;
    private int page;
    private String m_Text = "";
    private ArrayList<PlaylistPropeerties> playlists;
    private RecyclerView.Adapter mAdapter;
    DBAdapter DB;
    FragmentManager fragmentManager;
    LinearLayout layoutcreate;
    Mvar MV;

    /**
     * Stores page under "someInt" and title under "someTitle" so onCreate can read them back.
     */
    public static FragmentPlaylistRoot newInstance(int page, String title) {
        FragmentPlaylistRoot fragmentFirst = new FragmentPlaylistRoot();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page falls back to 0 when the key is absent, but getArguments itself is null for a
        // fragment built without arguments, and this line then throws.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist_root, container, false);

        RecyclerView rv = rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));


        MV = new Mvar();
        DB = new DBAdapter(getActivity());

        playlists = new ArrayList<PlaylistPropeerties>();
        // The adapter gets this fragment so its rows can call loadUlang and goTodetail.
        // playlists must stay the same instance, because loaddata refills it in place.
        mAdapter = new PlaylistAdapter(getActivity(), playlists,this);
        layoutcreate = rootView.findViewById(R.id.layoutcreate);
        // Tapping the create row opens the name dialog.
        layoutcreate.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          dialodCreate();
                                      }
                                  }
        );

        loaddata();

        rv.setAdapter(mAdapter);
        loadAds(rootView);

        return rootView;
    }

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

    /**
     * Shows a text box for the new name. On OK the text is trimmed and only names longer than
     * three characters are saved: "  Rock " trims to "Rock", 4 characters, and is inserted, while
     * "Pop", 3 characters, gets the invalid-name toast and nothing is stored.
     */
    public void dialodCreate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Playlist Name");
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // m_Text is a field, so the last name entered stays in it after the dialog closes.
                m_Text = input.getText().toString().trim();

                if (m_Text.length() > 3) {
                    DB.insertPlaylist(m_Text);
                    Toast.makeText(getActivity(),
                            "Create Playlist Success", Toast.LENGTH_LONG).show();
                    loaddata();
                }
                else
                {
                    Toast.makeText(getActivity(),
                            "Invalid Playlist Name", Toast.LENGTH_LONG).show();

                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Clears and refills playlists in place from m_playlist sorted by M_ID descending, so the
     * newest playlist comes first, then tells the adapter to redraw. Each row carries title, song
     * total and key, all read as strings.
     */
    public void loaddata() {

        playlists.clear();
        Cursor mdata = DB.getData("m_playlist ORDER BY M_ID DESC");
        while (mdata.moveToNext()) {


            PlaylistPropeerties feed = new PlaylistPropeerties();
            Log.d("TITLELIST", mdata.getString(mdata.getColumnIndex("M_TITLE")));
            feed.setTitle(mdata.getString(mdata.getColumnIndex("M_TITLE")));
            // The total is read from the table rather than counted here, so it shows whatever was
            // last written to M_TOTAL.
            feed.setTotalsong(mdata.getString(mdata.getColumnIndex("M_TOTAL")));
            feed.setIdplaylist(mdata.getString(mdata.getColumnIndex("M_ID")));
            playlists.add(feed);
        }
        mdata.close();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Deletes the playlist with key id and then its songs, unless the key is the string "1", which
     * is kept as the default playlist and only answered with a toast. A null id throws on the
     * equals call.
     */
    public void loadUlang(String id) {
        if (id.equals("1")) {
            Toast.makeText(getActivity(),
                    "Default Playlist can not be deleted", Toast.LENGTH_LONG).show();
        } else {
            DB.deleteplaylist(id);
            DB.deleteplaylistSong(id);
            Toast.makeText(getActivity(),
                    "Delete Playlist Success", Toast.LENGTH_LONG).show();
            loaddata();
        }
    }

    /**
     * Replaces this fragment inside playlistframe with the detail of playlist id named nama,
     * without adding to the back stack; the detail's back button builds a new root instead.
     */
    public void goTodetail(String id,String nama)
    {
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.playlistframe, FragmentPlaylistDetail.newInstance(id,nama))
                .commit();
    }
}
