// Stand-in for the JcPlayer library's JcPlayerService (not served by any registry here): only the
// listener that JcPlayerView tells about a path that can't be played.
package com.example.jean.jcplayer;

public class JcPlayerService {
    public interface OnInvalidPathListener {
        void onPathError(JcAudio jcAudio);
    }
}
