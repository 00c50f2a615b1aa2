/*
 * One test checks that BKJFWalletManager.init, given a config built on the Robolectric
 * application, sets up the shared singletons: it keeps that exact config object, copies the
 * package name into BKJFWalletAppInfo, marks the new container as in use and initialises
 * ImageLoader. It then shows that the config's city name is read live from the config store's
 * extra info, which is set only after init.
 */
package com.renrevio.walletsdk.common.config;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrevio.walletsdk.common.info.BKJFWalletAppInfo;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKJFWalletManagerTest {

    @Test
    public void initKeepsConfigAppInfoContainerImageLoaderAndCity() {
        Application app = RuntimeEnvironment.getApplication();
        BKJFWalletConfig config = new BKJFWalletConfig.Builder(true, app).build();
        BKJFWalletManager.getInstance().init(config);

        // assertSame proves the manager keeps the same instance it was given, not a copy.
        assertSame(config, BKJFWalletManager.getInstance().getWalletConfig());
        assertEquals(app.getPackageName(), BKJFWalletAppInfo.getInstance().packageNames);
        assertTrue(BKJFWalletBusinessUtils.isNewContainer(app));
        assertTrue(ImageLoader.getInstance().isInited());

        Map<String, Object> extra = new HashMap<>();
        extra.put("city", "北京");
        // The extra info is set after init, yet getCityName returns it, so the city is looked up
        // each time and not captured at build time.
        BKJFWalletConfigStore.getInstance(app).setupExtraInfo(extra);
        assertEquals("北京", BKJFWalletManager.getInstance().getWalletConfig().getCityName());
    }
}
