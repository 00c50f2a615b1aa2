/*
 * Stand-in for the X5 (Tencent TBS) SDK's com.tencent.smtt.sdk.QbSdk file reader, which cannot be had.
 * It has no in-app reader: openFileReader hands the file to the system's viewer for its type
 * (ACTION_VIEW), and getMiniQBVersion reports that no X5 mini browser is installed.
 */
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;

public class QbSdk {

    /** Version of the installed X5 mini browser; 0: none. */
    public static int getMiniQBVersion(Context context) {
        return 0;
    }

    /**
     * Opens filePath with the viewer for its type. Returns 0 when a viewer was started, -1 when the
     * file does not exist or no viewer could be started; the callback gets "fileReaderOpened" or
     * "fileReaderFailed".
     */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params, ValueCallback<String> callback) {
        File file = filePath == null ? null : new File(filePath);
        int ret = -1;
        if (file != null && file.isFile()) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                ret = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onReceiveValue(ret == 0 ? "fileReaderOpened" : "fileReaderFailed");
        }
        return ret;
    }
}
