/* Stand-in for ExoPlayer's adaptive track selection and its factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.j;

public class a_2 {

    public static class a_3 {

        public a_3(com.google.android.exoplayer2.k.l bandwidthMeter) {
        }
    }
}
