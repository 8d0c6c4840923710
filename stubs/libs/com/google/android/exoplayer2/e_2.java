/* Stand-in for ExoPlayer's load control, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2;

public class e_2 {
}
