/* Stand-in for ExoPlayer's DASH chunk source and its factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.h.c;

public class g {

    public static class a_2 {

        public a_2(com.google.android.exoplayer2.k.g.a_2 dataSourceFactory) {
        }
    }
}
