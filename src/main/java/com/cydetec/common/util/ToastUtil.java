/*
 * Shows short toasts built from the common_ui_toast layout, tracking at most one toast through a
 * static weak reference. The throttled toast(Context, String) drops a repeat of the same message
 * within two seconds, while a different message cancels the current toast and replaces it.
 * initToast builds the custom view, and getToast builds and shows an untracked toast. The
 * resource-id overload resolves the string and then delegates. The three static fields are read
 * and written only by toast(Context, String).
 */
package com.cydetec.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetec.common.R;

import java.lang.ref.WeakReference;

/**
 * Toast Util
 */
public class ToastUtil {
    /**
     * Minimum milliseconds between two showings of the same message. A repeat at exactly 2000 ms
     * is still dropped, because the check is strictly greater.
     */
    private static final long DEFAULT_INTERVAL = 2000L;
    /**
     * Held weakly, so the toast and the view it holds can be collected. Once it is cleared, the
     * next call builds a fresh toast as if none had been shown.
     */
    private static WeakReference<Toast> sToast;
    /**
     * Set together with sToast, so it is non-null whenever sToast still yields a toast.
     */
    private static String sLastestMsg;
    private static long sLastShowTime;

    /**
     * 弹出提示；使用自定义界面，显示时长为短时长。相同内容在间隔内不重复弹出。
     *
     * @param context context
     * @param msg     提示内容
     */
    public static void toast(Context context, String msg) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        long curTime = System.currentTimeMillis();
        Toast curToast = sToast == null ? null : sToast.get();
        if (curToast == null) {
            Toast toast = initToast(context, msg);
            sToast = new WeakReference<Toast>(toast);
            toast.show();
            sLastShowTime = curTime;
            sLastestMsg = msg;
        } else {
            // Compares text while ignoring surrounding whitespace. For example, "Saved" shown at
            // t=0 means "Saved " at t=1500 is dropped, but at t=2100 the existing toast shows
            // again and the timer resets.
            if (msg.trim().equals(sLastestMsg.trim())) {
                if (curTime - sLastShowTime > DEFAULT_INTERVAL) {
                    curToast.show();
                    sLastShowTime = curTime;
                    sLastestMsg = msg;
                }
            } else {
                // Cancels the visible toast first, so the new message replaces it instead of
                // waiting behind it.
                curToast.cancel();
                Toast toast = initToast(context, msg);
                sToast = new WeakReference<Toast>(toast);
                toast.show();
                sLastShowTime = curTime;
                sLastestMsg = msg;
            }
        }
    }

    /**
     * Returns null for empty text, which toast() has already filtered out. The makeText text is
     * trimmed, but the custom TextView receives the untrimmed msg.
     */
    private static Toast initToast(Context context, String msg) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        Toast toast = Toast.makeText(context, msg.trim(), Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.common_ui_toast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    /**
     * 获取一个toast并显示，显示时间是短的
     *
     * @param context context
     * @param msg     提示内容
     * @return 显示的toast，内容为空时返回null
     */
    public static Toast getToast(Context context, String msg) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        // Not throttled and not stored in sToast, so a later toast() call will not cancel this
        // one.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.common_ui_toast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
        return toast;
    }

    /**
     * 弹出提示
     *
     * @param context context
     * @param resId   提示内容的字符串资源id
     */
    public static void toast(Context context, int resId) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        // An empty resolved string is silently dropped by the empty-message check in toast().
        toast(context, UIUtils.getString(resId));
    }

}
