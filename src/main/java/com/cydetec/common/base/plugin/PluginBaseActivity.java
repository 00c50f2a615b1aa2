/*
 * Base activity for plugin pages that ties several concerns to the lifecycle. It drops saved
 * fragment state so fragments are not recreated, and redirects to login when required. It also
 * installs swipe-back, cancels registered HTTP calls on destroy, and keeps the page id and
 * referrer chain for analytics. Subclasses register calls through lifeCycle and may override
 * needLoginVerify.
 */
package com.cydetec.common.base.plugin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.R;
import com.cydetec.common.base.ActivityStatusInterface;
import com.cydetec.common.bus.CommonMethodRouterUtil;
import com.cydetec.common.bus.NewCommonBusUtil;
import com.cydetec.common.dig.IPageId;
import com.cydetec.common.swipeback.SwipeBackActivityBase;
import com.cydetec.common.swipeback.SwipeBackActivityHelper;
import com.cydetec.common.swipeback.SwipeBackLayout;
import com.cydetec.common.swipeback.Utils;
import com.cydetec.common.util.BaseSharedPreferences;
import com.cydetec.common.util.LogUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.AnalyticsSdk;
import com.cydetec.sdk.analytics.dependency.AnalyticsPageInfo;
import com.cydetec.sdk.analytics.utils.AnalyticsUtils;

public class PluginBaseActivity extends PluginFragmentActivity implements SwipeBackActivityBase, ActivityStatusInterface, IPageId {
    // 在 activity 的 onCreate 中将原本的 savedInstanceState fragments 相关信息移除，以达到不恢复 fragments 的目的
    private static final String FRAGMENTS_TAG = "android:fragments";
    /**
     * Key for the same kind of saved fragment state, as stored by the support-library
     * FragmentActivity.
     */
    private static final String SUPPORT_FRAGMENTS_TAG = "android:support:fragments";
    private SwipeBackActivityHelper mHelper;
    /**
     * Both flags start true, so before onCreate and onStart the activity reports itself as
     * destroyed and stopped.
     */
    private boolean mIsDestroyed = true;
    private boolean mIsStopped = true;
    private HttpLifeManager mHttpManager;
    private String mPageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // must be removed before super.onCreate(savedInstanceState) execute
            savedInstanceState.remove(FRAGMENTS_TAG);
            savedInstanceState.remove(SUPPORT_FRAGMENTS_TAG);
        }
        // Theme and transparent window background are set before super.onCreate so the first
        // layout pass already uses them.
        setTheme(R.style.Theme);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        mIsDestroyed = false;

        // finish() does not end this method, so the swipe helper and HttpLifeManager below are
        // still created; onDestroy relies on mHttpManager being non-null.
        if (!CommonMethodRouterUtil.isLogin() && needLoginVerify()) {
            LogUtil.d("==========================================================");
            LogUtil.d("===             当前页面无登陆信息 退回登陆页              ===");
            LogUtil.d("===   如需未登录使用此页面 请在BaseAffearObserver进行注册   ===");
            LogUtil.d("==========================================================");

            NewCommonBusUtil.startLoginActivity(this, null);
            finish();
        }
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate(this);

        mHttpManager = new HttpLifeManager();
        initPageId();
    }

    /**
     * Registers the call for cancellation in onDestroy and returns it for chaining. This only
     * works after onCreate, because mHttpManager is null before then.
     */
    protected <E> HttpCall<E> lifeCycle(HttpCall<E> call) {
        mHttpManager.addCall(call);
        return call;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // must be removed before super.onSaveInstanceState(outState) execute
        outState.remove(FRAGMENTS_TAG);
        outState.remove(SUPPORT_FRAGMENTS_TAG);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        mHelper.onPostCreate();
        super.onPostCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Falls back to the swipe-back helper's views when the content view has no view with that
        // id.
        View v = super.findViewById(id);

        if (v == null && mHelper != null) {
            v = mHelper.findViewById(id);
        }

        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The foreground service is started on every resume, but only while logged in.
        if (CommonMethodRouterUtil.isLogin()) {
            CommonMethodRouterUtil.startForegroundService();
        }
        Log.w("current_page:", getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStopped = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHttpManager.doOnDestroy();
        mIsDestroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    @Override
    public boolean isStopped() {
        return mIsStopped;
    }

    /**
     * Uses the analytics page-id annotation if there is one, else the simple class name; for
     * example, an unannotated FooActivity gets "FooActivity".
     */
    private void initPageId() {
        String pageId = AnalyticsUtils.getPageIdAnnotation(getClass());
        if (TextUtils.isEmpty(pageId)) {
            pageId = getClass().getSimpleName();
        }
        setRefer(pageId);
        mPageId = pageId;
    }

    @Override
    public void updatePageId(String pageId) {
        setRefer(pageId);
        mPageId = pageId;
        // Only pages that implement AnalyticsPageInfo report a page view again after the id
        // changes.
        if (this instanceof AnalyticsPageInfo) {
            AnalyticsSdk.notifyPageShown(this);
        }
    }

    /**
     * Shifts the referrer chain: the id stored for the next page becomes the current refer, and
     * this page's id is stored for the page after it. For example, with next="A", opening B gives
     * refer="A" and next="B"; returning to A via onRestart gives refer="B" and next="A".
     */
    private void setRefer(String pageId) {
        BaseSharedPreferences.setRefer(BaseSharedPreferences.getReferForNextPage());
        BaseSharedPreferences.setReferForNextPage(pageId);
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public String getRefer() {
        return BaseSharedPreferences.getRefer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Takes back the referrer slot when this page returns to the front, since pages opened on
        // top of it overwrote the slot.
        setRefer(mPageId);
    }

    /**
     * Override to return false for pages usable without login; onCreate then skips the redirect.
     */
    protected boolean needLoginVerify() {
        return true;
    }
}
