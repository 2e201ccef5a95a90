/*
 * Two consecutive integer request codes, 100 and 101.
 */
package com.elnora.ydh.agents.app;

public interface RequestCodes {
    int requestCodeFirst = 100;
    int requestCodeSecond = 101;
}
