/* Stand-in for the StartApp ad SDK, which is not served here: it sets nothing up and shows no ads. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
