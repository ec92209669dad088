/*
 * Gives fragments the same permission flow as BasePermissionActivity and reuses its static helpers
 * for the denied list and the grant check. The host activity comes from the constructor or, on
 * attach, from the context; it is needed for the permission check and the toast, so
 * requestPermission should run only after it is set. Requests go through the fragment's own
 * requestPermissions, so the answer arrives in this fragment's onRequestPermissionsResult.
 */
package com.velvovex.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

/**
 * 带运行时权限申请的Fragment基类，与BasePermissionActivity用法相同：
 * requestPermission(权限数组, 请求码) → permissionSuccess(请求码)。
 * 申请通过Fragment自己的requestPermissions发出，结果回到本Fragment的onRequestPermissionsResult。
 */
@SuppressLint("ValidFragment")
public class BasePermissionFragment extends Fragment {

    /**
     * 宿主Activity(由子类构造时传入，或在onAttach时取得)
     */
    protected Activity activity;

    public BasePermissionFragment() {
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so in that case
     * activity is set only by onAttach.
     */
    public BasePermissionFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 要申请的权限
     * @param requestCode 请求码，原样回传给permissionSuccess
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> denied = BasePermissionActivity.getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            // The fragment's own requestPermissions, not ActivityCompat, so the result is
            // delivered to this fragment rather than only to the host activity.
            requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BasePermissionActivity.verifyPermissions(grantResults)) {
            permissionSuccess(requestCode);
        } else {
            ToastUtil.showToast(activity, "缺少必要权限，请在设置中开启");
        }
    }

    /**
     * 权限获取成功，子类重写并按请求码处理
     */
    public void permissionSuccess(int requestCode) {
    }
}
