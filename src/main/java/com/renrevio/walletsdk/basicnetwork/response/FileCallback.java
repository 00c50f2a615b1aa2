/*
 * Streams an HTTP response body into a file and returns that file, as the parse step of the
 * network callback. An empty directory falls back to the JVM temp directory, which is created if
 * it is missing. An empty name falls back to the URL's last path segment.
 */
package com.renrevio.walletsdk.basicnetwork.response;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * 下载响应体到文件。目录为空时用系统临时目录，文件名为空时取URL最后一段。
 */
public abstract class FileCallback extends BKJFBasicNetWorkCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(TextUtils.isEmpty(destFileDir) ? System.getProperty("java.io.tmpdir") : destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            java.util.List<String> segments = response.request().url().pathSegments();
            // For example, a path ending in /files/report.pdf gives report.pdf. With no segments,
            // or with an empty last segment from a trailing slash, the name is download.
            name = segments.isEmpty() || TextUtils.isEmpty(segments.get(segments.size() - 1))
                    ? "download" : segments.get(segments.size() - 1);
        }
        File file = new File(dir, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
