/*
 * Binds a list of FeddProperties songs into card_view rows showing title, artist and a thumbnail
 * loaded with Picasso, and opens a Play/Save dialog when a row is tapped. onBindViewHolder stores
 * the bound item in the holder's feed field, which the tap handler reads later, so the dialog acts
 * on the row's current item. The chosen option is passed with the song's title, xstream, xgmb and
 * artist to MainActivity.aksi. The cast in that call requires the row's context to be a
 * MainActivity. The list is kept in a static field shared by every instance.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mp3music.free_cloud.MainActivity;
import com.pelvolix.mp3music.free_cloud.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.ViewHolder> {
    /**
     * Static, so each constructor call replaces the list that every existing instance counts and
     * binds.
     */
    private static ArrayList<FeddProperties> dataSet;
    private Activity activity;

    public CardViewDataAdapter(Activity activity, ArrayList<FeddProperties> songs) {
        this.activity = activity;
        this.dataSet = songs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the card root's layout params are not resolved
        // against the RecyclerView.
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view, null);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        FeddProperties fp = dataSet.get(i);
        viewHolder.titlesong.setText(fp.getTitle());
        viewHolder.artistname.setText(fp.getArtist());
        Log.d("ARTIS",fp.getTitle());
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

        // The click listener is set once per holder, so storing the item here makes a recycled
        // view act on the song bound to it last.
        viewHolder.feed = fp;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView titlesong,artistname;
        public ImageView iconView;
        AlertDialog.Builder builder;
        public String jenis;
        public FeddProperties feed;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titlesong = itemLayoutView.findViewById(R.id.title);
            artistname = itemLayoutView.findViewById(R.id.artis);
            iconView = itemLayoutView.findViewById(R.id.list_image);

            // Registered in the constructor rather than in onBindViewHolder, so each holder gets
            // one listener however often it is rebound.
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final CharSequence[] items = {"Play", "Save"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("Option");
                    // The tapped index selects from items, so index 0 sends "Play" and index 1
                    // sends "Save" to aksi.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            ((MainActivity)v.getContext()).aksi(items[item].toString(),feed.getTitle(),feed.getXstream(),feed.getXgmb(),feed.getArtist());
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });


        }
    }
}
