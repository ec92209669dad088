/*
 * Stand-in for zxinglibrary com.yzq.zxinglibrary.android.CaptureActivity (library not served by Maven Central
 * for this build). The camera scanner is a device, so this plain Activity scans nothing: if its start Intent
 * holds the text to "scan" under Constant.SCAN_TEXT ("scanText") it returns RESULT_OK with that text under
 * Constant.CODED_CONTENT ("codedContent"); otherwise it cancels. Needs a manifest entry.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Constant.SCAN_TEXT);
        if (text != null) {
            Intent data = new Intent();
            data.putExtra(Constant.CODED_CONTENT, text);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
