/*
 * Maps an index to an offset by returning the index unchanged.
 */
package com.common.data.codec;

public class Offsets {
    public static int ofIndex(int index) {
        return index;
    }
}
