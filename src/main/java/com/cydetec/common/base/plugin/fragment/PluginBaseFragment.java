/*
 * Base fragment that tracks whether its view exists, exposes an app-wide context and inflater from
 * LibConfig, and hands itself to a leak watcher on destroy.
 */
package com.cydetec.common.base.plugin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.cydetec.common.LibConfig;
import com.cydetec.common.util.LeakCanaryUtil;

public class PluginBaseFragment extends Fragment {

    /**
     * Starts true, so isDestroyed reports true both before onViewCreated runs and after
     * onDestroyView.
     */
    private boolean mIsViewDestroyed = true;

    @Deprecated
    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public String getPluginName() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Set before the superclass tear-down, so anything that tear-down triggers already sees
        // the view as gone.
        mIsViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewDestroyed = false;
    }

    public boolean isDestroyed() {
        return mIsViewDestroyed;
    }

    @Deprecated
    public Context getPluginContext() {
        return LibConfig.getContext();
    }

    public LayoutInflater getPluginLayoutInflater() {
        // The inflater comes from LibConfig's context, not from the host activity.
        return (LayoutInflater) getPluginContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LeakCanaryUtil.watch(this);
    }

}
