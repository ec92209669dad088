/*
 * Builds the screen for posting a dynamic: a text body, up to nine images or a single video shown
 * in a three-column grid, and an optional address. Starting media and the media type come in
 * through the launching Intent. Tapping the add slot asks for storage permission and then opens
 * the picture picker. Picker results come back in onActivityResult, and videos longer than 15
 * seconds are sent to the trimmer first. The address is shared through a static field on
 * DynamicLocationActivity. It is read in onResume and reset in onDestroy. The publish button hands
 * everything to the presenter, which reports back through the IReleaseDynamicView callbacks.
 */
package com.velvovex.issue.view.Actualize;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.issue.DynamicImagesRecyAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.issue.presenter.Actualize.ReleaseDynamicPresenter;
import com.velvovex.issue.presenter.Interface.IReleaseDynamicPresenter;
import com.velvovex.issue.view.Interface.IReleaseDynamicView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.clipView.VideoTrimmerActivity;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDynamicImageActivity extends BasePermissionActivity implements IReleaseDynamicView, View.OnClickListener {
    private Activity mActivity;
    private TextView title_name, title_right;
    private ImageView exit;
    private RecyclerView release_dynamic_RecyclerView;
    private LinearLayout release_dynamic_Location; //定位
    private EditText releasedynamiccontent;
    private TextView release_dyn_address;//显示地址
    /**
     * Paths received from the launching Intent or from the trimmer result; they are copied into
     * imageLists, which is the list the adapter displays.
     */
    private List<String> filePsths;
    private ArrayList<String> imageLists;
    private IReleaseDynamicPresenter releaseDynamicPresenter;
    private DynamicImagesRecyAdapter dynamicImagesRecyAdapter;
    /**
     * Passed to the picker through selectionMedia so that items picked earlier show as already
     * selected when the gallery reopens.
     */
    List<LocalMedia> selectList;//接收添加到数据集合里面去的图片信息
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private BaseBean baseBean;
    private int Type = 0;//媒体类型，0图片，2视频
    private String IntentClass = "";
    private static final int PERMISSION_CAMERA_TAG = 0X111;
    private static final int PERMISSION_LOCATION = 0X123;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_dynamic_image_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        mActivity = this;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        exit = (ImageView) findViewById(R.id.exit);
        title_name = (TextView) findViewById(R.id.title_name);
        title_right = (TextView) findViewById(R.id.title_right);
        title_name.setText("发布动态");
        title_right.setText("发布");
        //标题内容
        releasedynamiccontent = (EditText) findViewById(R.id.release_dynamic_content);
        //图片
        release_dynamic_RecyclerView = (RecyclerView) findViewById(R.id.release_dynamic_RecyclerView);
        release_dynamic_Location = (LinearLayout) findViewById(R.id.release_dynamic_Location);//定位
        release_dyn_address = (TextView) findViewById(R.id.release_dyn_address);//显示地址

        imageLists = new ArrayList<>();
        // The horizontal linear manager is built but never installed; the three-column grid below
        // is what lays out the items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        release_dynamic_RecyclerView.setLayoutManager(gridLayoutManager);
        dynamicImagesRecyAdapter = new DynamicImagesRecyAdapter(this, imageLists);
        release_dynamic_RecyclerView.setAdapter(dynamicImagesRecyAdapter);

        releaseDynamicPresenter = new ReleaseDynamicPresenter(this, this);
    }

    private void setOpation() {
        exit.setOnClickListener(this);
        release_dynamic_Location.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    private void initData() {
        selectList = new ArrayList<>();
        //接收图片回来
        Intent getIntent = getIntent();
        // Intent extras "filePsths", "IntentClass", "Type" and "selectList" preload media chosen
        // on an earlier screen. A missing "Type" defaults to 0, meaning images.
        if (getIntent != null) {
            filePsths = getIntent.getStringArrayListExtra("filePsths");
            IntentClass = getIntent.getStringExtra("IntentClass");
            Type = getIntent.getIntExtra("Type", 0); //接收返回的类型
            selectList = getIntent.getParcelableArrayListExtra("selectList");
            if (filePsths != null) {
                imageLists.addAll(filePsths);
            }
            dynamicImagesRecyAdapter.notifyDataSetChanged();
        }

        dynamicImagesRecyAdapter.setCallBack(new DynamicImagesRecyAdapter.OCallBack() {
            @Override
            public void ReleaseFile(int pos) {//选择图片
                // Acts only on the slot just after the last item, while fewer than 9 items are
                // shown. For example, with 3 images, tapping position 3 opens the picker and
                // tapping positions 0 to 2 does nothing here.
                if (imageLists.size() < 9 && pos == imageLists.size()) {
                    requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA_TAG);
                }
            }

            @Override
            public void ClearItem(int pos) {
                // Keeps the picker selection matched to the grid by removing the same index, so a
                // later reopen of the gallery does not preselect a deleted item.
                if (selectList != null && selectList.size() > 0) {
                    selectList.remove(pos);
                }
                 dynamicImagesRecyAdapter.ClearItem(pos);

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit://关闭页面
                finish();
                break;
            case R.id.title_right:
                // Publishing is blocked only when both the text and the media list are empty; text
                // alone or media alone is allowed.
                String dtext = releasedynamiccontent.getText().toString();
                try {
                    String daddress = "";
                    // The placeholder text "不显示位置" means no location was chosen, so an empty
                    // address is sent instead.
                    if (!release_dyn_address.getText().equals("不显示位置")) {
                        daddress = release_dyn_address.getText().toString();
                    }
                    String filetype = "0";
                    // Type 0 or 1 (images) sends filetype "1"; any other Type, such as 2 for
                    // video, sends "0".
                    if (this.Type == 0 || this.Type == 1) {
                        filetype = "1";
                    }

                    if (dtext.length() <= 0 && imageLists.size() <= 0) {
                        ToastUtil.showToast(this, "您不能发表空白动态哦.");
                        return;
                    }
                    // The user id comes from shared preferences and the user name from the global
                    // user bean. A failure building the request, such as a null user bean, is
                    // caught and only printed.
                    releaseDynamicPresenter.addCircleDynamics(SharedpreferencesUtil.getUUid(this), filetype, dtext, daddress, imageLists, BaseAppction.firshUserBean.getUname());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.release_dynamic_Location://启动地图获取地址
                // Location permission leads to DynamicLocationActivity, started without a result
                // code; the chosen address comes back through its static field.
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION);
                break;
        }
    }

    /**
     * Runs again after returning from the location screen, so the address label always shows the
     * latest static value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置好地址
        release_dyn_address.setText(DynamicLocationActivity.address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static address so the next opening of this screen starts with no
        // location shown.
        DynamicLocationActivity.address = "不显示位置";
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case PERMISSION_CAMERA_TAG:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .theme(R.style.picture_default_style)//选择图片样式
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(true) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                        .compress(true)// 是否压缩图片
                        .synOrAsy(false)//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .recordVideoSecond(15)//视频秒数录制 默认60s int
                        .forResult(188);//结果回调onActivityResult code
                break;
            case PERMISSION_LOCATION:
                Intent intent = new Intent();
                intent.setClass(ReleaseDynamicImageActivity.this, DynamicLocationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so the current grid and Type stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: //多图选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // A new pick replaces the whole grid rather than adding to it.
                    imageLists.clear();
                    if (selectList != null) {
                        // The media type of the first item decides the branch. For example,
                        // "image/jpeg" is cut at the slash to give "image".
                        String TypeN = selectList.get(0).getPictureType();
                        TypeN = TypeN.substring(0, TypeN.indexOf("/"));//截取image
                        if ("image".equals(TypeN) && selectList.size() <= 9) {//图片
                            for (int i = 0; i < selectList.size(); i++) {
                                String filePsth = selectList.get(i).getPath();
                                imageLists.add(filePsth);
                            }
                            this.Type = 0;
                            dynamicImagesRecyAdapter.notifyDataSetChanged();
                        } else if ("video".equals(TypeN) && selectList.size() == 1) {
                            // Duration is in milliseconds. For example, 20000 / 1000 = 20 is over
                            // 15, so the video goes to the trimmer with code 2456 and the grid
                            // stays empty until it returns.
                            if ((selectList.get(0).getDuration() / 1000) > 15) {
                                List<String> filesStr = new ArrayList<>();
                                filesStr.add(selectList.get(0).getPath());
                                Intent intent = new Intent();
                                intent.setClass(ReleaseDynamicImageActivity.this, VideoTrimmerActivity.class);
                                // The trimmer gets this class's name so it can route its result
                                // back here.
                                intent.putStringArrayListExtra("filePsths", (ArrayList<String>) filesStr);
                                intent.putExtra("class", getClass().getName());//接收类名
                                startActivityForResult(intent, 2456);
                            } else {
                                for (int i = 0; i < selectList.size(); i++) {
                                    String filePsth = selectList.get(i).getPath();
                                    imageLists.add(filePsth);
                                }
                            }
                            // Set to video even when the trimmer was launched, before any trimmed
                            // path exists.
                            this.Type = 2;
                            dynamicImagesRecyAdapter.notifyDataSetChanged();
                        } else {
                            // Several videos, or a mix starting with a video, clear both lists and
                            // show a toast.
                            selectList.clear();//重置
                            imageLists.clear();
                            ToastUtil.showToast(this, "您只能选择一个视频哦");//视频不能多选
                        }
                    }
                    break;
                // The trimmer returns the trimmed path list and a Type; only the first path is
                // shown.
                case 2456:
                    imageLists.clear();
                    filePsths = data.getStringArrayListExtra("filePsths");
                    this.Type = data.getIntExtra("Type", 0);
                    imageLists.add(filePsths.get(0));
                    dynamicImagesRecyAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Every presenter failure shows the same generic network-error toast.
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        // Only the "发布动态" request type is handled. Status 0 means success, which sets RESULT_OK
        // for the caller and closes the screen through AppManager. Any other status shows the
        // server message.
        switch (ReqType) {
            case "发布动态":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(ReleaseDynamicImageActivity.this, "动态发布成功");
                    setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    ToastUtil.showToast(ReleaseDynamicImageActivity.this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void showProgress(boolean enable) {

        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
