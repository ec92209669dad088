/*
 * Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelectorActivity (the served library needs
 * androidx; this build is on the support library). The gallery/camera is a device, so this plain Activity
 * picks nothing itself: it finishes at once with RESULT_CANCELED, unless its start Intent already holds
 * media under PictureConfig.EXTRA_RESULT_SELECTION (ArrayList<LocalMedia>), which it returns with RESULT_OK.
 * Needs a manifest entry.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> media = getIntent().getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (media != null && !media.isEmpty()) {
            setResult(RESULT_OK, PictureSelector.putIntentResult(media));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
