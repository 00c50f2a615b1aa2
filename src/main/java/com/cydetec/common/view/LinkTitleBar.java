/*
 * Custom title bar that inflates title_bar and configures a left view, title, right view and
 * sub-right view from XML attributes. The constructor reads every attribute and recycles the
 * TypedArray. It then binds the child views before applying any setting, because the fields are
 * null until bindView runs. Afterwards, setters change text, icons, visibility and click handlers
 * on the same views exposed as public fields. Top padding is enlarged by the status bar height.
 */
package com.cydetec.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.common.R;
import com.cydetec.common.base.ActivityStatusInterface;
import com.cydetec.common.util.ExceptionUtil;
import com.cydetec.common.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标题栏
 *
 */
public class LinkTitleBar extends FrameLayout {
    public TextView mLeftView;
    public TextView mTitle;
    public TextView mRightView;
    public ViewGroup mRightRootView;
    public TextView mSubRightView;
    public ViewGroup mSubRightRootView;

    public LinkTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_bar, this);
        // A missing resource attribute reads as 0 and a missing right_text reads as null. The
        // checks below treat both as "not set".
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.LinkTitleBar);
        boolean isShowBack = types.getBoolean(R.styleable.LinkTitleBar_show_back, false);
        int leftImgRes = types.getResourceId(R.styleable.LinkTitleBar_left_img, 0);
        int leftTextRes = types.getResourceId(R.styleable.LinkTitleBar_left_text, 0);
        int titleRes = types.getResourceId(R.styleable.LinkTitleBar_title_res, 0);
        String rightText = types.getString(R.styleable.LinkTitleBar_right_text);
        int rightImgRes = types.getResourceId(R.styleable.LinkTitleBar_right_img, 0);
        int subRightRes = types.getResourceId(R.styleable.LinkTitleBar_sub_right_text, 0);
        int subRightImg = types.getResourceId(R.styleable.LinkTitleBar_sub_right_img, 0);

        // Every value is copied out first, because the TypedArray must not be read after recycle.
        types.recycle();

        bindView();

        // With show_back set, the fixed back icon replaces any left_img, while left_text still
        // applies.
        if (isShowBack) {
            mLeftView.setVisibility(VISIBLE);
            if (leftTextRes != 0) {
                mLeftView.setText(leftTextRes);
            }
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_normal, 0, 0, 0);
            // The back handler is installed only when the context is an Activity. Otherwise the
            // left view has no click action until setOnLeftClickListener is called.
            if (context instanceof Activity) {
                mLeftView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(context instanceof ActivityStatusInterface){
                            if(((ActivityStatusInterface) context).isStopped()){
                                //activity stopped, disable click
                                return;
                            }
                        }
                        // Any exception from onBackPressed is reported through ExceptionUtil
                        // instead of escaping the click handler.
                        try {
                            ((Activity) context).onBackPressed();
                        } catch (Exception e) {
                            ExceptionUtil.handException("LinkTitleBar", e.toString());
                        }
                    }
                });
            }
        } else {
            if (leftImgRes != 0) {
                mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftImgRes, 0, 0, 0);
            }
            if (leftTextRes != 0) {
                mLeftView.setText(leftTextRes);
            }
        }

        // Without title_res the title stays hidden until setTitleText is given non-blank text.
        if (titleRes != 0) {
            mTitle.setText(titleRes);
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }

        // The right view is shown when it has text, an icon or both. The icon is drawn to the left
        // of the text.
        if (TextUtils.isEmpty(rightText) && rightImgRes == 0) {
            mRightView.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(rightText)) {
                mRightView.setText(rightText);
            }

            if (rightImgRes != 0) {
                mRightView.setCompoundDrawablesWithIntrinsicBounds(rightImgRes, 0, 0, 0);
            }

            mRightView.setVisibility(VISIBLE);
        }

        // The sub-right view keeps its layout visibility unless a text or an icon is given. Either
        // one alone makes it visible.
        if (subRightRes != 0) {
            mSubRightView.setVisibility(VISIBLE);
            mSubRightView.setText(subRightRes);
        }

        if (subRightImg != 0) {
            mSubRightView.setVisibility(VISIBLE);
            mSubRightView.setCompoundDrawablesWithIntrinsicBounds(subRightImg, 0, 0, 0);
        }

        /** 为状态栏留出顶部间距 */
        if (isInEditMode()) {
            // The preview adds a fixed 20 dp. On API 19 and later the runtime status bar height is
            // added instead, and older releases get no extra padding. In both cases the value is
            // added to the existing top padding.
            setPadding(getPaddingLeft(), getPaddingTop() + DensityUtil.dip2px(context, 20.0F), getPaddingRight(), getPaddingBottom());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + UIUtils.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Must run after inflation and before any field is used, because every setter dereferences
     * these views.
     */
    private void bindView() {
        mLeftView = findViewById(R.id.left);
        mTitle = findViewById(R.id.title);
        mRightView = findViewById(R.id.right);
        mRightRootView = findViewById(R.id.right_root);
        mSubRightView = findViewById(R.id.sub_right);
        mSubRightRootView = findViewById(R.id.sub_right_root);
    }

    public void setOnLeftClickListener(OnClickListener onClickListener) {
        mLeftView.setOnClickListener(onClickListener);
    }

    public void setOnRightClickListener(OnClickListener onClickListener) {
        mRightView.setOnClickListener(onClickListener);
    }

    public void setOnSubRightClickListener(OnClickListener onClickListener) {
        mSubRightView.setOnClickListener(onClickListener);
    }

    public void setTitleText(String titleTxt) {
        // Text that is empty after StringUtil.trim hides the title. Otherwise the untrimmed text
        // is shown.
        if (StringUtil.isEmpty(StringUtil.trim(titleTxt))) {
            mTitle.setVisibility(GONE);
        } else {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(titleTxt);
        }

    }

    public TextView getTitleView() {
        return mTitle;
    }

    public ViewGroup getRightRootView() {
        return mRightRootView;
    }

    public ViewGroup getSubRightRootView() {
        return mSubRightRootView;
    }

    /**
     * Passing 0 as res removes the left icon. Visibility is left unchanged.
     */
    public void setLeftView(int res, String txt) {
        mLeftView.setText(txt);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /**
     * Unlike setLeftView, this also forces the view visible, undoing the GONE set when no right
     * attributes were given.
     */
    public void setRightView(int res, String txt) {
        mRightView.setText(txt);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        mRightView.setVisibility(VISIBLE);
    }

    public void setSubRightView(int res, String txt) {
        mSubRightView.setText(txt);
        mSubRightView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        mSubRightView.setVisibility(VISIBLE);
    }

    /**
     * The value goes straight to View.setVisibility, which expects VISIBLE, INVISIBLE or GONE.
     */
    public void setRightViewVisible(@VisibleType int visibleType) {
        mRightView.setVisibility(visibleType);
    }

    /**
     * Source-only marker for parameters that take a View visibility value. It has no members and
     * is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface VisibleType {
    }
}
