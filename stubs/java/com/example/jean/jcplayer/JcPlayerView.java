// Stand-in for the JcPlayer library's JcPlayerView (not served by any registry here): a view that
// shows the title of the track playing, plays it with android.media.MediaPlayer and posts a
// notification naming it.
package com.example.jean.jcplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows only the playing track's title, unlike the library's JcPlayerView, which
 * also draws its own playback controls.
 */
public class JcPlayerView extends TextView {
    private static final String CHANNEL = "jcplayer";
    private static final int NOTIFICATION_ID = 1;

    private final List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerService.OnInvalidPathListener invalidPathListener;
    private MediaPlayer mediaPlayer;
    private JcAudio playing;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlaylist(List<JcAudio> audios) {
        playlist.clear();
        playlist.addAll(audios);
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void registerInvalidPathListener(JcPlayerService.OnInvalidPathListener listener) {
        invalidPathListener = listener;
    }

    public void playAudio(JcAudio audio) {
        release();
        playing = audio;
        setText(audio.getTitle());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            invalidPath(audio);
            return true;
        });
        try {
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            invalidPath(audio);
        }
    }

    private void invalidPath(JcAudio audio) {
        release();
        if (invalidPathListener != null) {
            invalidPathListener.onPathError(audio);
        }
    }

    public void createNotification() {
        if (playing == null) {
            return;
        }
        NotificationManager manager = getContext().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW));
        manager.notify(NOTIFICATION_ID, new Notification.Builder(getContext(), CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(playing.getTitle())
                .setOngoing(true)
                .build());
    }

    public void kill() {
        release();
        playing = null;
        getContext().getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
