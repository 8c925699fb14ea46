/*
 * Opens a URL string with whatever app handles ACTION_VIEW; with no handler, startActivity throws
 * ActivityNotFoundException.
 */
package com.common.util.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkUtils {
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
