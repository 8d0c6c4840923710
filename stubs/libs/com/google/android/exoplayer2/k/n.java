/* Stand-in for ExoPlayer's default data-source factory, which is not served here (a renderer): plain. */
package com.google.android.exoplayer2.k;

import android.content.Context;

public class n implements g.a_2 {

    public n(Context context, l bandwidthMeter, g.a_2 baseDataSourceFactory) {
    }
}
