package com.velvovex.tools.view;

import android.view.View;

/**
 * item点击和删除的监听器接口
 */

public interface OnItemClickListener {
    // item被点击
    void onItemClick(View view, int position);

    // 删除被点击
    void onDeleteClick(int position);
}
