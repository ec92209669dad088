/*
 * Collects a trainee application: name, phone, address and introduction fields, plus front and
 * back ID-card images taken with the camera or picked from the gallery. Tapping a card image opens
 * a shared popup whose buttons request permissions through the base activity with a code chosen by
 * side. permissionSuccess turns that code into a camera or gallery intent, and onActivityResult
 * shows the returned image, records its path and closes the popup. Submit validates the text
 * fields and the phone number, then passes them with the user's uid to the presenter, which
 * answers through OnSucceedList, OnError and the loading-dialog callbacks.
 */
package com.velvovex.me.view.Actualize;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.BecomeIdolTraineePresenter;
import com.velvovex.me.presenter.Interface.IBecomeIdolTraineePresenter;
import com.velvovex.me.view.Interface.IBecomeIdoTraineelView;
import com.velvovex.tools.RealPathFromUriUtils;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 成为练习生
 */
public class BecomeTraineeActivity extends BasePermissionActivity implements View.OnClickListener, IBecomeIdoTraineelView {

    private TextView base_title_name;
    private View RealView, notRealView;
    private TextView take_Photo, take_Album;
    /**
     * Paths of the chosen images, in the order results arrive; each successful result appends, so
     * choosing the same side twice adds a second entry instead of replacing the first.
     */
    private List<String> cardLists;
    /**
     * Files the camera writes into: set in permissionSuccess just before launch and read back in
     * onActivityResult, so they must keep their value between those two calls.
     */
    private File idfFile, idzFile;
    private LinearLayout popwindow_cancel;
    private ImageView base_title_back;

    /**
     * Built on the first image tap and reused for both sides; the side-specific behaviour comes
     * from listeners that RealCard sets again on every show.
     */
    private PopupWindow RealPopWindow;
    private TextView submit;
    private ImageView traineeidf, traineeidz;
    private EditText traineeintroduce;
    /**
     * Set to true once the matching image has loaded from either the camera or the gallery.
     */
    private boolean cardidz = false;
    private boolean cardidf = false;
    private EditText traineephone;
    private EditText traineename;
    private TextView traineeaddress;
    private IBecomeIdolTraineePresenter becomeIdolTraineePresenter;
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserDao firshUserDao;
    private FirshUserBean firshUserBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.become_trainee_fragment);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        // The app-wide user instance; submit and the success reply both read its uid, and the
        // success reply also updates this same object.
        firshUserBean = BaseAppction.firshUserBean;
        firshUserDao = new FirshUserDao(this);

        builder = new LoadingDialog.Builder(this);
        // Created once here; showLoading shows it and showProgress(false) hides it.
        dialog = builder.create();

        cardLists = new ArrayList<>();
        // The presenter gets this activity as its view, so its replies come back through
        // OnSucceedList and OnError.
        becomeIdolTraineePresenter = new BecomeIdolTraineePresenter(this);

        initView();
        setOpation();
    }

    private void initView() {
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("认证" + getResources().getString(R.string.lianxisheng));

        submit = findViewById(R.id.submit);
        traineeidf = findViewById(R.id.trainee_idf);
        traineeidz = findViewById(R.id.trainee_idz);
        traineeintroduce = findViewById(R.id.trainee_introduce);
        traineeaddress = findViewById(R.id.trainee_address);
        traineephone = findViewById(R.id.trainee_phone);
        traineename = findViewById(R.id.trainee_name);

    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        traineeidf.setOnClickListener(this);
        traineeidz.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // IsReq rejects empty fields with a toast; a non-empty phone that
                // ToolsUtil.isMobile rejects gets no toast, and the click does nothing.
                if (IsReq()) {
                    boolean isM = ToolsUtil.isMobile(traineephone.getText().toString());
                    if (isM == true) {
                        // Values are sent as typed, without trimming, so an address of only spaces
                        // passes IsReq.
                        becomeIdolTraineePresenter.addIdolTrain(firshUserBean.getUid(), traineename.getText().toString(), "",
                                traineephone.getText().toString(), traineeaddress.getText().toString(), traineeintroduce.getText().toString(), 0);
                    }
                }
                break;
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            /**
             * 实名认证
             * */
            case R.id.trainee_idz:
                // The label passed here picks the request codes inside RealCard: "正面" for
                // trainee_idz and "反面" for trainee_idf.
                RealCard(v, "正面");
                break;
            case R.id.trainee_idf:
                RealCard(v, "反面");
                break;
        }
    }

    /**
     * Checks name, then phone, then address, and stops at the first empty one, so each click shows
     * at most one toast; the introduction may be empty.
     */
    private boolean IsReq() {
        boolean isOk = false;
        if (traineename.getText().length() <= 0) {
            ToastUtil.showToast(this, "姓名不能为空");

        } else if (traineephone.getText().length() <= 0) {
            ToastUtil.showToast(this, "联系不能为空");

        } else if (traineeaddress.getText().length() <= 0) {
            ToastUtil.showToast(this, "地址不能为空");

        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 实名认证弹框
     */
    private void RealCard(View view, String Type) {
        // The popup views are inflated only once and later taps reuse them, which is why the
        // window is null-checked.
        if (RealPopWindow == null) {
            RealView = getLayoutInflater().inflate(R.layout.my_update_head_popwindow_layout, null);
            notRealView = RealView.findViewById(R.id.popwindow_colse);
            popwindow_cancel = RealView.findViewById(R.id.popwindow_cancel);
            take_Photo = RealView.findViewById(R.id.take_Photo);
            take_Album = RealView.findViewById(R.id.take_Album);
            // -1 is MATCH_PARENT, so the popup covers the whole screen, and the final true makes
            // it focusable.
            RealPopWindow = new PopupWindow(RealView, -1, -1, true);
        }

        RealPopWindow.setFocusable(true);
        RealPopWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable before outside touches can dismiss it on older
        // Android versions.
        RealPopWindow.setBackgroundDrawable(new BitmapDrawable());
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        RealPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        RealPopWindow.showAsDropDown(view, 0, 0);

        // Listeners are replaced on every show, so the captured Type always matches the image
        // tapped last.
        take_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera requests use 273 for "正面" and 274 otherwise, asking for camera and
                // storage permissions; permissionSuccess gives each its own file and result code.
                if (Type.equals("正面")) {
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 273);
                } else {
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 274);
                }
            }
        });

        take_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery requests use 546 for "反面" and 547 otherwise; permissionSuccess passes
                // the same code on, and onActivityResult treats 546 as the back image and 547 as
                // the front.
                if (Type.equals("反面")) {
                    requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 546);
                } else {
                    requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 547);
                }
            }
        });
        // The close area and the cancel row only dismiss the popup and leave the image state
        // unchanged.
        notRealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RealPopWindow.isShowing()) {
                    RealPopWindow.dismiss();
                }
            }
        });

        popwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RealPopWindow.isShowing()) {
                    RealPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * 同意权限后去调相机，相册。。。。
     *
     * @param requestCode
     */
    @Override
    public void permissionSuccess(int requestCode) {
        // Called by the base activity after the requested permissions are granted, with the code
        // chosen in the popup; both intents are built first, though each branch uses only one.
        Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//系统图库
        final Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //系统相机
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 273:
                /**
                 * 正面相机
                 * */
                idzFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelvoVex/" + System.currentTimeMillis() + ".jpg");
                // Creates the app folder on external storage when it is missing, so the camera app
                // has a directory to write into; the file name is the current time in
                // milliseconds.
                idzFile.getParentFile().mkdirs(); //一次性创建所有父目录。
                // FileProvider turns the file into a content URI under this authority, which has
                // to match a provider declared in the manifest; the read-grant flag lets the
                // camera app use it.
                Uri uri = FileProvider.getUriForFile(this, "com.velvovex.fileprovider", idzFile);
                intentcamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);//传递一个output值，把拍摄的图片存放到指定目录中
                // Result 277 marks a front photo, and onActivityResult reads it back from idzFile.
                startActivityForResult(intentcamera, 277);
                break;

            case 274:
                /***
                 * 反面相机
                 */
                idfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelvoVex/" + System.currentTimeMillis() + ".jpg");
                idfFile.getParentFile().mkdirs(); //一次性创建所有父目录。
                Uri uriidf = FileProvider.getUriForFile(this, "com.velvovex.fileprovider", idfFile);
                intentcamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, uriidf);//传递一个output值，把拍摄的图片存放到指定目录中
                // Result 278 marks a back photo, read back from idfFile.
                startActivityForResult(intentcamera, 278);
                break;
            case 546:
                /**
                 * 反面相册
                 * */
                startActivityForResult(intentAlbum, 546);
                break;

            // 547 is the front gallery pick; it is the last case, so no break is needed.
            case 547:
                /**
                 * 正面相册
                 * */
                startActivityForResult(intentAlbum, 547);

        }
    }


    /**
     * 回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera or gallery leaves images, flags and the
        // open popup as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 277:    //相机：正面
                    // Camera results ignore data: the image is read from the file chosen before
                    // launch, decoded at full size.
                    if (idzFile != null) {
                        traineeidz.setImageBitmap(BitmapFactory.decodeFile(idzFile.getAbsolutePath()));
                        cardidz = true;
                        cardLists.add(idzFile.getAbsolutePath());
                    }
                    // Guarded because the popup may already be closed when the result arrives.
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();
                    }
                    break;
                case 278:    //相机：反面
                    if (idfFile != null) {
                        traineeidf.setImageBitmap(BitmapFactory.decodeFile(idfFile.getAbsolutePath()));
                        cardidf = true;
                        cardLists.add(idfFile.getAbsolutePath());
                    }
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();
                    }
                    break;
                case 546:   //相册：反面
                    // Gallery results carry the picked item's URI; RealPathFromUriUtils turns it
                    // into a file path that Glide loads, with disk caching off so an earlier
                    // cached image is not shown, and the default card icon as placeholder and
                    // error image.
                    if (data != null) {
                        String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        cardLists.add(realPathFromUri);
                        Glide.with(this).load(realPathFromUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_idf).error(R.mipmap.icon_idf)).into(traineeidf);
                        cardidf = true;
                    } else {
                        // A null data only shows a toast; the side's flag and cardLists stay
                        // unchanged.
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();
                    }
                    break;
                case 547:  //相册：正面
                    if (data != null) {
                        String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        cardLists.add(realPathFromUri);
                        Glide.with(this).load(realPathFromUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_idz).error(R.mipmap.icon_idz)).into(traineeidz);
                        cardidz = true;
                    } else {
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Errors are only logged: the user sees no message, and the loading dialog is not closed
        // here.
        Log.e("XXX", String.valueOf(e.getMessage()));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every single-object reply is cast to BaseBean, and the switch matches the presenter's
        // request label.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "成为练习生":
                // Status 0 means success: the message is shown, the flag is set to 1 both in the
                // local store through the DAO and in the shared BaseAppction.firshUserBean, so
                // other screens see it without reloading, and the screen closes. Any other status
                // shows the server message and keeps the form.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, baseBean.getMessage());
                    firshUserDao.isLoX_Statues(1, 1, firshUserBean.getUid());
                    BaseAppction.firshUserBean.setIsLoX_Statues(1);
                    AppManager.getAppManager().finishActivity(this);

                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }

                break;
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        // Only hides; showing is left to showLoading, so showProgress(true) does nothing.
        if (!isShow)
            dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
