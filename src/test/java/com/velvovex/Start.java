/*
 * A runnable walkthrough that prints screens instead of asserting. It starts the backend
 * replacement, follows the app from the launcher intent screen by screen, and prints each one. The
 * first pass follows whatever the app opens, presses the guide's button if it stops on
 * GuideActivity, and follows again. It then signs up and follows the launcher intent a second
 * time. follow drives the looper with real waiting plus an advanced clock so that delayed routing
 * fires.
 */
package com.velvovex;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * 程序的启动（README：mvn -B -q test -Dtest=Start）：后端替身起来后，从桌面启动器的 intent 打开应用，
 * 让 looper 运转，应用自己的代码把人带到哪个界面就打开哪个，并打印每个界面。
 * 第一次运行：启动页 → 引导页，点引导页的按钮 → 登录页。再在注册后（已登录）重新启动：启动页 → 首页。
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Backend.start returns the port the replacement listens on.
        System.out.println("backend replacement on 127.0.0.1:" + Backend.start());
        System.out.println("== first run");
        Activity last = follow(StartTest.launcherIntent());
        if (last instanceof GuideActivity) {
            System.out.println("   (pressing the guide's button)");
            last.findViewById(R.id.guide_start).performClick();
            follow(Loop.nextStarted());
        }
        System.out.println("== after signing up as 13700000000 and starting again");
        Accounts.signedIn("13700000000", "start123");
        follow(StartTest.launcherIntent());
    }

    /** 打开 intent 指向的界面，再跟着应用打开的下一个，直到没有下一个 */
    static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            activity = Loop.launch(intent);
            System.out.println("screen: " + activity.getClass().getName());
            // 1.5 s of real time lets network replies arrive, then the clock advances 4 s so
            // delayed routing has fired before the next start is read.
            long until = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < until) {
                Loop.idle();
                Thread.sleep(10);
            }
            Loop.advance(4000);
            // Prints the visible fragments so that screens with tabs also show which tab is up.
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) System.out.println("   showing " + f.getClass().getSimpleName());
                }
            }
            // The loop ends when a screen starts nothing, and the last screen opened is returned.
            intent = Loop.nextStarted();
        }
        return activity;
    }
}
