package com.velvovex.base;

/**
 * 带运行时权限申请、使用support Fragment的Activity基类(HomeActivity等)。
 * AppCompatActivity本身就是FragmentActivity，权限逻辑与BasePermissionActivity相同：
 * requestPermission(权限数组, 请求码) → permissionSuccess(请求码)。
 */
public class BasePermissionFragmentActivity extends BasePermissionActivity {
}
