/*
 * Reads the saved account JSON through SpUtils and parses it with ValueUtils.fromJson, so a
 * missing or blank value yields a Session whose token is null.
 */
package com.elnora.ydh.agents.utils.session;

import android.content.Context;

import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.utils.simple.SpUtils;
import com.elnora.ydh.agents.utils.simple.ValueUtils;

public final class SessionInjector {

    /**
     * The saved session, or an empty one when none is saved.
     */
    public static Session getSession(Context context) {
        return ValueUtils.fromJson(SpUtils.getInstance(context).getString(AppKeys.userAccountInfoKey), Session.class);
    }
}
