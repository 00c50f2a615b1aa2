package com.cydetec.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import com.cydetec.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkTitleBarTest {

    @Test
    public void attributesShapeTheBarAndBackFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.show_back, "true")
                .addAttribute(R.attr.right_text, "More")
                .addAttribute(R.attr.sub_right_img, "@drawable/icon_back_normal")
                .build();
        LinkTitleBar bar = new LinkTitleBar(activity, attrs);
        assertEquals(View.VISIBLE, bar.mLeftView.getVisibility());
        assertNotNull(bar.mLeftView.getCompoundDrawables()[0]);
        assertEquals("More", bar.mRightView.getText().toString());
        assertEquals(View.VISIBLE, bar.mRightView.getVisibility());
        assertEquals(View.VISIBLE, bar.mSubRightView.getVisibility());
        assertEquals(View.GONE, bar.getTitleView().getVisibility());

        bar.setTitleText("Wallet");
        assertEquals(View.VISIBLE, bar.getTitleView().getVisibility());
        bar.setTitleText("  ");
        assertEquals(View.GONE, bar.getTitleView().getVisibility());

        bar.mLeftView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainBarHidesRightAndSubRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkTitleBar bar = new LinkTitleBar(activity, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, bar.mRightView.getVisibility());
        assertEquals(View.GONE, bar.mSubRightView.getVisibility());
        assertFalse(bar.mLeftView.hasOnClickListeners());
    }
}
