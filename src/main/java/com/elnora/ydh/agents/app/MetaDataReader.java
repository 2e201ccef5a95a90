/*
 * Reads a string entry from the manifest's application meta-data. Returns null for null arguments,
 * a missing key or a failed package lookup.
 */
package com.elnora.ydh.agents.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {

    public static String getMetaData(Context context, String key) {
        if (context != null && key != null) {
            String value = null;
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = (appInfo != null) ? appInfo.metaData : null;
                if (metaData != null) {
                    // Bundle.getString returns null for a value that is not a string, so numeric
                    // meta-data such as 123, which is stored as an integer, reads as null.
                    value = metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
            }
            return value;
        }
        return null;
    }

}
