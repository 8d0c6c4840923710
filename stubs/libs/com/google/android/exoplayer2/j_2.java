/* Stand-in for ExoPlayer's player factory, which is not served here (a renderer): makes a stand-in player. */
package com.google.android.exoplayer2;

public class j_2 {

    public static af a(g_2 renderersFactory, com.google.android.exoplayer2.j.c_2 trackSelector, e_2 loadControl) {
        return new af();
    }
}
