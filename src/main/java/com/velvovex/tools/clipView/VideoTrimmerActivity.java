/*
 * Lets the user trim the first video whose path arrives in the "filePsths" extra, then passes the
 * trimmed file's path on. initView reads the extras and finds the VideoTrimmerView, and initData
 * attaches this activity as the trim listener and loads the video. Lifecycle callbacks pause or
 * tear down the view. A trim runs as onStartTrim, which opens a progress dialog, and then
 * onFinishTrim, which closes it, replaces the list with the single output path, and either
 * launches ReleaseDynamicImageActivity or returns the list as this activity's result.
 */
package com.velvovex.tools.clipView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.clipView.interfaces.VideoTrimListener;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerActivity extends BaseActivity implements VideoTrimListener {

	private VideoTrimmerView trimmerview;
	private ProgressDialog mProgressDialog;

	private VideoTrimmerView videoTrimmerView;
	private Intent sendIntent;
	private List<String> filePsths = new ArrayList<>();
	private String className = "";

	@Override
	public void setLayoutView() {
		setContentView(R.layout.activity_trimmer_layout);
		AppManager.getAppManager().addActivity(this);
		ToolsUtil.highApiEffects(VideoTrimmerActivity.this);
	}

	@Override
	public void initView() {
		// initData depends on the view and the paths set here.
		trimmerview = (VideoTrimmerView) findViewById(R.id.trimmer_view);
		sendIntent = getIntent();
		if (sendIntent != null) {
			filePsths = sendIntent.getStringArrayListExtra("filePsths");
			className = sendIntent.getStringExtra("class");
		}

	}

	@Override
	public void setOpatin() {

	}

	@Override
	public void initData() {
		trimmerview.setOnTrimVideoListener(this);
		// Only the first path is loaded, so the list must hold at least one entry; get(0) on an
		// empty list throws.
		trimmerview.initVideoByURI(Uri.parse(filePsths.get(0)));
	}

	/**
	 * description：生命周期
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		trimmerview.onVideoPause();
		trimmerview.setRestoreState(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		trimmerview.onDestroy();
	}

	@Override
	public void onStartTrim() {
		buildDialog("新视频生成中...");
		filePsths.clear();
	}

	@Override
	public void onFinishTrim(String in) {
		// Relies on onStartTrim having run first, because that call creates mProgressDialog.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		filePsths.clear();
		filePsths.add(in);
		Log.e("className", className);
		Intent intent = new Intent();
		intent.putExtra("Type", 2);
		// The cast holds because filePsths is an ArrayList, either the initial one or the one from
		// getStringArrayListExtra.
		intent.putStringArrayListExtra("filePsths", (ArrayList<String>) filePsths);
		// When opened from these two screens, the result goes on to ReleaseDynamicImageActivity,
		// whose result goes back to the trimmer's caller. Any other caller receives it through
		// setResult.
		if (className.equals("com.velvovex.HomeActivity") || className.equals("com.velvovex.issue.view.Actualize.DIYCameraActivity")) {
			intent.setClass(this, ReleaseDynamicImageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
		} else {
			setResult(RESULT_OK, intent);
		}
		AppManager.getAppManager().finishActivity(this);

	}

	@Override
	public void onCancel() {
		trimmerview.onDestroy();
		finish();
	}

	/**
	 * Creates the dialog only on the first call and reuses it afterwards, changing just its
	 * message, so repeated trims do not open a second dialog.
	 */
	private ProgressDialog buildDialog(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, "", msg);
		}
		mProgressDialog.setMessage(msg);

		return mProgressDialog;
	}

}
