/* Stand-in for ExoPlayer's progressive media source (ExtractorMediaSource), which is not served here (a renderer): records its URI. */
package com.google.android.exoplayer2.h;

import android.net.Uri;
import android.os.Handler;

public class j extends com.google.android.exoplayer2.h.l {

    public j(Uri uri, com.google.android.exoplayer2.k.g.a_2 dataSourceFactory, com.google.android.exoplayer2.e.c_2 extractorsFactory, Handler handler, Object eventListener) {
        super(uri);
    }
}
