/*
 * Builds a dialog with a title, body text, confirm and cancel buttons and a close icon from one
 * layout, and its setters chain. getInstance reuses one statically cached dialog while the same
 * Context object is passed and builds a new one for any other Context. Texts, listeners and a
 * hidden close icon therefore carry over to the next caller on the same page. Only the close icon
 * dismisses the dialog by itself; confirm and cancel do only what their listeners do.
 */
package com.renrevio.walletsdk.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renrevio.walletsdk.R;

/**
 * 自定义对话框：标题、内容、确认/取消按钮、右上角关闭。同一页面的 getInstance 得到同一个对话框。
 */
public class BKJFWalletCustomDialogBuilder extends Dialog {

    private static BKJFWalletCustomDialogBuilder instance;

    private final Context owner;
    private final TextView titleTv;
    private final TextView containerTv;
    private final TextView confirmTv;
    private final TextView cancelTv;
    private final View closeIv;

    public static BKJFWalletCustomDialogBuilder getInstance(Context context) {
        // Contexts are compared by identity, not equality, so any other Context object rebuilds
        // the dialog from its layout.
        if (instance == null || instance.owner != context) {
            instance = new BKJFWalletCustomDialogBuilder(context);
        }
        return instance;
    }

    private BKJFWalletCustomDialogBuilder(Context context) {
        super(context);
        owner = context;
        // This must come before setContentView, or Android throws because content has already been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bkjf_wallet_common_custom_dialog);
        titleTv = findViewById(R.id.bkjf_wallet_common_customdialog_title_tv);
        containerTv = findViewById(R.id.bkjf_wallet_common_customdialog_single_tv);
        confirmTv = findViewById(R.id.bkjf_wallet_common_customdialog_confirm_tv);
        cancelTv = findViewById(R.id.bkjf_wallet_common_customdialog_cancel_tv);
        closeIv = findViewById(R.id.bkjf_wallet_common_customdialog_close_iv);
        // Wired at construction, so the icon closes the dialog even when the caller sets no
        // listeners.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public BKJFWalletCustomDialogBuilder withTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public BKJFWalletCustomDialogBuilder withSingleContainer(String content) {
        containerTv.setText(content);
        return this;
    }

    public BKJFWalletCustomDialogBuilder withBtnConfirmText(String text) {
        confirmTv.setText(text);
        return this;
    }

    public BKJFWalletCustomDialogBuilder withBtnCancelText(String text) {
        cancelTv.setText(text);
        return this;
    }

    public BKJFWalletCustomDialogBuilder hideDefaultClose() {
        // GONE hides the icon and frees its layout space. No method here shows it again, so a
        // reused dialog stays without it.
        closeIv.setVisibility(View.GONE);
        return this;
    }

    /**
     * Replaces any earlier listener. The dialog stays open unless the listener dismisses it.
     */
    public BKJFWalletCustomDialogBuilder setBtnConfirmClick(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
        return this;
    }

    /**
     * Like the confirm button, cancel does not dismiss the dialog by itself.
     */
    public BKJFWalletCustomDialogBuilder setBtnCancelClick(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
        return this;
    }
}
