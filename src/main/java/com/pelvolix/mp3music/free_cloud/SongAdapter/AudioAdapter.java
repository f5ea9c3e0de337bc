/*
 * Backs the player's RecyclerView with a list of JcAudio. setupItems swaps in a list and redraws,
 * each row shows the track title, and a tap hands that row's JcAudio back to
 * PlayerActivity.playAudio. The list starts empty, so the count is 0 until setupItems is called.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jean.jcplayer.JcAudio;
import com.pelvolix.mp3music.free_cloud.PlayerActivity;
import com.pelvolix.mp3music.free_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the player's playlist, a row per track title. Tapping a row plays that track.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {
    private final PlayerActivity activity;
    private List<JcAudio> jcAudioList = new ArrayList<JcAudio>();

    public AudioAdapter(PlayerActivity activity) {
        this.activity = activity;
    }

    public void setupItems(List<JcAudio> jcAudioList) {
        // The list is kept by reference, so later changes to it show only after another notify.
        this.jcAudioList = jcAudioList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.audio_item, viewGroup, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Final, so the listener captures this row's track. Rebinding a recycled holder replaces
        // the listener as well, so a tap never plays a stale track.
        final JcAudio audio = jcAudioList.get(i);
        viewHolder.title.setText(audio.getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.playAudio(audio);
            }
        });
    }

    @Override
    public int getItemCount() {
        return jcAudioList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            title = itemLayoutView.findViewById(R.id.title);
        }
    }
}
