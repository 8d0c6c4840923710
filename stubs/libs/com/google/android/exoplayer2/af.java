/* Stand-in for ExoPlayer's player (SimpleExoPlayer), which is not served here (a renderer): it records what it is given and plays nothing. */
package com.google.android.exoplayer2;

public class af {

    public boolean playWhenReady;
    public com.google.android.exoplayer2.h.l mediaSource;
    public y.b_2 listener;
    public boolean released;

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void a(com.google.android.exoplayer2.h.l mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void a(y.b_2 listener) {
        this.listener = listener;
    }

    public void i() {
        released = true;
    }
}
