/*
 * Fixes the creation order for subclass screens: onCreate runs the superclass, then calls the four
 * abstract hooks one after another. Because setLayoutView runs first, the views exist before
 * initView looks them up, and listeners and data loading come only after that.
 */
package com.velvovex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 模板Activity：子类不重写onCreate，只实现下面四个方法。
 * 顺序固定：setLayoutView(setContentView、addActivity) → initView(findViewById、getIntent)
 * → setOpatin(设置监听) → initData(加载数据)。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView();
        initView();
        setOpatin();
        initData();
    }

    /**
     * 设置布局
     */
    public abstract void setLayoutView();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 设置监听（名字沿用setOpatin）
     */
    public abstract void setOpatin();

    /**
     * 初始化数据
     */
    public abstract void initData();
}
