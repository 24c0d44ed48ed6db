// Stand-in for ExoPlayer 2, which is not served by any reachable registry.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Unlike ExoPlayer, adds no version or platform text.
        return applicationName;
    }
}
