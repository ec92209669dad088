/*
 * Keeps one lazily created stack of open activities so that screens can be closed from anywhere.
 * Activities push themselves with addActivity, and the finish methods either remove one entry and
 * call finish on it, close every entry of a given class, or finish all entries and then clear the
 * stack. The instance and the stack are both created on first use, so every finish method first
 * allows for a missing stack.
 */
package com.velvovex.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理：界面在onCreate(或setLayoutView)里addActivity，关闭时通过这里finish。
 * 单例，栈顶(最后加入)就是当前界面。
 */
public class AppManager {

    /**
     * Static, so the stack is shared by the whole process; it stays null until the first
     * addActivity.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Entries are not checked for duplicates, so adding the same activity twice leaves two
        // entries.
        activityStack.add(activity);
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        // The last element is the most recently added activity, which is the current screen only
        // if every screen registered itself.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity：从堆栈移除并finish
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Removes the first matching entry before finish, so the stack no longer holds a
                // closed activity.
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // 先收集再关闭，避免遍历时修改堆栈
        Stack<Activity> found = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }

    /**
     * 结束所有Activity并清空堆栈
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // Entries are only finished inside the loop and removed together by clear afterwards, so
        // the cached size and the indexes stay valid throughout the loop.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }
}
