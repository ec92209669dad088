/*
 * Robolectric tests of the home screen shell, each signing in with its own phone number through
 * Accounts.home so accounts do not collide. They cover the three-step overlay shown on first entry
 * and hidden on re-entry, the starting tab icons and colours, and the fall back to the cached user
 * when requests fail. They also cover the version-check dialog with its download, and the toast
 * shown on losing connectivity. The backend replacement is started once per class, and two tests
 * change its reachability or version temporarily and restore it in finally.
 */
package com.velvovex;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 首页外壳：首次的三步引导、载入并缓存用户、版本检查、网络变化。 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theCoachMarksShowOnceAndStepThrough() throws Exception {
        HomeActivity home = Accounts.home("13600000021", "pass1234");
        // in_Layout is the overlay parent; the three step images sit inside it.
        View overlay = home.findViewById(R.id.in_Layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        int[] steps = {R.id.in_ImageView01, R.id.in_ImageView02, R.id.in_ImageView03};
        // Each click must hide its own image; the overlay itself is checked only after all three
        // steps.
        for (int step : steps) {
            assertEquals(View.VISIBLE, home.findViewById(step).getVisibility());
            home.findViewById(step).performClick();
            assertEquals(View.GONE, home.findViewById(step).getVisibility());
        }
        assertEquals(View.GONE, overlay.getVisibility());

        // A second HomeActivity in the same process must not show the overlay, so the first run's
        // completion carries over to new instances.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.in_Layout).getVisibility());
    }

    @Test
    public void theBarStartsWithTheHomeTabChecked() throws Exception {
        HomeActivity home = Accounts.home("13600000025", "pass1234");
        int[] icons = {R.id.home_home_icon, R.id.home_attention_icon, R.id.home_task_icon, R.id.home_my_icon};
        int[] texts = {R.id.home_home_text, R.id.home_attention_text, R.id.home_task_text, R.id.home_my_text};
        // Expected drawables in tab order: only the first tab uses the highlighted icon.
        int[] shown = {R.mipmap.home_red, R.mipmap.attention_black, R.mipmap.find_black, R.mipmap.personal_black};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) home.findViewById(icons[i]);
            assertEquals(shown[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Text colour follows the same rule: index 0 gets the highlight colour, and indices 1
            // to 3 get the grey one.
            int color = home.getResources().getColor(i == 0 ? R.color.color_Purple_blue : R.color.color_9898);
            assertEquals(color, ((TextView) home.findViewById(texts[i])).getCurrentTextColor());
        }
    }

    @Test
    public void theLoadedUserIsCachedAndUsedWhenTheServerCannotBeReached() throws Exception {
        Accounts.home("13600000022", "pass1234");
        int uid = BaseAppction.firshUserBean.getUid();
        // Replacing the static user with an empty bean means the later uid match can only come
        // from the new activity's load.
        BaseAppction.firshUserBean = new FirshUserBean();
        int closed;
        // Binding port 0 and then closing the socket yields a port on which nothing listens.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Points http.proxyPort at that closed port, which is how this test cuts the app off from
        // the server.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            Loop.until(() -> BaseAppction.firshUserBean.getUid() == uid);
        } finally {
            // Backend.start runs in finally, so it is called even when the wait times out.
            Backend.start();
        }
        FirshUserBean cached = BaseAppction.firshUserBean;
        assertEquals(uid, cached.getUid());
        assertEquals("13600000022", cached.getUphone());
    }

    @Test
    public void aNewServerVersionOffersTheDownload() throws Exception {
        Accounts.home("13600000023", "pass1234");
        // A fixed 300 ms of real time lets the version-check reply arrive; Loop.until cannot be
        // used because the expected outcome is that nothing appears.
        long until = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < until) {
            Loop.idle();
            Thread.sleep(10);
        }
        assertNull("the same version offers nothing", update());

        // A server version above the one restored afterwards makes the next home screen offer an
        // update; finally puts it back for the other tests.
        Backend.version("android", "1.1");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            Loop.until(() -> update() != null);
        } finally {
            Backend.version("android", "1.0");
        }
        Dialog dialog = update();
        // The dialog's dialog_determine_no button carries the update label here, so the label is
        // asserted before clicking it.
        TextView update = (TextView) dialog.findViewById(R.id.dialog_determine_no);
        assertEquals("更新", update.getText().toString());
        update.performClick();
        assertFalse(dialog.isShowing());

        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // The click must queue exactly one download request.
        assertEquals(1, shadow.getRequestCount());
        assertEquals("正在后台下载新版本", ShadowToast.getTextOfLatestToast());
    }

    /** 版本提示框（若已弹出） */
    private static Dialog update() {
        // Returns the first shown VelvoVexDetermineDialog, or null if none has been shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VelvoVexDetermineDialog) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void losingTheNetworkIsAnnounced() throws Exception {
        HomeActivity home = Accounts.home("13600000024", "pass1234");
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network followed by the connectivity broadcast is how the receiver is
        // shown a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idle delivers the broadcast before the latest toast is read.
        Loop.idle();
        assertEquals("网络连接已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
