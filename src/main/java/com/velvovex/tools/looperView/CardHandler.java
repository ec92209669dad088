package com.velvovex.tools.looperView;

import android.content.Context;
import android.view.View;

/**
 * CardViewPager 的卡片构建者：为第 position 个数据生成卡片 View。
 *
 * @param <T> 卡片数据
 */
public interface CardHandler<T> {

    /**
     * @param mode 卡片模式（CardViewPager.MODE_CARD）
     */
    View onBind(Context context, T data, int position, int mode);
}
