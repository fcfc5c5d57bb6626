/*
 * Checks saving and uploading images end to end. A local JDK HttpServer serves a small byte array
 * as /a.png, and AsyncTask work is made to run inline, so SaveImage downloads during the call and
 * only its result message waits on the main looper. Saving is tried through the bridge, a long
 * press and a context menu; uploading goes through the WebView's file chooser with accepted,
 * refused and cancelled picks.
 */
package com.landeza.inchargeloan.partner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ImageTest extends ActivityTestBase {

    /**
     * Served as the image body and compared byte for byte with the saved file.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private HttpServer server;
    private String base;
    /**
     * SaveImage names the file after the URL's last segment, so every save of base + a.png lands
     * here.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.png");

    @Before
    public void serveImage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        // Runs AsyncTask work on the calling thread, so SaveImage's download has finished before
        // the bridge call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    private void assertSaved() throws Exception {
        assertEquals("图片已保存至" + saved.getPath(), latestToast());
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
        // Deleting proves the file existed and lets the next save step, and the next test, start
        // without it.
        assertTrue(saved.delete());
    }

    @Test
    public void savesImageFromBridgeLongPressAndContextMenu() throws Exception {
        mobile.saveImage(base + "a.png");
        assertSaved();

        // A long press on an image-type hit test result with this URL first asks in a dialog; its
        // positive button starts the same save.
        shadowWebView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base + "a.png"));
        shadowWebView.getOnLongClickListener().onLongClick(webView);
        // Runs posted work, so the confirmation dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要保存图片吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertSaved();

        // With the same hit test result still set, the context menu gets an item whose id is the
        // WebView's id, and performing it saves again.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        shadowWebView.getOnCreateContextMenuListener().onCreateContextMenu(menu, webView, null);
        assertTrue(menu.performIdentifierAction(webView.getId(), 0));
        assertSaved();
    }

    @Test
    public void refusesOtherTypesAndReportsFailedDownloads() {
        // A URL ending in .gif is refused with a dialog saying only png or jpg can be saved.
        mobile.saveImage(base + "a.gif");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存的图片仅支持png或jpg格式!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Port 1 has no server, so opening the stream fails; SaveImage's catch deletes the partial
        // file and the failure toast follows.
        mobile.saveImage("http://localhost:1/a.png");
        assertEquals("图片保存失败", latestToast());
        assertFalse(saved.exists());
    }

    private Uri[] pick(int resultCode, File file) {
        // Starts as an empty array, so a null result shows the callback really ran with null
        // rather than never ran.
        Uri[][] received = {{}};
        // fileChooserParams is passed as null, which works because WebChromeClientPhone never
        // reads it.
        shadowWebView.getWebChromeClient().onShowFileChooser(webView, uris -> received[0] = uris, null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The image picker is always started with request code 1.
        assertEquals(1, picker.requestCode);
        // A null data intent, as on cancel, carries no Uri.
        shadowOf(activity).receiveResult(picker.intent, resultCode, file == null ? null : new Intent().setData(Uri.fromFile(file)));
        return received[0];
    }

    @Test
    public void uploadsPngOrJpgUnderTenMegabytes() throws Exception {
        File dir = Files.createTempDirectory("pick").toFile();
        File png = new File(dir, "p.png");
        File gif = new File(dir, "p.gif");
        File big = new File(dir, "big.jpg");
        Files.write(png.toPath(), PNG);
        // Same bytes as p.png under a .gif name, so its rejection comes from the name, not the
        // content.
        Files.write(gif.toPath(), PNG);
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // Exactly 10 * 1024 * 1024 = 10485760 bytes; since this size is refused, only files
            // strictly below it are accepted.
            file.setLength(10 * 1024 * 1024);
        }
        assertArrayEquals(new Uri[]{Uri.fromFile(png)}, pick(Activity.RESULT_OK, png));
        assertNull(pick(Activity.RESULT_OK, gif));
        assertEquals("上传的图片仅支持png或jpg格式!", latestToast());
        assertNull(pick(Activity.RESULT_OK, big));
        assertEquals("上传的图片不能超过10M，请修改后传入!", latestToast());
        // A cancelled pick still answers the page, with null.
        assertNull(pick(Activity.RESULT_CANCELED, null));
    }
}
