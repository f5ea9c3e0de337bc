/*
 * Shows a dialog listing the saved playlists, newest first, and adds the active song from Mvar to
 * whichever playlist the user taps. The list is the static Mvar.LISTPLAYLIST. It is cleared and
 * refilled from m_playlist each time the dialog's activity is created, so reopening the dialog
 * never duplicates rows.
 */
package com.pelvolix.mp3music.free_cloud.SongLib;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongAdapter.LazyAdapter;

import java.util.HashMap;

public class MyDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
	DBAdapter DB;  
	Mvar MV;
	LazyAdapter adapter;
	ListView mylist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_fragment, null, false);
		mylist = rootView.findViewById(R.id.list);
		MV = new Mvar();
		DB = new DBAdapter(getActivity());
		// This must run before the dialog's content is set, which is why it sits here, before the
		// view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		adapter = new LazyAdapter(getActivity(), MV.LISTPLAYLIST);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MV.LISTPLAYLIST.clear();
		mylist.setAdapter(adapter);
		mylist.setOnItemClickListener(this);
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String ID = ((TextView) view.findViewById(R.id.playlistid)).getText().toString();
		Cursor mdata = DB.countPlaylist(ID);
		mdata.moveToFirst();
		// The stored total is set to the current count plus one before the song is inserted. A
		// playlist with 3 songs is written as 4, which matches the real count once the insert
		// below succeeds.
		int jml_due = mdata.getInt(0) + 1;
		mdata.close();
		DB.updatePlaylist(ID, String.valueOf(jml_due));

		DB.inserBookmark(MV.AKTIFTITLE, MV.AKTIFGAMBAR, MV.AKTIFURL, ID, MV.AKTIFARTIS);
		Toast.makeText(getActivity(), "Insert Playlist Success", Toast.LENGTH_SHORT).show();
		dismiss();
	}

	public void loadData() {
		Cursor mdata = DB.getData("m_playlist ORDER BY M_ID DESC");
		while (mdata.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(MV.KEY_TITLE, mdata.getString(mdata.getColumnIndex("M_TITLE")));
			map.put(MV.KEY_PLAYLISTID, mdata.getString(mdata.getColumnIndex("M_ID")));
			// The count is shown as text, so a total of 4 reads "4 Songs".
			map.put(MV.KEY_TOTAL, mdata.getString(mdata.getColumnIndex("M_TOTAL")) + " Songs");
			MV.LISTPLAYLIST.add(map);
		}
		mdata.close();
		mylist.setAdapter(adapter);
	}
}
