/*
 * Stand-in for the host plug-in framework's provider client (com.ke.ljplugin.loader.p.PluginProviderClient):
 * queries go straight to the context's ContentResolver.
 */
package com.ke.ljplugin.loader.p;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PluginProviderClient {

    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
