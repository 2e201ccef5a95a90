/*
 * Small value helpers sharing one Gson instance.
 */
package com.elnora.ydh.agents.utils.simple;

import com.google.gson.Gson;

public final class ValueUtils {
    private static final Gson gson = new Gson();

    /**
     * False when value is null.
     */
    public static boolean isIntEqual(Integer value, int expected) {
        // The null check comes first because comparing a null Integer with an int would unbox it
        // and throw.
        return value != null && value == expected;
    }

    /**
     * Parses json with Gson. Null or blank json gives a new empty instance, never null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            if (json == null || json.trim().isEmpty()) {
                return type.newInstance();
            }
            // Malformed JSON is not caught here; Gson's exception goes to the caller.
            return gson.fromJson(json, type);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(type + " has no public empty constructor", e);
        }
    }
}
