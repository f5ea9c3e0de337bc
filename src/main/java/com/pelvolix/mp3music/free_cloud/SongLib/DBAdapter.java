/*
 * Stores favourite songs and the playlists that group them in a local SQLite database, which
 * SQLiteOpenHelper creates on first open. Each m_fav row points at its playlist through
 * M_PLAYLIST, which holds an m_playlist M_ID. Inserts and deletes here never touch a playlist's
 * M_TOTAL count, so callers must update it through updatePlaylist. Queries return open cursors
 * that the caller must close. The delete and update methods catch exceptions and return the
 * message, or null on success.
 */
package com.pelvolix.mp3music.free_cloud.SongLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "glorymusic.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on databases already created at an older
	 * version.
	 */
	private static final int SCHEMA_VERSION = 1;

	public DBAdapter(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No foreign key is declared on M_PLAYLIST, so only callers keep the link to
		// m_playlist.M_ID consistent.
		db.execSQL("CREATE TABLE m_fav (M_ID integer primary key autoincrement, M_TITLE VARCHAR, M_GAMBAR VARCHAR, M_PLAYLIST integer, M_ARTIST VARCHAR, M_URL VARCHAR);");
		db.execSQL("CREATE TABLE m_playlist (M_ID integer primary key autoincrement, M_TITLE VARCHAR, M_TOTAL integer DEFAULT 0);");
		// The default playlist, id 1, which FragmentPlaylistRoot.loadUlang refuses to delete.
		db.execSQL("INSERT INTO m_playlist (M_TITLE) VALUES (?);", new Object[]{"Default Playlist"});
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// The argument is appended after "FROM", so it may carry a table name plus clauses.
	public Cursor getData(String sql) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("SELECT * FROM " + sql, null);
	}

	public Cursor countPlaylist(String idplaylist) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The cursor holds one row whose column 0 is the number of songs in that playlist, or 0
		// when it has none.
		return db.rawQuery("SELECT COUNT(M_ID) FROM m_fav WHERE M_PLAYLIST=?", new String[]{String.valueOf(idplaylist)});
	}

	public String updatePlaylist(String idpl, String total) {
		String error_msg = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// Both values are bound as text; SQLite's integer affinity on M_ID and M_TOTAL turns
			// numeric strings such as "4" into integers.
			db.execSQL("UPDATE m_playlist SET M_TOTAL=? WHERE M_ID=?", new Object[]{String.valueOf(total), String.valueOf(idpl)});
		} catch (Exception e) {
			error_msg = e.toString();
			Log.d("ERROR SQL", "::" + e.toString());
		}
		return error_msg;
	}

	public long inserBookmark(String title, String gambar, String url, String playlist, String artist) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("M_TITLE", title);
		initialValues.put("M_GAMBAR", gambar);
		initialValues.put("M_PLAYLIST", playlist);
		initialValues.put("M_URL", url);
		initialValues.put("M_ARTIST", artist);
		// Returns the new row id, or -1 if the insert failed; the playlist id string is stored as
		// an integer by column affinity.
		return db.insert("m_fav", null, initialValues);
	}

	public long insertPlaylist(String title) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("M_TITLE", title);
		return db.insert("m_playlist", null, initialValues);
	}

	public String deletesong(String idfav) {
		String exe = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("m_fav", "M_ID=?", new String[]{String.valueOf(idfav)});
		}catch (Exception e)
		{
			exe = e.getMessage().toString();
		}
		return exe;
	}

	public String deleteplaylistSong(String idplaylist) {
		String exe = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Removes every song in the playlist but leaves its m_playlist row, which only
			// deleteplaylist removes.
			db.delete("m_fav", "M_PLAYLIST=?", new String[]{String.valueOf(idplaylist)});
		}catch (Exception e)
		{
			exe = e.getMessage().toString();
		}
		return exe;
	}

	public String deleteplaylist(String idplaylist) {
		String exe = null;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("m_playlist", "M_ID=?", new String[]{String.valueOf(idplaylist)});
		}catch (Exception e)
		{
			exe = e.getMessage().toString();
		}
		return exe;
	}
}
