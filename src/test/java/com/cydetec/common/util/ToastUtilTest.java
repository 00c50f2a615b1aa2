/*
 * Checks ToastUtil's repeat filter. The same text again within two seconds of the last show is
 * dropped, the same text after more than two seconds shows again, and different text shows at
 * once. The toast uses its own view, whose tv_toast holds the text.
 */
package com.cydetec.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.cydetec.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilTest {

    @Test
    public void aRepeatWithinTwoSecondsIsDroppedAndAnotherMessageShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.toast(app, "saved");
        ToastUtil.toast(app, "saved");
        assertEquals(1, ShadowToast.shownToastCount());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("saved", text.getText().toString());

        // the last show was more than 2 s ago (ToastUtil reads System.currentTimeMillis)
        Field last = ToastUtil.class.getDeclaredField("sLastShowTime");
        last.setAccessible(true);
        // Moving sLastShowTime back by 2001 ms puts the last show just past the 2 s window without
        // waiting.
        last.setLong(null, last.getLong(null) - 2001);
        ToastUtil.toast(app, "saved");
        assertEquals(2, ShadowToast.shownToastCount());

        // A different message shows even though the last toast was shown just before.
        ToastUtil.toast(app, "failed");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }
}
