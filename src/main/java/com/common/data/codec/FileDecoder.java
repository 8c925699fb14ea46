/*
 * Supplies a new zero-filled six-element int array on each createConfig call.
 */
package com.common.data.codec;

public class FileDecoder {
    public static int[] createConfig() {
        return new int[6];
    }
}
