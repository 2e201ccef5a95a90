/*
 * Stand-in for the channel reader of the packaging tool (not served by any registry). The real one
 * reads a channel written into the signed APK; this build has none written, so it gives null.
 */
package com.ckr.walle;

import android.content.Context;

public class ChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
