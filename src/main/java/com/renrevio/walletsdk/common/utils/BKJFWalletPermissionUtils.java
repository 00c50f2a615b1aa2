/*
 * Checks and requests Android runtime permissions, then passes the user's answer back to a
 * callback the caller supplies. A singleton, created on first use, keeps a map from the requested
 * permission names joined together to an IPermissionsResult. checkPermissions stores the callback,
 * then either calls grantPermissons at once or asks the system. onRequestPermissionsResult, which
 * the host must forward its permission results to, rebuilds the same key to find the callback.
 * When any permission is denied and showSystemSetting is true, a dialog offers the app's settings
 * page instead of calling forbitPermissons directly, while the static hasPermission checks need no
 * singleton.
 */
package com.renrevio.walletsdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.widget.dialog.BKJFWalletCustomDialogBuilder;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限管理工具类
 *
 */
public class BKJFWalletPermissionUtils {
    /**
     * Global switch read in onRequestPermissionsResult: when true a denial opens the settings
     * dialog, and when false the callback's forbitPermissons runs at once.
     */
    public static boolean showSystemSetting = true;//是否支持显示系统设置权限设置对话框
    private static BKJFWalletPermissionUtils permissionsUtils;

    /**
     * Every request is sent with this code, and onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * Keyed by the requested permission names joined with no separator, so ["A","B"] is stored
     * under "AB". A later request with the same names in the same order replaces the earlier
     * callback, and entries are not removed after use.
     */
    private HashMap<String, IPermissionsResult> mPermissionsResults;

    private BKJFWalletPermissionUtils() {
        mPermissionsResults = new HashMap<>();
    }

    /**
     * 判断权限集合，只要有一个权限已授予即返回true
     *
     * @param permissions
     * @return
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns true as soon as any one permission is granted, so {granted, denied} gives true;
        // an empty array gives false.
        for (String permission : permissions) {
            if (hasPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static BKJFWalletPermissionUtils getInstance() {
        // Created on first use and shared afterwards, so the callback map survives between a
        // request and its result.
        if (permissionsUtils == null) {
            permissionsUtils = new BKJFWalletPermissionUtils();
        }
        return permissionsUtils;
    }

    /**
     * 判断是否有权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so every permission counts as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            try {
                // Settings.canDrawOverlays is called by reflection. If that fails, the exception
                // is printed and the check falls through to the ordinary checks below.
                return (boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On OPPO and vivo the three contacts permissions go through checkContactsPermission,
        // which also needs a contacts query to succeed; every other case uses the standard
        // self-check.
        if (isOppoOrVivoAndroid()) {
            switch (permission) {
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    return checkContactsPermission(context, permission);
                default:
                    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 判断是否是OPPO或VIVO手机
     *
     * @return
     */
    public static boolean isOppoOrVivoAndroid() {
        return (BKWalletOSUtils.isOppo() || BKWalletOSUtils.isVivo());
    }

    /**
     * Reports the permission as granted only if a query of phone contacts through the plugin
     * provider returns a cursor and the package manager then reports the permission granted for
     * this package. A null cursor or any exception gives false, and the cursor is only probed, not
     * read, before finally closes it.
     */
    public static boolean checkContactsPermission(Context context, String permission) {
        Cursor cursor = null;
        try {
            context.getContentResolver();
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, null, null, null, null);
            if (cursor == null) {
                return false;
            }

            // 检查应用获取通讯录权限
            boolean granted = false;
            int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            return granted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 开始提交请求权限
     *
     * @param fragment
     * @param permissions
     * @param result
     */
    public void checkPermissions(Fragment fragment, String[] permissions, IPermissionsResult result) {
        // A null fragment returns without storing the callback or calling it.
        if (fragment == null) return;
        StringBuilder joinStr = new StringBuilder();
        for (String str : permissions) {
            joinStr.append(str);
        }
        // The callback is stored before deciding, because the result path finds it again by the
        // same joined key.
        mPermissionsResults.put(joinStr.toString(), result);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result.grantPermissons();
        } else {
            //找到没有授权的权限
            List<String> needRequestPermissonList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(fragment.getContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissonList.add(permissions[i]);
                }
            }
            if (needRequestPermissonList.size() > 0) {
                // The full array is passed, not only the missing names, so the result comes back
                // with the same names in the same order and rebuilds the same map key.
                fragment.requestPermissions(permissions, mRequestCode);
            } else {
                result.grantPermissons();
            }
        }
    }

    /**
     * 开始提交请求权限
     *
     * @param activity
     * @param permissions
     * @param result
     */
    public void checkPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
        // Same flow as the Fragment overload but without the null check, using ActivityCompat for
        // both the check and the request.
        StringBuilder joinStr = new StringBuilder();
        for (String str : permissions) {
            joinStr.append(str);
        }
        mPermissionsResults.put(joinStr.toString(), result);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result.grantPermissons();
        } else {
            //找到没有授权的权限
            List<String> needRequestPermissonList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissonList.add(permissions[i]);
                }
            }
            if (needRequestPermissonList.size() > 0) {
                ActivityCompat.requestPermissions(activity, permissions, mRequestCode);
            } else {
                result.grantPermissons();
            }
        }
    }

    /**
     * 请求权限的回调
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        StringBuilder joinStr = new StringBuilder();
        for (String str : permissions) {
            joinStr.append(str);
        }
        // Looks up the callback with the key built in checkPermissions. If the names differ in any
        // way the lookup yields null and no callback runs, though the settings dialog may still
        // appear.
        IPermissionsResult permissionsResult = mPermissionsResults.get(joinStr.toString());
        if (mRequestCode == requestCode) {
            // One denied entry is enough, so results {GRANTED, DENIED} count as a refusal; an
            // empty grantResults array leaves this false, and grantPermissons is then called.
            boolean isHasForbitPermissons = false;
            //找到没有授权的权限
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//说明用户拒绝了
                    isHasForbitPermissons = true;
                }
            }
            if (isHasForbitPermissons) {
                if (showSystemSetting) {
                    //跳转到系统设置权限页面，或者直接关闭页面，不让他继续访问
                    showSystemPermissionsSettingDialog(activity, permissionsResult);
                } else {
                    if (permissionsResult != null) {
                        permissionsResult.forbitPermissons();
                    }
                }
            } else {
                if (permissionsResult != null) {
                    permissionsResult.grantPermissons();
                }
            }
        }
    }

    /**
     * 显示提示系统权限设置对话框
     *
     * @param context
     * @param permissionsResult
     */
    private void showSystemPermissionsSettingDialog(final Activity context, final IPermissionsResult permissionsResult) {
        // Builds a tip dialog with the default close control hidden, so the user answers through
        // its two buttons: confirm opens this app's system details page, and cancel reports
        // forbitPermissons.
        final String packageName = context.getPackageName();
        final BKJFWalletCustomDialogBuilder instance = BKJFWalletCustomDialogBuilder.getInstance(context);
        instance.withSingleContainer(context.getString(R.string.bkjf_wallet_common_permission_forbid_tips))
                .withBtnConfirmText(context.getString(R.string.bkjf_wallet_common_permission_set))
                .withBtnCancelText(context.getString(R.string.bkjf_wallet_common_permission_cancel))
                .hideDefaultClose()
                .withTitle(context.getString(R.string.bkjf_wallet_common_dialog_tip))
                .setBtnConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        instance.dismiss();
                        // The package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this
                        // app's own page. Neither callback method runs on this path, so the caller
                        // hears nothing until it checks again.
                        Uri packageURI = Uri.parse("package:" + packageName);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);
                    }
                })
                .setBtnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        instance.dismiss();
                        if (permissionsResult != null) {
                            permissionsResult.forbitPermissons();
                        }
                    }
                })
                .show();
    }

    /**
     * The caller's answer hook. grantPermissons runs when everything asked for is held or granted.
     * forbitPermissons runs when something is denied and the user cancels the dialog, or the
     * dialog is turned off.
     */
    public interface IPermissionsResult {
        void grantPermissons();

        void forbitPermissons();
    }
}
