/*
 * Checks two helpers the screens rely on. FormatCurrentData.getTimeRange words a "yyyy-MM-dd
 * HH:mm:ss" timestamp relative to the clock, and AppManager.finishAllActivity finishes every
 * activity handed to addActivity.
 */
package com.velvovex.tools;

import android.app.Activity;

import com.velvovex.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 各界面依赖的工具规则：相对时间的说法、退出时关掉整个界面栈。 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Gives the moment millis before now in the same pattern getTimeRange parses, so each case
     * sits at a known distance from the clock. For example, 20 s back is expected to read 刚刚.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void timeIsWordedRelativeToNow() {
        assertEquals("刚刚", FormatCurrentData.getTimeRange(ago(20 * 1000L)));
        // The extra second keeps the distance just past the whole-minute or whole-hour mark, even
        // if the clock moves between formatting and checking, so 5 and 3 are the expected counts.
        assertEquals("5分钟前", FormatCurrentData.getTimeRange(ago(5 * 60 * 1000L + 1000)));
        assertEquals("3小时前", FormatCurrentData.getTimeRange(ago(3 * 3600 * 1000L + 1000)));
        // A timestamp far back is shown as its date part only, and text that does not parse comes
        // back unchanged.
        assertEquals("2018-08-06", FormatCurrentData.getTimeRange("2018-08-06 10:00:00"));
        assertEquals("not a time", FormatCurrentData.getTimeRange("not a time"));
    }

    @Test
    public void finishAllActivityClosesTheWholeStack() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getAppManager().addActivity(a);
        AppManager.getAppManager().addActivity(b);
        AppManager.getAppManager().finishAllActivity();
        // Both registered activities must be finishing, so one call has to reach every entry, not
        // just the top one.
        assertTrue(a.isFinishing() && b.isFinishing());
    }
}
