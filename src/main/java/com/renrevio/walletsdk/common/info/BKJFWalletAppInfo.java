/*
 * Holds process-wide app and screen facts and scales design sizes to the real screen. After
 * getInstance(), init(Context) reads the version name, version code and package name, then the
 * display metrics. From those metrics it derives X and Y scale factors against a 720x1280 base.
 * Each size getter multiplies its base value by a factor, and would return the raw base value if
 * the base dimensions were zero. Before init the factors are 0, so the getters return 0. The
 * static screen fields and requestParm are written by init and read directly by other code.
 */
package com.renrevio.walletsdk.common.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renrevio.walletsdk.common.utils.BKJFWalletLog;

public class BKJFWalletAppInfo {

    public static int screenWidthForPortrait;

    public static int screenHeightForPortrait;

    public static float density;

    public static float scaledDensity;

    /**
     * Width times height in pixels, set by initScreenInfo.
     */
    public static int screenResolution;

    private final static String TAG = BKJFWalletAppInfo.class.getSimpleName();

    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully constructed
     * object.
     */
    private static volatile BKJFWalletAppInfo instance = null;

    public static String screen = "";

    /**
     * Screen pixels divided by base pixels, truncated to two decimals by change(); both stay 0
     * until init runs.
     */
    private float mBaseX, mBaseY;

    private static int sdkVersion;
    private static String model;
    private static String brand;
    public static String requestParm;
    /**
     * Design canvas and element sizes in base pixels; the getters scale them by mBaseX or mBaseY.
     */
    private static int base_width = 720,
            base_height = 1280,
            base_bt_width = 45,
            base_bt_height = 45,
            base_bt_margin = 30,
            base_bt_padding = 15,
            loading_width = 120,
            loading_height = 120,
            title_text_size = 36,
            title_right_text_size = 30,
            title_textbt_margin = 30;

    private static final int DEFAULT_TITLE_HEIGHT = 100;

    private int mTitleHeight = DEFAULT_TITLE_HEIGHT;

    /**
     * base_width and base_height start non-zero and are not reassigned in this class, so the
     * getters take the scaled branch.
     */
    private boolean isBaseValidate() {
        return base_width != 0
                && base_height != 0;
    }

    /**
     * 获取相对的X
     */
    public float getX(int x) {
        if (!isBaseValidate()) {
            return x;
        }
        // On a 1080-wide screen mBaseX is 1.5, so getX(100) returns 150.0.
        return mBaseX * x;
    }

    /**
     * 获取相对的Y
     */
    public float getY(int y) {
        if (!isBaseValidate()) {
            return y;
        }
        return mBaseY * y;
    }

    /**
     * 获取相对的titleHeight
     */
    public float getTitleHeight() {
        if (!isBaseValidate()) {
            return mTitleHeight;
        }
        // After init mTitleHeight is 86, so a 1920-tall screen (mBaseY 1.5) gives 129.0.
        return mBaseY * mTitleHeight;
    }

    /**
     * This and the other header and loading getters scale by mBaseY, even for widths, so they
     * follow the screen height.
     */
    public float getHeaderBtWidth() {
        if (!isBaseValidate()) {
            return base_bt_width;
        }
        return mBaseY * base_bt_width;
    }

    public float getHeaderBtHeigh() {
        if (!isBaseValidate()) {
            return base_bt_height;
        }
        return mBaseY * base_bt_height;
    }

    public float getHeaderTextSize() {
        if (!isBaseValidate()) {
            return title_text_size;
        }
        return mBaseY * title_text_size;
    }

    public float getHeaderRightTextSize() {
        if (!isBaseValidate()) {
            return title_right_text_size;
        }
        return mBaseY * title_right_text_size;
    }

    public float getHeaderBtMargin() {
        if (!isBaseValidate()) {
            return base_bt_margin;
        }
        return mBaseY * base_bt_margin;
    }

    public float getHeaderBtPadding() {
        if (!isBaseValidate()) {
            return base_bt_padding;
        }
        return mBaseY * base_bt_padding;
    }

    public float getLoadingWidth() {
        if (!isBaseValidate()) {
            return loading_width;
        }
        return mBaseY * loading_width;
    }

    public float getLoadingHeight() {
        if (!isBaseValidate()) {
            return loading_height;
        }
        return mBaseY * loading_height;
    }

    public float getTitletextbtmargin() {
        if (!isBaseValidate()) {
            return title_textbt_margin;
        }
        return mBaseY * title_textbt_margin;
    }


    private BKJFWalletAppInfo() {
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two threads from each creating one.
     */
    public static BKJFWalletAppInfo getInstance() {
        if (instance == null) {
            synchronized (BKJFWalletAppInfo.class) {
                if (instance == null) {
                    instance = new BKJFWalletAppInfo();
                }
            }
        }
        return instance;
    }

    private Context context;

    /**
     * 应用版本名
     */
    public String versionName;
    /**
     * 应用版本号
     */
    public int versionCode;

    /**
     * 应用包名称
     */
    public String packageNames;

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to a passed Activity;
        // both init helpers read this field.
        this.context = context.getApplicationContext();
        initDeviceInfo();
        initScreenInfo();
    }

    private void initDeviceInfo() {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageNames = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure versionName, versionCode and packageNames keep their earlier
            // values (null and 0 on a first run).
            e.printStackTrace();
        }
    }

    /**
     * Overrides the package name read by init; a later init call replaces it again.
     */
    public void changePackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

    private void initScreenInfo() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics are for the default display in its current orientation, so the values depend
        // on how the device is held when init runs.
        wm.getDefaultDisplay().getMetrics(metrics);

        /**dp = px / (dpi / 160); px = pt * (dpi / 72); */
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        screenWidthForPortrait = metrics.widthPixels;
        screenHeightForPortrait = metrics.heightPixels;

        // Example: 1080x1920 gives 1080/720 = 1.5 and 1920/1280 = 1.5; a 1080x2340 screen gives
        // 2340/1280 = 1.828125, stored as 1.82.
        mBaseX = change(screenWidthForPortrait * 1.0F / base_width);
        mBaseY = change(screenHeightForPortrait * 1.0F / base_height);
        // Replaces the default of 100 that getTitleHeight scales.
        mTitleHeight = 86;

        BKJFWalletLog.e(TAG, base_width + "x" + base_height + "-" + mBaseX + "_" + mBaseY);
        BKJFWalletLog.e(TAG, "screenW:" + screenWidthForPortrait + ",screenH:" + screenHeightForPortrait);

        screenResolution = metrics.widthPixels * metrics.heightPixels;
        screen = metrics.widthPixels + "*" + metrics.heightPixels;

        model = Build.MODEL;
        brand = Build.BRAND;
        sdkVersion = Build.VERSION.SDK_INT;
        // For brand B, model M, API 28 and a 1080x1920 screen this yields "B-M-28,1080x1920".
        requestParm = brand + "-" + model + "-" + sdkVersion + "," + screenWidthForPortrait + "x" + screenHeightForPortrait;
    }

    public static float change(float f) {
        // Truncates toward zero at two decimals by casting f*100 to int: 1.828125 becomes 182,
        // then 1.82; -1.234 becomes -1.23.
        return (float) (int) (f * 100) / 100;
    }
}
