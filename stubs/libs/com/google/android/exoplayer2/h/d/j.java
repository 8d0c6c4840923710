/* Stand-in for ExoPlayer's HLS media source, which is not served here (a renderer): records its URI. */
package com.google.android.exoplayer2.h.d;

import android.net.Uri;
import android.os.Handler;

public class j extends com.google.android.exoplayer2.h.l {

    public j(Uri uri, com.google.android.exoplayer2.k.g.a_2 dataSourceFactory, Handler handler, Object eventListener) {
        super(uri);
    }
}
