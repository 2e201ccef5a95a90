/*
 * Gson fills token from the saved JSON; it stays null in an empty session.
 */
package com.elnora.ydh.agents.utils.session;

/**
 * The signed-in account, saved as JSON under AppKeys.userAccountInfoKey.
 */
public class Session {
    private String token;

    public String getToken() {
        return token;
    }
}
