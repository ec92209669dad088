/*
 * Publishes a task through the app's own ReleaseTaskPresenter against the stub backend and waits
 * for the reply, returning the new tid. A callback error or a nonzero reply status throws
 * AssertionError, so callers always get a valid tid. later() supplies an end date a year ahead so
 * tasks are still running during the tests.
 */
package com.velvovex.task;

import com.velvovex.Loop;
import com.velvovex.bean.BaseBean;
import com.velvovex.issue.presenter.Actualize.ReleaseTaskPresenter;
import com.velvovex.issue.view.Interface.IReleaseTaskView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 测试用：经 app 自己的发布任务 presenter 在后端替身上发布一个任务，返回 tid。 */
public final class Tasks {
    private Tasks() {
    }

    public static int publish(int uid, String ustate, String title, String location, int tnumber, String money,
                              String toutime, String tsude) throws Exception {
        // A one-element array carries the reply out of the anonymous callback to the waiting loop.
        final BaseBean[] result = new BaseBean[1];
        ReleaseTaskPresenter presenter = new ReleaseTaskPresenter(RuntimeEnvironment.getApplication(), new IReleaseTaskView() {
            @Override public void showLoading() { }
            @Override public void showProgress(boolean type) { }
            @Override public void OnError(Throwable e) { throw new AssertionError(e); }
            @Override public void OnSucceedList(List beanList, String ReqType) { }
            @Override public void OnSucceedList(Object bean, String ReqType) { result[0] = (BaseBean) bean; }
        });
        // A small temp file gives the presenter a real path to use as the task picture.
        File pic = File.createTempFile("task", ".png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The 1 between tnumber and money is the same for every published task.
        presenter.addAppIdolTask(uid, title, title + "的内容", location, pic.getPath(), tnumber, 1, money, toutime, tsude, ustate);
        Loop.until(() -> result[0] != null);
        if (result[0].getStatus() != 0) {
            throw new AssertionError(result[0].getMessage());
        }
        // The reply data is read as a Number and narrowed to the int tid.
        return ((Number) result[0].getData()).intValue();
    }

    /** 一年后的日期（任务进行中） */
    public static String later() {
        // 365 × 86,400,000 ms is 31,536,000,000, larger than an int can hold, so the long literals
        // keep the sum from overflowing.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000L));
    }
}
