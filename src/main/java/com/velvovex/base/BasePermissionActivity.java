/*
 * Asks only for the permissions not yet granted and reports success through one overridable hook.
 * requestPermission filters the array with getDeniedPermissions; if nothing is missing it calls
 * permissionSuccess at once, otherwise the system dialog's answer arrives in
 * onRequestPermissionsResult, which calls permissionSuccess only when every result is a grant and
 * shows a toast otherwise. The two static helpers have package access so the fragment variant can
 * share them.
 */
package com.velvovex.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带运行时权限申请的Activity基类。
 * 子类调用requestPermission(权限数组, 请求码)，全部授权后回调permissionSuccess(请求码)。
 */
public class BasePermissionActivity extends AppCompatActivity {

    /**
     * 请求权限
     *
     * @param permissions 要申请的权限
     * @param requestCode 请求码，原样回传给permissionSuccess
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> denied = getDeniedPermissions(this, permissions);
        if (denied.isEmpty()) {
            // 已经全部授权
            permissionSuccess(requestCode);
        } else {
            // Only the missing permissions go to the dialog: asking for camera and storage with
            // camera already granted requests storage alone, and success then means storage was
            // granted.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * 获取还没有授权的权限
     */
    static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Checked one by one, so the returned list keeps the order of the input array.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (verifyPermissions(grantResults)) {
            permissionSuccess(requestCode);
        } else {
            ToastUtil.showToast(this, "缺少必要权限，请在设置中开启");
        }
    }

    /**
     * 所有结果都是已授权才算成功
     */
    static boolean verifyPermissions(int[] grantResults) {
        // An empty result, as from an interrupted request, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限获取成功，子类重写并按请求码处理
     */
    public void permissionSuccess(int requestCode) {
    }
}
