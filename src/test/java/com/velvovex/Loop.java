/*
 * Main-looper helpers for Robolectric tests. until polls a condition while running pending
 * main-thread work, idle runs queued messages and advance runs delayed ones. launch and
 * nextStarted follow activity starts by intent.
 */
package com.velvovex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** 测试用：让主线程 looper 运转，直到 Rx 的结果经 io 线程回到主线程；并按 intent 打开下一个界面。 */
public final class Loop {
    private Loop() {
    }

    public static void until(Callable<Boolean> done) throws Exception {
        // Ten-second real-time limit; the condition is checked before each idle, so one that is
        // already true returns without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
            // A short real sleep gives io-thread work time to post its result back to the main
            // looper.
            Thread.sleep(5);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 让主线程的时钟前进（Handler 的延时消息） */
    public static void advance(long millis) {
        // Moves the paused main-looper clock forward and runs the messages due in that span; for
        // example, advance(1000) fires a 1000 ms postDelayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** 按 intent 指向的 Activity 类建立并显示它，像系统启动它那样 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        // Uses the component's class name, so the intent must carry an explicit component.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 应用最近请求启动的界面（没有则为 null） */
    public static Intent nextStarted() {
        // Takes the next start off the application's shadow queue, so each start is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
