/*
 * Lists playlists as playlist_row rows showing title, song count and ID. A tap calls goTodetail on
 * the owning FragmentPlaylistRoot with the playlist's ID and title. A long press opens a "Delete
 * Playlist" dialog whose OK button calls loadUlang with the playlist ID. Both handlers read the
 * item that onBindViewHolder last stored in the holder's feed field. The list is static, so
 * creating another adapter changes the data every instance counts and binds.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongFragment.FragmentPlaylistRoot;
import com.pelvolix.mp3music.free_cloud.SongLib.DBAdapter;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {
    private static ArrayList<PlaylistPropeerties> dataSet;
    private Activity activity;
    final FragmentPlaylistRoot mfragment;

    public PlaylistAdapter(Activity activity, ArrayList<PlaylistPropeerties> playlists,FragmentPlaylistRoot fragment) {
        this.activity = activity;
        this.dataSet = playlists;
        this.mfragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.playlist_row, null);
        // create ViewHolder
        ViewHolder viewHolder = new ViewHolder(itemLayoutView,mfragment);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        PlaylistPropeerties fp = dataSet.get(i);
        viewHolder.titleplaylist.setText(fp.getTitle());
        // The count is a String, so it goes to setText(CharSequence) and is not taken as a
        // resource ID the way an int would be.
        viewHolder.totalsong.setText(fp.getTotalsong());
        viewHolder.idplaylist.setText(fp.getIdplaylist());


        viewHolder.feed = fp;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView titleplaylist,totalsong,idplaylist;
        AlertDialog.Builder builder;
        DBAdapter DB;
        public PlaylistPropeerties feed;




        public ViewHolder(View itemLayoutView, final FragmentPlaylistRoot mplaylist) {
            super(itemLayoutView);
            titleplaylist = itemLayoutView.findViewById(R.id.titleplaylist);
            totalsong = itemLayoutView.findViewById(R.id.totalsong);
            idplaylist = itemLayoutView.findViewById(R.id.idplaylist);

            // Returning true below consumes the long press, so the tap listener does not also
            // fire.
            itemLayoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder adb=new AlertDialog.Builder(v.getContext());
                    adb.setTitle("Delete Playlist");
                    adb.setIcon(android.R.drawable.ic_dialog_alert);
                    // The dialog has only a positive button, so dismissing it any other way leaves
                    // the playlist alone.
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter does not remove the row itself; the fragment's loadUlang
                            // handles the playlist ID.
                            mplaylist.loadUlang(feed.getIdplaylist());
                        }});
                    adb.show();
                    return true;
                }
            });

            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The ID and title are read from feed at tap time, so they belong to the item
                    // bound to this row last.
                    mplaylist.goTodetail(feed.getIdplaylist(), feed.getTitle());
                }
            });


        }
    }
}
