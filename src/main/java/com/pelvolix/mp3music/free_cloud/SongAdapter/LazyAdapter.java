/*
 * Each map in data is one ListView row. getView fills the title, total and playlist id views from
 * the keys named in Mvar, and reuses convertView when the ListView offers one.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The playlists offered by MyDialogFragment: title, "N Songs" and the hidden playlist id that a
 * tap reads back.
 */
public class LazyAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> data;
    /**
     * Used only to look up the key names.
     */
    Mvar MV = new Mvar();

    public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // Inflation happens only when there is no view to recycle. A reused view keeps its old
            // texts until they are overwritten below, so all three must be set on every call.
            vi = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        // A missing key gives null, and TextView shows null as empty text.
        HashMap<String, String> row = data.get(position);
        ((TextView) vi.findViewById(R.id.title)).setText(row.get(MV.KEY_TITLE));
        ((TextView) vi.findViewById(R.id.total)).setText(row.get(MV.KEY_TOTAL));
        ((TextView) vi.findViewById(R.id.playlistid)).setText(row.get(MV.KEY_PLAYLISTID));
        return vi;
    }
}
