/*
 * Stand-in for the support library's MultiDex (served only as an .aar, which this Maven build
 * does not compile against): API 21 and later load every dex file themselves, so there is nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
