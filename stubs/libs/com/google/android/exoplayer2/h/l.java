/* Stand-in for ExoPlayer's media source, which is not served here (a renderer): it records the URI it is to play. */
package com.google.android.exoplayer2.h;

import android.net.Uri;

public abstract class l {

    public final Uri uri;

    protected l(Uri uri) {
        this.uri = uri;
    }
}
