/* Stand-in for ExoPlayer's DASH media source, which is not served here (a renderer): records its URI. */
package com.google.android.exoplayer2.h.c;

import android.net.Uri;
import android.os.Handler;

public class d_2 extends com.google.android.exoplayer2.h.l {

    public d_2(Uri uri, com.google.android.exoplayer2.k.g.a_2 manifestDataSourceFactory, com.google.android.exoplayer2.h.c.g.a_2 chunkSourceFactory, Handler handler, Object eventListener) {
        super(uri);
    }
}
