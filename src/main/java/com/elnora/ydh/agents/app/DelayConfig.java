/*
 * Holds one shared delay of 1500 milliseconds, that is 1.5 seconds.
 */
package com.elnora.ydh.agents.app;

public class DelayConfig {
    /** 延迟执行时间 */
    public static final long  delayMillis =  1500;
}
