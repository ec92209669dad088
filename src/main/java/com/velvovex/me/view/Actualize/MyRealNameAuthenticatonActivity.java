/*
 * Collects a real name, ID card number, phone number and photos of both sides of an ID card, then
 * sends them for real-name verification through the presenter. Tapping either card image opens a
 * shared popup. Its camera or album button requests permissions with a code for that side.
 * permissionSuccess uses that code to launch the camera or gallery, and onActivityResult shows the
 * image, sets that side's flag and stores its path in cardLists. On submit the inputs are checked
 * before addReal is called. A status of 0 in the reply marks the user as verified, both in memory
 * and in the local DAO, and closes the screen.
 */
package com.velvovex.me.view.Actualize;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.velvovex.me.presenter.Actualize.MyRealNameAuthPresenter;
import com.velvovex.me.presenter.Interface.IMyRealNameAuthPresenter;
import com.velvovex.me.view.Interface.IMyRealNameAuthView;
import com.velvovex.tools.RealPathFromUriUtils;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyRealNameAuthenticatonActivity extends BasePermissionActivity implements IMyRealNameAuthView, View.OnClickListener {
    private TextView base_title_name;
    private ImageView base_title_back;

    private EditText bindingcode;
    private EditText bindingphone;
    private TextView forhetauthcode;

    /**
     * Receives the view callbacks OnSucceedList, OnError, showLoading and showProgress through the
     * IMyRealNameAuthView interface this activity implements.
     */
    private IMyRealNameAuthPresenter myRealNameAuthPresenter;
    private TextView submit;

    /**
     * Front and back flags. Each is set true only by a successful camera or album result for its
     * side, and NotNull refuses submission until both are true.
     */
    private boolean cardidz = false;
    private boolean cardidf = false;


    /**
     * Created once in onCreate. showLoading shows it, and showProgress(false) dismisses it.
     */
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private BaseBean baseBean;

    private ImageView loadidz;
    private ImageView loadidf;
    private EditText realname;
    private EditText realrealphone;
    private EditText realrdcardnumber;


    /**
     * Target file for a camera capture. It is assigned when the camera is launched and read back
     * when the matching result arrives, so it must survive between the two calls.
     */
    private File idzFile;
    private File idfFile;
    private FirshUserBean firshUserBean;

    private FirshUserDao firshUserDao;
    /**
     * Two path slots: index 0 holds the front image and index 1 the back image, whether each came
     * from the camera or the album.
     */
    private List<String> cardLists;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_realname_authentication_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);

        myRealNameAuthPresenter = new MyRealNameAuthPresenter(this);
        //new对象
        firshUserDao = new FirshUserDao(this);
        //获取当前登录用户
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        cardLists = new ArrayList<>();

        // initView must run before setOpation, because the listeners are attached to the views it
        // looks up.
        initView();
        initData();
        setOpation();
    }

    private void initView() {

        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("实名认证");
        submit = (TextView) findViewById(R.id.submit);
        forhetauthcode = (TextView) findViewById(R.id.forhet_authcode);
        bindingcode = (EditText) findViewById(R.id.binding_code);
        bindingphone = (EditText) findViewById(R.id.binding_phone);
        submit = (TextView) findViewById(R.id.submit);

        loadidf = (ImageView) findViewById(R.id.load_idf);
        loadidz = (ImageView) findViewById(R.id.load_idz);

        realrealphone = (EditText) findViewById(R.id.real_realphone);
        realrdcardnumber = (EditText) findViewById(R.id.real_rdcardnumber);
        realname = (EditText) findViewById(R.id.real_name);
    }


    //彈框按鈕
    private View RealView;
    private View notRealView;
    private LinearLayout popwindow_cancel;
    private TextView take_Photo;
    private TextView take_Album;

    /**
     * Built on the first RealName call and reused for both card sides afterwards.
     */
    private PopupWindow RealPopWindow;


    /**
     * 验证是否为空
     *
     * @return
     */
    private boolean NotNull() {
        // The checks run in order, and only the first missing field is reported. For example, an
        // empty name and an empty phone number show only the name message.
        boolean isInput = false;
        if (realname.getText().length() <= 0) {
            ToastUtil.showToast(this, "真实姓名不能为空哦");

        } else if (realrdcardnumber.getText().length() <= 0) {
            ToastUtil.showToast(this, "身份证号不能为空");

        } else if (realrealphone.getText().length() <= 0) {
            ToastUtil.showToast(this, "联系方式不能为空");

        } else if (cardidz == false || cardidf == false) {
            ToastUtil.showToast(this, "身份证不能为空");

        } else {
            isInput = true;
        }
        return isInput;
    }


    /**
     * 给控件添加点击事件
     */
    private void setOpation() {
        base_title_back.setOnClickListener(this);
        loadidf.setOnClickListener(this);
        loadidz.setOnClickListener(this);
        submit.setOnClickListener(this);

    }


    private void initData() {
        // Filling two null slots lets onActivityResult call set(0) or set(1) in any order. On an
        // empty list, set would throw IndexOutOfBoundsException.
        cardLists = new ArrayList<>();
        cardLists.add(null);
        cardLists.add(null);
    }

    /**
     * 弹框
     *
     * @param view
     * @param Type 判断身份证正反面
     */
    private void RealName(View view, final String Type) {
        // The layout is inflated and its buttons are looked up only once. Later calls reuse the
        // same views.
        if (RealPopWindow == null) {
            //设置PopûpWindow的View
            RealView = getLayoutInflater().inflate(R.layout.my_update_head_popwindow_layout, null);
            //设置PopWindow布局的消失事件，点击PopWindow外的区域，PopWindow消失
            notRealView = RealView.findViewById(R.id.popwindow_colse);
            //设置PopWindow布局的取消按钮事件，点击这个按钮，PopWindow消失
            popwindow_cancel = (LinearLayout) RealView.findViewById(R.id.popwindow_cancel);
            //设置PopWindow布局的拍照按钮
            take_Photo = (TextView) RealView.findViewById(R.id.take_Photo);
            //设置PopWindow布局的相册按钮
            take_Album = (TextView) RealView.findViewById(R.id.take_Album);

            //创建一个指向布局的PopWindow,这里写了一个全屏的PopWindow
            RealPopWindow = new PopupWindow(RealView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        }

        //设置该PopWindow能否获取焦点
        RealPopWindow.setFocusable(true);
        //设置该PopWindow小窗口可以被移除
        RealPopWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // content can close the window.
        RealPopWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取点击View的的左上角坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //将PopWindow展示在父窗口的正中间
        RealPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        RealPopWindow.showAsDropDown(view, 0, 0);


        // The listeners are reassigned on every call, so they capture the current Type. Because
        // the popup is shared, the side last tapped decides which request code is used.
        take_Photo.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {

                // Front photo uses 0x111, which permissionSuccess turns into a capture into
                // idzFile with result code 0x115. The back photo uses 0x112, which leads to
                // idfFile and 0x116.
                if (Type.equals("正面")) {
                    // 拍照获取拍照权限
                    String[] permissions = {
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    };
                    requestPermission(permissions, 0x111);
                } else {
                    // 拍照获取拍照权限
                    String[] permissions = {
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermission(permissions, 0x112);
                }
            }
        });


        take_Album.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                //相册获取权限
                if (Type.equals("反面")) {
                    String[] permissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermission(permissions, 546);
                } else {
                    String[] permissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermission(permissions, 547);
                }


            }
        });
        //当点击非PopWindow处时，使其消失
        notRealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RealPopWindow.isShowing()) {
                    RealPopWindow.dismiss();
                }
            }
        });
        //当点击PopWindow的取消按钮时，使其消失
        popwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RealPopWindow.isShowing()) {
                    RealPopWindow.dismiss();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.load_idz:
                //正面
                RealName(v, "正面");


                break;

            case R.id.load_idf:
                //反面
                RealName(v, "反面");


                break;


            // Submission needs NotNull to pass first and then a valid phone number according to
            // ToolsUtil.isMobile. The presenter is called only when both checks succeed.
            case R.id.submit:

                //验证非空
                if (NotNull()) {

                    //手机号验证
                    if (ToolsUtil.isMobile(realrealphone.getText().toString())) {
                        // cardLists is sent as it stands: the front path at index 0 and the back
                        // path at index 1.
                        myRealNameAuthPresenter.addReal(firshUserBean.getUid(), realname.getText().toString(), realrealphone.getText().toString(), realrdcardnumber.getText().toString(), cardLists);
                    } else {
                        ToastUtil.showToast(this, "您输入的手机号码有误");
                    }

                }
                break;
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;

        }

    }

    /**
     * Both intents are built up front, and the request code that was granted decides which one is
     * started and with which result code.
     */
    @Override
    public void permissionSuccess(int requestCode) {

        //打开相册
        Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        //启动相机程序
        Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // 说明已经获取到权限了
        super.permissionSuccess(requestCode);

        switch (requestCode) {
            case 0x111:
                //拍照入口
                //创建File对象，用于储存拍照后的照片，存放在SD卡的FanStar目录下
                idzFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelvoVex/" + System.currentTimeMillis() + ".jpg");
                // The VelvoVex directory has to exist before the camera app writes EXTRA_OUTPUT
                // into it.
                idzFile.getParentFile().mkdirs();

                // getUriForFile throws IllegalArgumentException if the authority or the file
                // location does not match a configured FileProvider.
                Uri uri = FileProvider.getUriForFile(this, "com.velvovex.fileprovider", idzFile);
                //将多媒体文件储存位置uri添加到启动相机的Intent实力的参数，让相机程序将拍到的照片储存到文件对应位置
                intentcamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                //启动意图
                startActivityForResult(intentcamera, 0x115);

                break;

            case 0x112:
                //拍照入口
                //创建File对象，用于储存拍照后的照片，存放在SD卡的FanStar目录下
                idfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelvoVex/" + System.currentTimeMillis() + ".jpg");
                idfFile.getParentFile().mkdirs();

                Uri uriidf = FileProvider.getUriForFile(this, "com.velvovex.fileprovider", idfFile);
                //将多媒体文件储存位置uri添加到启动相机的Intent实力的参数，让相机程序将拍到的照片储存到文件对应位置
                intentcamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, uriidf);
                //启动意图
                startActivityForResult(intentcamera, 0x116);

                break;
            // The album is launched with the same code it was requested with, so the result branch
            // knows which side the picked image belongs to.
            case 546:
                //相册获取权限
                startActivityForResult(intentAlbum, 546);
                break;

            case 547:
                //相册获取权限
                startActivityForResult(intentAlbum, 547);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick leaves the previous image, flag and path
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The front image is decoded from idzFile, the file the camera was told to write
                // to, rather than from the returned Intent.
                case 0x115:
                    //拍照界面给下我的信息
                    if (idzFile != null) {
                        loadidz.setImageBitmap(BitmapFactory.decodeFile(idzFile.getAbsolutePath()));
                        cardidz = true;
                        // Each successful pick stores its path in the slot for its side: index 0
                        // for the front and index 1 for the back. A second pick replaces the first.
                        cardLists.set(0, idzFile.getAbsolutePath());

                    }

                    //点击拍照 或者选择相册
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();

                    }

                    break;

                case 0x116:
                    //拍照界面给下我的信息
                    if (idfFile != null) {
                        loadidf.setImageBitmap(BitmapFactory.decodeFile(idfFile.getAbsolutePath()));
                        cardidf = true;
                        cardLists.set(1, idfFile.getAbsolutePath());
                    }

                    //点击拍照 或者选择相册
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();

                    }

                    break;
                case 546:
                    //检查data数据是否有用
                    if (data != null) {
                        //选择相册照片的位置
                        String photoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        cardLists.set(1, photoPath);
                        // Disk caching is disabled so that a newly picked image is loaded fresh.
                        // The back-side icon is shown while loading and on error.
                        Glide.with(this).load(photoPath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_idf).error(R.mipmap.icon_idf)).into(loadidf);

                        cardidf = true;

                    } else {
                        // A null result Intent leaves the flag and slot unchanged, so the side
                        // still counts as missing.
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    //点击拍照 或者选择相册
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();

                    }

                    break;

                case 547:
                    //检查data数据是否有用
                    if (data != null) {
                        //选择相册照片的位置
                        String photoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());

                        // Slot 0 belongs to the front side, matching the slot used for the camera
                        // capture into idzFile.
                        cardLists.set(0, photoPath);
                        Glide.with(this).load(photoPath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_idz).error(R.mipmap.icon_idz)).into(loadidz);

                        cardidz = true;
                    } else {
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    //点击拍照 或者选择相册
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();

                    }

                    break;


            }
        }


    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf logs the text "null" when the throwable has no message, instead of
        // failing.
        Log.e("XXX", String.valueOf(e.getMessage()));

    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * Replies are routed by ReqType. Only the "实名认证" request is handled here.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {

        baseBean = (BaseBean) bean;

        switch (ReqType) {

            case "实名认证":
                // Status 0 counts as success. isSoM is set to 1 both on the in-memory user and
                // through the DAO, keeping the two in step, and then the screen closes. Any other
                // status shows the server message.
                if (baseBean.getStatus() == 0) {
                    BaseAppction.firshUserBean.setIsSoM(1);
                    firshUserDao.setisSoM(1, firshUserBean.getUid());
                    ToastUtil.showToast(this, "实名认证成功");
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }

                break;

        }

    }

    @Override
    public void showProgress(boolean show) {
        // A true value does nothing here. The dialog is shown only through showLoading.
        if (!show) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {

        dialog.show();
    }
}
