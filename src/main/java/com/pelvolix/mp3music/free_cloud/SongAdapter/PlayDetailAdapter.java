/*
 * Shows the songs of one playlist as card_view rows with title, artist, song ID and a Picasso
 * thumbnail. A long press on a row asks the owning FragmentPlaylistDetail to run hapusData with
 * that song's iddb and idplaylist. The fragment given to the constructor is handed to every
 * ViewHolder, and onBindViewHolder stores the bound item in feed so the long-press handler acts on
 * the row's current item. The list is a static field that each new instance replaces.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongFragment.FragmentPlaylistDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayDetailAdapter extends RecyclerView.Adapter<PlayDetailAdapter.ViewHolder> {
    /**
     * Static, so a newer adapter's list is the one every instance counts and binds.
     */
    private static ArrayList<PlayDetailProperties> dataSet;
    private Activity activity;
    FragmentPlaylistDetail mFragment;

    public PlayDetailAdapter(Activity activity, ArrayList<PlayDetailProperties> songs,FragmentPlaylistDetail fragment) {
        this.activity = activity;
        this.dataSet = songs;
        this.mFragment= fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view, null);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView,mFragment);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        PlayDetailProperties fp = dataSet.get(i);
        viewHolder.titlesong.setText(fp.getTitle());
        viewHolder.artistname.setText(fp.getArtist());
        // card_view must contain an idsong view; otherwise findViewById returns null and this line
        // throws.
        viewHolder.idsong.setText(fp.getIddb());
        // imageview by downloading image from the URL in json

        /*
        * Picasso Library Implementation
        * */
        Picasso
                .with(activity)
                .load(fp.getThumbnail())
                .error(R.drawable.notasi )
                .placeholder(R.drawable.notasi)
                .into(viewHolder.iconView);

        viewHolder.feed = fp;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView titlesong,artistname,idsong;
        public ImageView iconView;
        AlertDialog.Builder builder;
        public PlayDetailProperties feed;



        /**
         * The fragment parameter is final so the long-press listener can capture it.
         */
        public ViewHolder(View itemLayoutView, final FragmentPlaylistDetail fragz) {
            super(itemLayoutView);
            titlesong = itemLayoutView.findViewById(R.id.title);
            artistname = itemLayoutView.findViewById(R.id.artis);
            idsong = itemLayoutView.findViewById(R.id.idsong);
            iconView = itemLayoutView.findViewById(R.id.list_image);

            itemLayoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {

                    // Returning true marks the long press as consumed, so no ordinary click
                    // follows it.
                    fragz.hapusData(feed.getIddb(),feed.getIdplaylist());
                    return true;
                }
            });


        }
    }
}
