/* Stand-in for ExoPlayer's SmoothStreaming chunk source and its factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.h.e;

public class a_2 {

    public static class a_3 {

        public a_3(com.google.android.exoplayer2.k.g.a_2 dataSourceFactory) {
        }
    }
}
