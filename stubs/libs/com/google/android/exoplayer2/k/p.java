/* Stand-in for ExoPlayer's HTTP data-source factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.k;

public class p implements g.a_2 {

    public p(String userAgent, l bandwidthMeter) {
    }
}
