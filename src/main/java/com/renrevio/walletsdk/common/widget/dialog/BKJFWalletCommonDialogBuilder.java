/*
 * Builds a dialog with a title and a single button from one layout, and its chainable setters
 * write straight into the views. getInstance keeps one dialog in a static field and reuses it
 * while the same Context object is passed. Any other Context replaces it. A reused dialog
 * therefore keeps the texts and listeners an earlier caller set.
 */
package com.renrevio.walletsdk.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renrevio.walletsdk.R;

/**
 * 通用提示对话框：标题 + 单按钮。同一页面的 getInstance 得到同一个对话框。
 */
public class BKJFWalletCommonDialogBuilder extends Dialog {

    private static BKJFWalletCommonDialogBuilder instance;

    private final Context owner;
    private final TextView titleTv;
    private final TextView singleBtnTv;

    public static BKJFWalletCommonDialogBuilder getInstance(Context context) {
        // Contexts are compared by identity, so a distinct Context object always gets a new
        // dialog, even when it is equivalent to the cached owner.
        if (instance == null || instance.owner != context) {
            instance = new BKJFWalletCommonDialogBuilder(context);
        }
        return instance;
    }

    private BKJFWalletCommonDialogBuilder(Context context) {
        super(context);
        owner = context;
        // The window feature must be requested before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bkjf_wallet_common_dialog);
        titleTv = findViewById(R.id.bkjf_wallet_common_dialog_content_title_tv);
        singleBtnTv = findViewById(R.id.bkjf_wallet_common_dialog_single_compile_btn_tv);
    }

    public BKJFWalletCommonDialogBuilder withTitleText(String title) {
        titleTv.setText(title);
        return this;
    }

    public BKJFWalletCommonDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public BKJFWalletCommonDialogBuilder withSingleCompileBtnText(String text) {
        singleBtnTv.setText(text);
        return this;
    }

    public BKJFWalletCommonDialogBuilder setSingleCompileBtnClick(View.OnClickListener listener) {
        // The button does not close the dialog by itself. The listener must call dismiss if the
        // dialog should close.
        singleBtnTv.setOnClickListener(listener);
        return this;
    }
}
