/*
 * Reads resources through the context held in the wallet SDK's configuration, so callers need no
 * Context of their own, but the wallet manager's config must hold a context before any call. Each
 * method fetches that context through getUtilContext. It then either loads a resource by id,
 * picking the overload that takes a theme on newer API levels, or turns a resource name into its
 * id within the context's package.
 */
package com.renrevio.walletsdk.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.renrevio.walletsdk.common.config.BKJFWalletManager;

import java.io.InputStream;

/**
 * 资源工具类,用于兼容多版本
 * 访问Drawable,String,Color等资源
 *
 */

public class BKJFWalletResourceUtils {


    /**
     * 字符串资源文件的访问
     *
     * @param id id
     * @return
     */
    public static String getString(int id) {
        // Uses the configured context's locale and resources, so text follows that context rather
        // than any caller's.
        return getUtilContext().getString(id);
    }


    /**
     * 获取raw资源文件
     *
     * @param id
     * @return
     */
    public static InputStream getInputStremFromRawId(int id) {
        return getUtilContext().getResources().openRawResource(id);
    }


    /**
     * 颜色资源文件访问
     *
     * @param id 色值id
     * @return
     */
    public static int getColor(int id) {
        // API 23 and above use getColor with a null theme; older releases use the single-argument
        // form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getUtilContext().getResources().getColor(id, null) : getUtilContext().getResources().getColor(id);
    }


    /**
     * 获取dimen资源
     *
     * @param resId
     * @return
     */
    public static float getDimension(int resId) {
        return getUtilContext().getResources().getDimension(resId);
    }

    public static Drawable getDrawable(int id) {
        // Lollipop and above use getDrawable with a null theme; older releases use the
        // single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getUtilContext().getResources().getDrawable(id, null) : getUtilContext().getResources().getDrawable(id);
    }

    /**
     * 获取布局的id
     *
     * @param name
     * @return
     */
    public static int getIdForLayout(String name) {
        // getIdentifier returns 0 when no layout of that name exists in the package, so 0 means
        // not found; the same holds for each getIdFor method below.
        return getUtilContext().getResources().getIdentifier(name
                , "layout", getUtilContext().getPackageName());
    }

    /**
     * 获取String的id
     *
     * @param name
     * @return String id
     */
    public static int getIdForString(String name) {
        return getUtilContext().getResources().getIdentifier(name
                , "string", getUtilContext().getPackageName());
    }

    /**
     * 获取Color的id
     *
     * @param name
     * @return Color id
     */
    public static int getIdForColor(String name) {
        return getUtilContext().getResources().getIdentifier(name
                , "color", getUtilContext().getPackageName());
    }


    /**
     * 获取drawable的id
     *
     * @param name string值
     * @return id
     */
    public static int getIdForDrawable(String name) {
        return getUtilContext().getResources().getIdentifier(name
                , "drawable", getUtilContext().getPackageName());
    }


    /**
     * 获取ID
     *
     * @param name string值
     * @return id
     */
    public static int getIdForId(String name) {
        return getUtilContext().getResources().getIdentifier(name
                , "id", getUtilContext().getPackageName());
    }

    /**
     * 获取上下文
     */
    private static Context getUtilContext() {
        // Every public method goes through this lookup on each call, so each one uses whatever
        // context the wallet config holds at that moment.
        return BKJFWalletManager.getInstance().getWalletConfig().getContext();
    }
}
