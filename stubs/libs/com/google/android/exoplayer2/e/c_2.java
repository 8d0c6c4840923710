/* Stand-in for ExoPlayer's extractors factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.e;

public class c_2 {
}
