/* Stand-in for ExoPlayer's player events, which is not served here (a renderer): the listener and its empty adapter. */
package com.google.android.exoplayer2;

public interface y {

    interface b_2 {
        void a(boolean playWhenReady, int playbackState);
    }

    abstract class a_2 implements b_2 {
        @Override
        public void a(boolean playWhenReady, int playbackState) {
        }
    }
}
