/*
 * Runs a screen for composing and publishing a task. The user fills in title, content, address,
 * counts and price, picks an end date with a wheel picker, and picks one image through
 * PictureSelector once the permission request succeeds. Submit calls ReleaseTaskIs, which
 * validates the form and fills persionCount, minpersonCount, tsude and TaskPrice. A confirmation
 * popup then shows those values, and its issue button passes everything to the presenter. The
 * presenter reports back through OnSucceedList; a status of 0 closes the screen. filePsth, ImagesB
 * and stringList hold the image state shared by the click, result and validation paths.
 */
package com.velvovex.issue.view.Actualize;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.issue.presenter.Actualize.ReleaseTaskPresenter;
import com.velvovex.issue.presenter.Interface.IReleaseTaskPresenter;
import com.velvovex.issue.view.Interface.IReleaseTaskView;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.tools.RealPathFromUriUtils;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view callback and as the single click listener for every clickable view,
 * which are told apart by id in onClick.
 */
public class ReleaseTaskActivity extends BasePermissionActivity implements IReleaseTaskView, View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name;
    private IReleaseTaskPresenter releaseTaskPresenter;
    private Button tasksubmit;
    private RadioButton taskBuyer;
    private RadioButton tasksupplier;
    private EditText tasktitle;
    private EditText taskcontent;
    private EditText taskaddress;
    private TextView taskendtime;
    private EditText taskpersoncount;
    private EditText taskminpersoncount;
    private EditText tasksingeprice;
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    private ImageView releasetaskimage;
    private ImageView releasetaskcolse;
    /**
     * Serves as the request code for the permission request and also as a case in
     * onActivityResult.
     */
    private static final int PERMISSION_CAMERA_TAG = 0x111;
    /**
     * True once an image has been loaded. It decides whether tapping the image opens the picker
     * flow or the full-screen viewer, and the close button sets it back to false.
     */
    private boolean ImagesB = false;
    /**
     * Path of the chosen image. The empty string means no image, which ReleaseTaskIs rejects and
     * the close button restores.
     */
    String filePsth = "";
    private ArrayList<String> stringList;
    private FirshUserBean firshUserBean = null;
    private Intent intent;

    /**
     * Initial values only. ReleaseTaskIs overwrites both before the popup reads them, so the
     * initial 2 is never shown; an empty min-count field gives 1.
     */
    int persionCount = 1;
    int minpersonCount = 2;

    /**
     * Set in ReleaseTaskIs: "0" when the supplier radio button is checked, "1" otherwise.
     */
    String tsude = "0";
    /**
     * "0" when the price field is empty. Otherwise it is re-rendered through Double, so "5"
     * is sent as "5.0".
     */
    String TaskPrice = "0";
    List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused EditText stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.release_task_layout);
        // Registers with AppManager so OnSucceedList can later close this screen through
        // finishActivity.
        AppManager.getAppManager().addActivity(this);
        // The loading dialog is built once here and reused by showLoading and showProgress.
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        // initView must run first: setOpation attaches listeners to the views it looks up, and the
        // presenter is created there.
        initView();
        setOpation();
        initData();
        ToolsUtil.highApiEffects(this);
    }

    private void initView() {
        stringList = new ArrayList<>();
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        tasksubmit = (Button) findViewById(R.id.task_submit);
        taskBuyer = (RadioButton) findViewById(R.id.task_Buyer);
        tasksupplier = (RadioButton) findViewById(R.id.task_supplier);
        taskendtime = (TextView) findViewById(R.id.task_end_time);
        taskaddress = (EditText) findViewById(R.id.task_address);
        tasksingeprice = (EditText) findViewById(R.id.task_singe_price);
        taskminpersoncount = (EditText) findViewById(R.id.task_min_person_count);
        taskpersoncount = (EditText) findViewById(R.id.task_person_count);
        releasetaskcolse = (ImageView) findViewById(R.id.release_task_colse);
        releasetaskimage = (ImageView) findViewById(R.id.release_task_image);
        taskcontent = (EditText) findViewById(R.id.task_content);
        tasktitle = (EditText) findViewById(R.id.task_title);
        // The presenter gets this activity for both constructor arguments.
        releaseTaskPresenter = new ReleaseTaskPresenter(this, this);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        base_title_back.setImageResource(R.mipmap.icon_cancle);
        base_title_name.setText("发布任务");
        releasetaskimage.setOnClickListener(this);
        releasetaskcolse.setOnClickListener(this);
        taskendtime.setOnClickListener(this);
        tasksubmit.setOnClickListener(this);
    }

    private void initData() {
        // Read from a static field on BaseAppction; the issue button later calls getUstate on it.
        firshUserBean = BaseAppction.firshUserBean;
        intent = getIntent();
    }


    /**
     * Confirming finishes the activity, and cancelling only dismisses the dialog, so the form
     * keeps its input.
     */
    private void ShowExitDialog() {
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("您确定要取消发布吗？");
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();

            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });
        velvoVexDetermineDialog.show();


    }

    /**
     * Shows a year-month-day wheel whose year range runs from the current year to 2050, the only
     * part of endDate that is used.
     */
    private void TimeDialog() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(date.getYear(), date.getMonth(), date.getDay());
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date and today are both reduced to "yyyy-MM-dd" strings before
                // comparison, so the time of day plays no part.
                SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
                Date d = new Date(date.getTime());
                String time = sm.format(d);

                Date newData = new Date(System.currentTimeMillis());
                String newTime = sm.format(newData);
                boolean timeboolean = ToolsUtil.isDateOneBigger(time, newTime);
                // When ToolsUtil.isDateOneBigger returns false, the field keeps its earlier value
                // and only a toast appears.
                if (!timeboolean) {
                    ToastUtil.showToast(ReleaseTaskActivity.this, "您选择的时间不能小于今天哦");
                } else {
                    taskendtime.setText(time);
                }
            }

        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(getResources().getColor(R.color.text_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_color))//取消按钮文字颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleBgColor(getResources().getColor(R.color.fan_bg_color))//标题背景颜色
                .setRange(calendar.get(Calendar.YEAR), endDate.get(Calendar.YEAR))
                .setLabel("", "", "", "", "", "")
                .build();
        // Opens the wheels on the current date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

    }

    /**
     * 屏蔽返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish is replaced by the exit
        // confirmation.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ShowExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_back:
                ShowExitDialog();
                break;
            case R.id.release_task_image:
                // The first tap requests the camera and storage permissions; permissionSuccess
                // then opens the picker. After an image is set, the tap shows it in
                // PictureViewActivity instead.
                if (!ImagesB) {
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CAMERA_TAG);
                } else {
                    // The list is cleared before the add, so the viewer always receives exactly
                    // one path, at position 0.
                    stringList.clear();
                    stringList.add(filePsth);
                    Intent intent = new Intent(this, PictureViewActivity.class);
                    intent.putStringArrayListExtra("pic", stringList);
                    intent.putExtra("pic_postion", 0);
                    startActivity(intent);
                }
                break;
            case R.id.release_task_colse:
                // Resets every piece of image state together: the path, the list, the placeholder,
                // the close button and the flag. Submit is then rejected until a new image is
                // picked.
                filePsth = "";
                if (stringList != null) {
                    stringList.clear();
                }
                releasetaskimage.setImageResource(R.mipmap.icon_photoadd);
                releasetaskcolse.setVisibility(View.GONE);
                ImagesB = false;
                break;
            case R.id.task_end_time:
                TimeDialog();
                break;
            case R.id.task_submit:
                // The popup opens only after validation passes, because validation also computes
                // the counts, tsude and price that the popup displays.
                if (ReleaseTaskIs())
                    setTaskIssueView();
                break;
        }
    }

    /**
     * The confirmation popup and its views are created lazily on the first submit and kept for
     * later ones.
     */
    private PopupWindow taskissuePopwindow;
    private View taskissueView;
    private TextView task_issue_number;
    private TextView task_issue_price;
    private TextView task_issue_address;
    private Button task_issue_cancel;
    private Button task_issue_issue;

    private void setTaskIssueView() {
        // Inflates only once; later submits reuse the same PopupWindow and child views.
        if (taskissuePopwindow == null) {
            taskissueView = getLayoutInflater().inflate(R.layout.task_pop_issue_layout, null);
            task_issue_number = (TextView) taskissueView.findViewById(R.id.task_issue_number);
            task_issue_price = (TextView) taskissueView.findViewById(R.id.task_issue_price);
            task_issue_address = (TextView) taskissueView.findViewById(R.id.task_issue_address);
            task_issue_cancel = (Button) taskissueView.findViewById(R.id.task_issue_cancel);
            task_issue_issue = (Button) taskissueView.findViewById(R.id.task_issue_issue);
            taskissuePopwindow = new PopupWindow(taskissueView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // These settings are applied again on every call, not only when the popup is created.
        taskissuePopwindow.setFocusable(false);
        taskissuePopwindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        taskissuePopwindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        taskissueView.getLocationOnScreen(location);
        taskissuePopwindow.showAtLocation(taskissueView, Gravity.CENTER, 0, 0);
        taskissuePopwindow.showAsDropDown(taskissueView, 0, 0);

        // The text is refreshed on every display from the values ReleaseTaskIs has just computed.
        // For example, a price of "5" shows as "5.0/(单人应付)".
        task_issue_number.setText("最少参与人数:" + minpersonCount + "人");
        task_issue_price.setText(TaskPrice + "/(单人应付)");
        task_issue_address.setText("地点:" + taskaddress.getText().toString());
        // Setting the listener again on each display replaces the one from the earlier display.
        task_issue_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title, content, address and end date are read from the fields at tap time,
                // together with the stored uuid and the user's ustate. The result comes back later
                // through OnSucceedList.
                releaseTaskPresenter.addAppIdolTask(SharedpreferencesUtil.getUUid(ReleaseTaskActivity.this), tasktitle.getText().toString(), taskcontent.getText().toString(),
                        taskaddress.getText().toString(), filePsth, persionCount, minpersonCount, TaskPrice, taskendtime.getText().toString(), tsude, firshUserBean.getUstate());
                if (taskissuePopwindow != null && taskissuePopwindow.isShowing()) {
                    taskissuePopwindow.dismiss();
                }
            }
        });
        task_issue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskissuePopwindow != null && taskissuePopwindow.isShowing()) {
                    taskissuePopwindow.dismiss();
                }
            }
        });


    }


    /**
     * Checks run in order: title, content, image, address, end time. The first missing one shows
     * its toast and returns false. Only when all pass are the counts, tsude and price filled in
     * and true returned; a count or price that does not parse shows a toast and returns false.
     */
    private boolean ReleaseTaskIs() {
        boolean z = false;
        if (tasktitle.getText().length() < 1) {
            ToastUtil.showToast(ReleaseTaskActivity.this, "要填写您的任务标题哦.");
        } else if (taskcontent.getText().length() < 1) {
            ToastUtil.showToast(ReleaseTaskActivity.this, "要填写您的任务内容哦.");
        } else if ("".equals(filePsth)) {
            ToastUtil.showToast(ReleaseTaskActivity.this, "要填写您的任务详情图哦.");
        } else if (taskaddress.getText().toString().equals("")) {
            ToastUtil.showToast(ReleaseTaskActivity.this, "您的任务地点不能为空哦");
        } else if (taskendtime.getText().toString().equals("")) {
            ToastUtil.showToast(ReleaseTaskActivity.this, "您的任务结束时间不能为空哦");
        } else {
            try {
                // An empty person-count field counts as 1.
                if (TextUtils.isEmpty(taskpersoncount.getText().toString())) {
                    persionCount = 1;
                } else {
                    // Input such as "abc" throws NumberFormatException, which is caught below.
                    // Assignments made earlier in the block are not rolled back: persionCount may
                    // already hold 3 when a bad min count makes the method return false.
                    persionCount = Integer.parseInt(taskpersoncount.getText().toString());
                }
                if (TextUtils.isEmpty(taskminpersoncount.getText().toString())) {
                    // An empty min-count field also gives 1, not the field's initial 2.
                    minpersonCount = 1;
                } else {
                    minpersonCount = Integer.parseInt(taskminpersoncount.getText().toString());
                }

                if (tasksupplier.isChecked()) {
                    tsude = "0";
                } else {
                    tsude = "1";
                }
                // An empty price sends "0".
                if (tasksingeprice.getText().length() > 0) {
                    // Double.parseDouble also accepts forms such as "1e3", which becomes "1000.0".
                    double TaskStr = Double.parseDouble(tasksingeprice.getText().toString());
                    TaskPrice = TaskStr + "";
                } else {
                    TaskPrice = "0";
                }
            } catch (NumberFormatException e) {
                // Returning false here keeps the popup from opening.
                ToastUtil.showToast(ReleaseTaskActivity.this, "请输入正确的数字哦");
                return false;
            }


            z = true;
        }
        return z;
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case PERMISSION_CAMERA_TAG:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .theme(R.style.picture_default_style)// 主题样式设置
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(false) //是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(false)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(false)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高
                        .hideBottomControls(false)
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(false)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so the earlier image and flag stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PERMISSION_CAMERA_TAG:
                    Uri imageUri = data.getData();
                    if (data != null) {
                        // Turns the content Uri into a file path, because filePsth is sent to the
                        // presenter as a path.
                        filePsth = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                    }
                    // Disk caching is turned off for this load.
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE);

                    Glide.with(this)
                            .load(filePsth)
                            .apply(requestOptions)
                            .into(releasetaskimage);
                    ImagesB = true;
                    releasetaskcolse.setVisibility(View.VISIBLE);
                    Log.e("TAG", imageUri.toString());
                    break;

                case PictureConfig.CHOOSE_REQUEST:
                    // Single selection mode means only the first entry is used.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    filePsth = selectList.get(0).getPath();
                    Glide.with(this)
                            .load(filePsth)
                            .apply(ToolsUtil.setRequestOptions())
                            .into(releasetaskimage);
                    // Same state change as in the other branch: the image counts as set and the
                    // close button appears.
                    ImagesB = true;
                    releasetaskcolse.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Only the "发布任务" request type is handled, and other types are ignored.
        if (ReqType.equals("发布任务")) {

            baseBean = (BaseBean) bean;
            // Status 0 closes this screen through AppManager and clears PictureSelector's cache
            // directory. The server message is shown whatever the status is.
            if (baseBean.getStatus() == 0) {
                AppManager.getAppManager().finishActivity(this);
                PictureFileUtils.deleteCacheDirFile(this);
            }
            ToastUtil.showToast(this, baseBean.getMessage());

        }
    }

    @Override
    public void OnError(Throwable e) {

    }

    @Override
    public void showProgress(boolean enable) {
        // Only false does anything, by dismissing the shared dialog; showing is left to
        // showLoading.
        if (!enable) {
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        // Shows the same dialog instance created in onCreate.
        dialog.show();
    }
}
