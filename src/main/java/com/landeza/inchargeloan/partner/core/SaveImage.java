/*
 * Downloads one image URL on an AsyncTask worker thread into the public Pictures directory, asks
 * the media scanner to index it, then shows a toast on the main thread. doInBackground returns the
 * saved file's path, or null on any error, and onPostExecute picks the message from that value.
 * The URL and the context come from the constructor.
 */
package com.landeza.inchargeloan.partner.core;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.landeza.inchargeloan.partner.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 后台下载图片并保存到手机相册
 */
public class SaveImage extends AsyncTask<String, Void, String> {

    private final Context context;
    private final String imgurl;

    public SaveImage(Context context, String imgurl) {
        this.context = context;
        this.imgurl = imgurl;
    }

    @Override
    protected String doInBackground(String... params) {
        String name = Uri.parse(imgurl).getLastPathSegment();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name == null ? System.currentTimeMillis() + ".jpg" : name);
        // The mkdirs result is ignored; if the directory can't be made, opening the output stream
        // throws and the catch below reports failure.
        dir.mkdirs();
        try (InputStream in = new URL(imgurl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each chunk holds at most 8192
            // bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.e("SaveImage", "图片保存失败", e);
            // Removes the partial file so a failed download leaves nothing behind.
            file.delete();
            return null;
        }
        // Reached only after a full copy; scanning makes the new file visible to gallery apps.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the main thread with doInBackground's result; null means the catch branch was
        // taken.
        ToastUtil.showShortToast(path == null ? "图片保存失败" : "图片已保存至" + path);
    }
}
