/*
 * Hosts one WebView page and bridges it to native phone features. onCreate wires the layout, the
 * WebView settings, a JavaScript bridge named "mobile", pull-to-refresh and the location manager,
 * then loads either the remote home page or the bundled offline page. Page scripts call
 * JavaScriptInterface methods to store credentials, start the scanner, save or copy content, open
 * maps or the dialer, and read location. Results go back to the page by return value, or by
 * injecting a javascript: URL from onActivityResult. imgurl is shared by the long-click and
 * context-menu paths, and latLg is written by onLocationChanged and read by getLoctionInfoData.
 */
package com.landeza.inchargeloan.partner.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landeza.inchargeloan.partner.R;
import com.landeza.inchargeloan.partner.bean.LocationBean;
import com.landeza.inchargeloan.partner.core.SaveImage;
import com.landeza.inchargeloan.partner.util.FastJsonUtils;
import com.landeza.inchargeloan.partner.util.FileUtils;
import com.landeza.inchargeloan.partner.util.LocationUtils;
import com.landeza.inchargeloan.partner.util.MessageUtils;
import com.landeza.inchargeloan.partner.util.NetworkUtils;
import com.landeza.inchargeloan.partner.util.PermissionContant;
import com.landeza.inchargeloan.partner.util.PermissionPageManagement;
import com.landeza.inchargeloan.partner.util.SharedPreferencesUtils;
import com.landeza.inchargeloan.partner.util.SystemUtils;
import com.landeza.inchargeloan.partner.util.ToastUtil;
import com.landeza.inchargeloan.partner.web.WebChromeClientPhone;
import com.landeza.inchargeloan.partner.web.WebViewClientPhone;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity itself is the listener for the location updates started in requestLocationListener.
 * onDestroy and getLocationPermission unregister it.
 */
public class MainActivity extends AppCompatActivity implements TencentLocationListener{

    public static final String TAG = "MainActivity";
    public static final String HOME_URL = "https://app.example";
    public static final String OFFLINE_URL = "file:///android_asset/index.html";
    private SwipeRefreshLayout swipeLayout;
    private WebView webView;
    private WebViewClientPhone webClient;
    private WebChromeClientPhone webChrome;
    /**
     * Holds the URL of the last image found by a hit test. The long-click listener and
     * onCreateContextMenu overwrite it, and SaveImage reads it when the user confirms. It starts
     * empty.
     */
    private String imgurl = "";
    /**
     * 文件大小不超过10M
     */
    private final long FILE_SIZE_LIMIT = 10 * 1024 * 1024;
    private final String FILE_SIZE_MESSAGE = "上传的图片不能超过10M，请修改后传入!";
    private final String FILE_TYPE_MESSAGE = "上传的图片仅支持png或jpg格式!";
    private final String SAVE_FILE_TYPE_MESSAGE = "保存的图片仅支持png或jpg格式!";
    private String app = "local";
    private TencentLocationManager tencentLocationManager;
    /**
     * Holds the JSON text built by jsonLocationBean. It stays empty until the first successful
     * fix, so the first getLoctionInfoData call returns "".
     */
    private String latLg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initWebView and swipeLayout(), because both use the fields that
        // initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //禁止横屏
        screenPortrait();
        //放开StrictMode线程策略
        initStrictMode();
        //初始化控件
        initView();
        //初始化webview
        initWebView();
        //加载页面
        loaderUrl();
        //刷新控件
        swipeLayout();
        //初始化定位
        initTencentLocationManager();
    }

    /**
     * activity销毁
     */
    @Override
    protected void onDestroy() {
        // Unregisters the listener on tencentLocationManager, which initTencentLocationManager
        // assigned during onCreate.
        super.onDestroy();
        //当前activity结束后 移除定位
        tencentLocationManager.removeUpdates(this);
    }

    /**
     * 禁止横屏
     */
    private void screenPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置线程
     */
    private void initStrictMode() {
        // permitAll turns off every thread-policy check on the calling (main) thread. Network or
        // disk work there is then not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /**
     * 设置控件
     */
    private void initView() {
        swipeLayout = findViewById(R.id.swipe_container);
        // The refresh gesture starts disabled, so the listener set in swipeLayout() fires only
        // once something re-enables the layout. WebChromeClientPhone is given the layout in
        // initWebView.
        swipeLayout.setEnabled(false);
        webView = findViewById(R.id.web_holder);
        // Registering the WebView means a long press also reaches onCreateContextMenu, in addition
        // to the long-click listener below.
        registerForContextMenu(webView);
    }

    /**
     * 设置WebView
     */
    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        // 支持js
        mWebSettings.setJavaScriptEnabled(true);
        // 开启缩放
        mWebSettings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //不显示滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webClient = new WebViewClientPhone(webView, this);
        webChrome = new WebChromeClientPhone(this, swipeLayout);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(webChrome);
        // Page scripts reach this object as window.mobile. Only its @JavascriptInterface methods
        // are callable from the page.
        webView.addJavascriptInterface(new JavaScriptInterface(), "mobile");
        //WebView长按事件监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // For an image or an image inside a link, getExtra gives the image URL. That URL
                // is kept in imgurl, and a confirm dialog offers to save it.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imgurl = result.getExtra();
                    MessageUtils.MsgBox(MainActivity.this, "提示", "需要保存图片吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new SaveImage(MainActivity.this, imgurl).execute();
                        }
                    }, null);
                }
                // Returning false leaves the event unconsumed, so the registered context menu is
                // still built after the dialog is shown.
                return false;
            }
        });
    }

    /**
     * 初始化页面
     */
    private void loaderUrl() {
        // Connectivity is checked only at startup. Later refreshes reload whatever URL is current,
        // including the offline page.
        if (NetworkUtils.isConnect(this)) {
            webView.loadUrl(HOME_URL);
        } else {
            webView.loadUrl(OFFLINE_URL);
        }
    }

    /**
     * 刷新控件
     */
    private void swipeLayout() {
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                webView.loadUrl(webView.getUrl());
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, a first back press goes back one page. On a URL containing
        // "front_page", it instead sends the task to the background and returns false.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // webview可以后退
            if (webView.getUrl().contains("front_page")) {
                moveTaskToBack(false);
                return false;
            }
            webView.goBack();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 1) { // 调用双击退出事件
            finish();
            System.exit(0);
        }

        // Other keys, and a back press with no history, fall through to the default handling,
        // which finishes the activity on back.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the file-chooser result whose callback WebChromeClientPhone holds.
        // Every path below ends in onReceiveValue, passing either the picked Uri or null, so the
        // pending chooser is always answered.
        if (webView != null && requestCode == 1) {
            ValueCallback<Uri> mUploadMessage = this.webChrome.getmUploadMessage();
            if (mUploadMessage == null) {
                return;
            }
            Uri uri = null;
            Uri selected = null;
            if (data != null && resultCode == RESULT_OK) {
                selected = data.getData();
            }
            if (selected != null) {
                String path = FileUtils.getPath(MainActivity.this, selected);
                Log.e(TAG,"path" + path );
                // Only the exact suffixes .png, .PNG, .jpg and .JPG pass. For example, "/x/a.jpeg"
                // or "/x/a.Jpg" triggers the type toast and the page gets null.
                if (path == null || path.isEmpty()) {
                    Toast.makeText(MainActivity.this,"请选项文件",Toast.LENGTH_LONG).show();
                } else if (!(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
                    Toast.makeText(MainActivity.this, FILE_TYPE_MESSAGE, Toast.LENGTH_LONG).show();
                } else {
                    File file = new File(path);
                    // The size limit is enforced only when the path resolves to an existing
                    // regular file. If the file cannot be found, the selection is accepted
                    // unchecked.
                    if (file.exists() && file.isFile() && file.length() >= FILE_SIZE_LIMIT) {
                        Toast.makeText(MainActivity.this, FILE_SIZE_MESSAGE, Toast.LENGTH_LONG).show();
                    } else {
                        uri = selected;
                    }
                }
            }
            mUploadMessage.onReceiveValue(uri);
        } else if (requestCode == 0) {
            String str = CameraScan.parseScanResult(data);
            Log.e("internetcard", "扫码解析地址：" + str);
            if (StringUtils.isNotBlank(str)) {
                //调用js解析扫码数据，转义后作为js字符串传入
                String subStr = str.substring(str.lastIndexOf("?") + 1)
                        .replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // launchScanBack must be a global function on the currently loaded page. The
                // argument is wrapped in single quotes, which is why the escaping above is needed.
                webView.loadUrl("javascript:launchScanBack('" + subStr + "')");

            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The title is compared by reference with the literal that menu.add below passes
                // in.
                if (item.getTitle() == "保存到手机") {
                    new SaveImage(MainActivity.this, imgurl).execute();
                    return true;
                }
                return false;
            }
        };
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            // With no hit-test result the menu stays empty, so nothing is shown.
            if (null == result) return;
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                imgurl = result.getExtra();
                menu.setHeaderTitle("提示");
                // The item reuses the WebView's id and gets the handler above. That handler saves
                // whatever imgurl holds when it is clicked.
                menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
            }

        }
    }

    /**
     * 交互
     */
    final class JavaScriptInterface {

        //保存登录数据
        @JavascriptInterface
        public void saveLoginInfo(String user, String password) {
            // Values are stored only when both are non-empty. Otherwise userPasswordIsNotEmpty
            // shows a toast and nothing is written. isSave marks that credentials were kept.
            boolean isNotEmpty = userPasswordIsNotEmpty(user, password);
            if(isNotEmpty){
                SharedPreferencesUtils.setParam(MainActivity.this, "username", user);
                SharedPreferencesUtils.setParam(MainActivity.this, "password", password);
                SharedPreferencesUtils.setParam(MainActivity.this, "isSave", true);
            }
        }

        //删除登录数据
        @JavascriptInterface
        public void cleanLoginInfo() {
            // isSave is always reset. deleShareAll is called only when both stored values are
            // non-empty, so in every other case the other keys are left as they are.
            String username = (String) SharedPreferencesUtils.getParam(MainActivity.this, "username", "");
            String password = (String) SharedPreferencesUtils.getParam(MainActivity.this, "password", "");
            Log.e(TAG, "username" + username);
            SharedPreferencesUtils.setParam(MainActivity.this, "isSave", false);
            if (!username.isEmpty() && !password.isEmpty()) {
                SharedPreferencesUtils.deleShareAll(MainActivity.this);
            }

        }


        @JavascriptInterface
        public void pay(String path) {
            Log.e("internetcard", "加载支付页面");
            // Bridge methods are not called on the UI thread, so the WebView call is posted with
            // runOnUiThread.
            runOnUiThread(() -> webView.loadUrl(path));
        }


        @JavascriptInterface
        public void launchScan() {
            Log.e("internetcard", "发起扫码");
            // Request code 0 routes the scanner's result to the scan branch of onActivityResult.
            startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), 0);

        }


        @JavascriptInterface
        public void saveImage(String img) {
            // The suffix check looks at the whole string, so a URL like "a.jpg?v=1" is rejected
            // with a message box.
            if (img == null || img.length() <= 0) {
                return;
            }
            if (img.endsWith(".png") || img.endsWith(".PNG") || img.endsWith(".jpg") || img.endsWith(".JPG")) {
                new SaveImage(MainActivity.this, img).execute();
            } else {
                MessageUtils.MsgBox(MainActivity.this, "提示", SAVE_FILE_TYPE_MESSAGE);
            }
        }

        @JavascriptInterface
        public void copyText(String text) {
            // Replaces the clipboard with the given text as plain text with no label.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, text);
            cm.setPrimaryClip(mClipData);
        }


        /**
         * 分享访问地址
         *
         * @param url 路径
         */
        @JavascriptInterface
        public void shareUrl(String url) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(null, url);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            // The URL is already on the clipboard before the launch is tried, so it stays there
            // even if the launch fails. A missing target package throws, and the exception becomes
            // a toast. Request code 0 sends the return into the scan branch.
            try {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivityForResult(intent, 0);

            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 检测定位权限
         * 暴露webJs
         */
        @JavascriptInterface
        public boolean getLocationPermission() {
            // checkLocationPermission may show toasts and open the location settings. On any
            // failure, running updates are stopped.
            boolean checkSuccess = checkLocationPermission();
            if (checkSuccess) {
                return checkSuccess;
            }
            //停止定位
            tencentLocationManager.removeUpdates(MainActivity.this);
            return false;
        }

        /**
         * 获取定位数据
         * 暴露webJs
         */
        @JavascriptInterface
        public String getLoctionInfoData() {
            // The method returns the current latLg at once, while requestLocationListener only
            // starts asynchronous updates. The value returned is therefore the previous fix, or ""
            // on the first call. Each call registers the request again.
            boolean checkSuccess = checkLocationPermission();
            if (checkSuccess) {
                //获取定位数据
                requestLocationListener();
            }
            return latLg;
        }

        /**
         * 判断是否开启了定位服务
         * 暴露WEBJS
         */
        @JavascriptInterface
        public boolean hasLocationService() {
            // Shows a toast when the service is off, but unlike checkLocationPermission it does
            // not open settings.
            return checkLocService();
        }


        /**
         * 跳转进入到定位服务设置界面
         * 暴露WebJs
         */
        @JavascriptInterface
        public void jumpLocationService() {
            locationServiceLink();
        }

        /**
         * 判断是否开启定位权限
         * 暴露WEBJS
         */
        @JavascriptInterface
        public boolean hasLocationPerFlag() {
            Log.e(TAG, "位置权限是否开启");
            return checkLocationPerFlag();
        }

        /**
         * 跳转到权限设置界面
         * 暴露WebJs
         */
        @JavascriptInterface
        public void jumpLocationPerFlag() {
            locationPerFlagLink();
        }


        /**
         * 调用地图App
         *
         * @param type 1百度
         *             2腾讯
         *             3高德
         * @param url  应用地址
         */
        @JavascriptInterface
        public void evocativeApp(int type, String url) {
            Log.e(TAG, "type：" + type);
            Log.e(TAG, "url：" + url);
            // The type and URL are only logged here; startMap validates them.
            startMap(type, url);
        }

        /**
         * 获取打电话权限
         *
         * @param phone 号码
         */
        @JavascriptInterface
        public void callPhone(String phone) {
            // No permission is requested here. If the check fails, the call does nothing.
            checkCallPermission(phone);
        }

    }


    /**
     * 判断账号和密码是否为空
     *
     * @param username 账号
     * @param password  密码
     */
    private boolean userPasswordIsNotEmpty(String username, String password) {
        // The username is checked first, so when both are empty only the username toast is shown.
        if (StringUtils.isEmpty(username)) {
            ToastUtil.showUserEmptyError();
            return false;
        } else {
            if (StringUtils.isEmpty(password)) {
                ToastUtil.showPassWordEmptyError();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are not acted on here; the check methods read the current grant state each time
        // they run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 初始化定位
     */
    private void initTencentLocationManager() {
        //已获得用户同意隐私政策
        TencentLocationManager.setUserAgreePrivacy(true);
        // 获取腾讯定位实例对象
        tencentLocationManager = TencentLocationManager.getInstance(this);
        // 设置坐标系为国测局坐标（火星坐标）
        tencentLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

    }

    /**
     * 提示获取定位权限
     */
    public boolean checkLocationPermission() {
        // The service switch is checked first, and when it is off the settings screen opens. Only
        // then is the permission set chosen by API level, Q and above versus below. This method
        // checks grants and never requests them.
        boolean isCanLocService = LocationUtils.isLocServiceEnable(this);
        Log.e(TAG, "定位服务：" + isCanLocService);
        if (!isCanLocService) {
            ToastUtil.showErrorLocService();
            locationServiceLink();
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean checkFlag = LocationUtils.isHasLocationPer(MainActivity.this, PermissionContant.LOCATION10);
            Log.e(TAG, "Android10位置权限:" + checkFlag);
            if (!checkFlag) {
                ToastUtil.showErrorLocPermission();
                return false;
            }
        } else {
            boolean checkFlag = LocationUtils.isHasLocationPer(MainActivity.this, PermissionContant.LOCATION9);
            Log.e(TAG, "Android9位置权限:" + checkFlag);
            if (!checkFlag) {
                ToastUtil.showErrorLocPermission();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前位置信息
     */
    private void requestLocationListener() {
        // Once started, updates arrive every 5000 ms until removeUpdates is called. Passing
        // getMainLooper() makes onLocationChanged run on the main thread.
        TencentLocationRequest request = TencentLocationRequest.create();
        //设置周期定位的时间间隔，单位毫秒。
        request.setInterval(5000);
        //设置是否允许使用GPS，用于室外环境。
        request.setAllowGPS(true);
        //设置是否允许室内定位，用于室内环境。
        request.setIndoorLocationMode(true);
        //设置定位结果中的地址信息精确度级别。
        request.setRequestLevel(3);
        //设置定位模式。
        request.setLocMode(LocationUtils.LocLocationModelArr[0]);
        //启动定位
        tencentLocationManager.requestLocationUpdates(
                request, MainActivity.this, getMainLooper());

    }


    /**
     * 定位结果回调
     *
     * @param tencentLocation 位置信息
     * @param code            识别码
     * @param reason          原因
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
        // On failure, the reason is shown as a toast and latLg keeps its earlier value.
        if (code == TencentLocation.ERROR_OK) {//定位成功
            Log.e(TAG, "定位成功");
            //获取经纬度
            latLg = jsonLocationBean(tencentLocation);
        } else {
            Log.e(TAG, "定位失败" + reason);
            ToastUtil.showShortToast(reason);
        }

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }


    /**
     * 获取定位信息并拼接json格式
     *
     * @param tencentLocation TencentLocation
     */
    private String jsonLocationBean(TencentLocation tencentLocation) {
        LocationBean locationBean = new LocationBean();
        if (!StringUtils.isEmpty(String.valueOf(tencentLocation.getLongitude())) && !StringUtils.isEmpty(String.valueOf(tencentLocation.getLatitude()))) {
            Log.e("TAG", "获取位置：" + tencentLocation.getLatitude() + "   " + tencentLocation.getLongitude());
            // The JSON produced by FastJsonUtils has code 200, a description, and a data object
            // holding lat and lng.
            locationBean.setCode(200);
            locationBean.setDesc("获取经纬度");
            LocationBean.DataDTO data = new LocationBean.DataDTO();
            data.setLat(tencentLocation.getLatitude());
            data.setLng(tencentLocation.getLongitude());
            locationBean.setData(data);
        } else {
            locationBean.setCode(404);
            locationBean.setDesc("获取经纬度失败");
        }
        String positionJson = FastJsonUtils.toJson(locationBean);
        Log.e(TAG, "拼接位置JSON格式  " + positionJson);
        return positionJson;
    }


    /**
     * 判断是否开启了定位服务
     */
    public boolean checkLocService() {
        boolean isCanLocService = LocationUtils.isLocServiceEnable(this);
        if (!isCanLocService) {
            ToastUtil.showErrorLocService();
            return false;
        }
        return true;
    }

    /**
     * 进入定位服务设置
     */
    public void locationServiceLink() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * 判断定位权限状态
     */
    public boolean checkLocationPerFlag() {
        // Picks the same permission set as checkLocationPermission, by API level, but only reports
        // the result. It shows no toasts and opens no settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean checkFlag = LocationUtils.isHasLocationPer(MainActivity.this, PermissionContant.LOCATION10);
            Log.e(TAG, "Android10位置权限:" + checkFlag);
            return checkFlag;
        } else {
            boolean checkFlag = LocationUtils.isHasLocationPer(MainActivity.this, PermissionContant.LOCATION9);
            Log.e(TAG, "Android9位置权限:" + checkFlag);
            return checkFlag;
        }
    }

    /**
     * 进入定位权限设置
     */
    public void locationPerFlagLink() {
        // Delegates to PermissionPageManagement to open a permission settings screen for this app.
        PermissionPageManagement.goToSetting(this);
    }

    /**
     * 调用地图应用
     *
     * @param type 1百度
     *             2腾讯
     *             3高德
     * @param url  应用地址
     */
    private void startMap(int type, String url) {
        // Each type checks that its own package is installed before opening the URL. A type
        // outside 1 to 3 does nothing and shows no message.
        if (type == 1) {//百度地图
            boolean isInstallBaiduApp = SystemUtils.isInstallApp(MainActivity.this, "com.baidu.BaiduMap");
            if (isInstallBaiduApp) {
                jumpMapApp(url);
            } else {
                ToastUtil.showErrorMap();
            }
        } else if (type == 2) {//腾讯地图
            boolean isInstallTencentApp = SystemUtils.isInstallApp(MainActivity.this, "com.tencent.map");
            if (isInstallTencentApp) {
                jumpMapApp(url);
            } else {
                ToastUtil.showErrorMap();
            }
        } else if (type == 3) {//高德
            boolean isInstallGaodeApp = SystemUtils.isInstallApp(MainActivity.this, "com.autonavi.minimap");
            if (isInstallGaodeApp) {
                jumpMapApp(url);
            } else {
                ToastUtil.showErrorMap();
            }
        }

    }

    /**
     * 跳转到第三方地图
     *
     * @param url url
     */
    private void jumpMapApp(String url) {
        // The URL is parsed unchanged and passed to ACTION_VIEW, so the system picks whichever app
        // handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    /**
     * 有权限时打开拨号界面
     */
    public void checkCallPermission(String phone) {
        // LocationUtils.isHasLocationPer is reused with the CALL permission set. ACTION_DIAL opens
        // the dialer with "tel:" plus the number filled in and does not place the call.
        boolean checkCallFlag = LocationUtils.isHasLocationPer(MainActivity.this, PermissionContant.CALL);
        if (checkCallFlag) {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // 给Intent设置Flag
            dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dial);
        }
    }


}
