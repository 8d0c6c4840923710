/* Stand-in for ExoPlayer's renderers factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2;

import android.content.Context;

public class g_2 {

    public g_2(Context context) {
    }
}
