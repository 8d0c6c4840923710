/* Stand-in for the StartApp ad SDK's ad, which is not served here: it loads and shows no ads. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }
}
