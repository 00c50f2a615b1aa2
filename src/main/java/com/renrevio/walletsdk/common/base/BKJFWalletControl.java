package com.renrevio.walletsdk.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wallet activities that are alive; BKJFWalletBaseActivity adds itself on create and
 * removes itself on destroy.
 */
public class BKJFWalletControl {
    private static final BKJFWalletControl INSTANCE = new BKJFWalletControl();
    private final List<Activity> mActivities = new ArrayList<>();

    public static BKJFWalletControl getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently created live instance of the class, or null.
     */
    public <T extends Activity> T getAliveActivity(Class<T> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity.getClass() == cls) {
                return cls.cast(activity);
            }
        }
        return null;
    }
}
