/*
 * Stateless helpers for files and streams. getRealFilePathFromUri maps a picture Uri to a
 * filesystem path from its scheme and a media store query; the other methods read text and create
 * folders.
 */
package gps.sft.com.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers: read a stream as text, make sure a folder exists, and turn a picture Uri into a file path.
 */
public class FileUtil {

    /**
     * Reads the stream to its end into memory and closes it. The bytes are decoded as UTF-8 only
     * after all are read, so a multi-byte character split across two reads stays whole.
     */
    public static String ToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Closed here only on success; if a read throws, the stream is left open for the caller.
        inputStream.close();
        return out.toString("UTF-8");
    }

    /**
     * Creates the folder when missing and returns its path.
     */
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        // The path is returned whether or not mkdirs succeeds; mkdirs also creates missing parent
        // folders.
        if (!dir.exists())
            dir.mkdirs();
        return dirPath;
    }

    /**
     * file:// gives its path; content:// is looked up in the media store's data column. Null when unknown.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath();
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the data column is asked for; a provider without it gives index -1 or no row,
            // and the result stays null, as it does for any other scheme.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                // Only the first row is read.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1)
                        path = cursor.getString(index);
                }
                cursor.close();
            }
        }
        return path;
    }
}
