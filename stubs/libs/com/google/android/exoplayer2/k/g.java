/* Stand-in for ExoPlayer's data source and its factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.k;

public interface g {

    interface a_2 {
    }
}
