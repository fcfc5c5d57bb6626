/*
 * Turns a file or content URI picked by the user into a filesystem path, or null. File URIs give
 * their path directly. Content URIs are resolved by asking the content resolver for the media DATA
 * column, and media-document URIs are first rewritten to a query on the external files table by
 * row id.
 */
package com.landeza.inchargeloan.partner.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * 选中文件的路径，取不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 媒体文档按其 id 查询
            selection = MediaStore.MediaColumns._ID + "=?";
            // Media document ids have the form type:id, e.g. image:42, so the part after the
            // colon, 42, is the row id matched against _ID.
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            uri = MediaStore.Files.getContentUri("external");
        }
        // Only the first row is read; a null cursor or an empty result falls through to null, and
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
