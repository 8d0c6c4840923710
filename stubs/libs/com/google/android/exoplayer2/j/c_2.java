/* Stand-in for ExoPlayer's track selector, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.j;

public class c_2 {

    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
