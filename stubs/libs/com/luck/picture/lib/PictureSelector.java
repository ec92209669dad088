/*
 * Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelector (the served library needs androidx;
 * this build is on the support library). Own code, only the members the app calls plus putIntentResult.
 * The gallery/camera is a device: forResult starts the stand-in PictureSelectorActivity; the picked media
 * come back in the result Intent under PictureConfig.EXTRA_RESULT_SELECTION and obtainMultipleResult reads them.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** 打开相册，mimeType 取自 PictureMimeType.ofAll()/ofImage() */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** 从选择结果 Intent 里取出选中的媒体；没有时返回空列表 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }

    /** 把选中的媒体放进结果 Intent */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }
}
