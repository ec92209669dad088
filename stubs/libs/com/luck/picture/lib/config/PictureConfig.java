/*
 * Stand-in for PictureSelector 2.x com.luck.picture.lib.config.PictureConfig (the served library needs
 * androidx; this build is on the support library). Own code: the constants the app uses plus the keys the
 * stand-in PictureSelector / PictureSelectorActivity put into their Intents.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** 单选 */
    public static final int SINGLE = 1;
    /** 多选 */
    public static final int MULTIPLE = 2;

    /** 默认的选择请求码 */
    public static final int CHOOSE_REQUEST = 188;

    /** 结果 Intent 里选中媒体的键：ArrayList<LocalMedia>（Parcelable） */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /* 打开选择页时带上的选项 */
    public static final String EXTRA_CHOOSE_MODE = "chooseMode";
    public static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    public static final String EXTRA_MIN_SELECT_NUM = "minSelectNum";
    public static final String EXTRA_SELECTION_MODE = "selectionMode";
    public static final String EXTRA_SELECT_LIST = "selectList";

    private PictureConfig() {
    }
}
