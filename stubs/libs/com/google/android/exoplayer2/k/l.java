/* Stand-in for ExoPlayer's bandwidth meter, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.k;

public class l {
}
