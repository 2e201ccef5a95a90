package com.elnora.ydh.agents.data.bean.base;

/**
 * Base of every response body that HttpClient parses.
 */
public class MResponse {
}
