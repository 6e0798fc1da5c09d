/*
 * Stand-in for the UMeng share SDK (not the real library): the SDK's debug switch.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
