/*
 * Holds the log tag that FileStore writes its error messages under.
 */
package com.base.common.util;

public class Constants {
    public static final String LOG_TAG = "ONKA";
}
