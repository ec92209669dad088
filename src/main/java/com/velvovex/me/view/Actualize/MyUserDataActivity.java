/*
 * Shows and edits the profile held in BaseAppction.firshUserBean: avatar, nickname, sex,
 * introduction and address. onResume fills the rows from that bean. Nickname, introduction and
 * address are edited in child activities, and onActivityResult writes their results back into the
 * bean. Sex and avatar are changed through popups and the presenter, and the presenter's replies
 * arrive in OnSucceedList, which updates the bean and the local database. An avatar change runs
 * from the permission request to permissionSuccess, then the camera or gallery, then
 * onActivityResult, then the presenter upload, and last OnSucceedList. The camera target path
 * lives in UserHeadFile and is carried across recreation in the saved instance state.
 */
package com.velvovex.me.view.Actualize;

import android.Manifest;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.velvovex.me.presenter.Actualize.MyUserDataPresenter;
import com.velvovex.me.presenter.Interface.IMyUserDataPresenter;
import com.velvovex.me.view.Interface.IMyUserDataView;
import com.velvovex.tools.RealPathFromUriUtils;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * Implements IMyUserDataView so the presenter built in onCreate can report back through
 * OnSucceedList, OnError, showLoading and showProgress.
 */
public class MyUserDataActivity extends BasePermissionActivity implements IMyUserDataView, View.OnClickListener {
    private ImageView base_title_back;//顶部标题返回

    private TextView base_title_name;//顶部标题名称

    private RelativeLayout updatehaedimage;//头像
    private CircleImageView headimage;

    private RelativeLayout useraddressLayout;//地址
    private TextView userAddress;

    private RelativeLayout userNameLayout;//昵称
    private TextView userName;

    private RelativeLayout userintroduceLayout;//简介
    private TextView userintroduceName;

    private RelativeLayout userSexLayout;//性别
    private TextView userSex;

    //上传头像
    private PopupWindow selectHead;
    /**
     * Views of the avatar popup, inflated on the first SelectUserHead call and reused by every
     * later call.
     */
    private View headView;
    private LinearLayout popwindow_cancel;
    private View notheadView;

    //修改性别
    private PopupWindow selectSex;
    /**
     * Views of the sex popup, inflated on the first SelectUserSex call and reused by every later
     * call.
     */
    private View sexView;
    private View notsexView;
    private TextView select_boy, select_girl;

    private Intent intent;

    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;


    private FirshUserDao firshUserDao;//本地数据库
    private BaseBean baseBean;
    private IMyUserDataPresenter myUserDataPresenter;
    /**
     * Refers to the object BaseAppction.firshUserBean pointed to when onCreate ran, so every
     * setter called on it changes that shared object.
     */
    private FirshUserBean firshUserBean;//本地数据

    private TextView take_Photo;
    private TextView take_Album;
    /**
     * Request codes handed to requestPermission and matched again in permissionSuccess, which
     * tells the camera path from the gallery path.
     */
    private static final int PERMISSION_CAMERA_TAG = 0x222;
    private static final int PERMISSION_Album_TAG = 0x111;
    /**
     * Camera capture target: set in permissionSuccess, read by the 277 case of onActivityResult,
     * and saved and restored across recreation.
     */
    private File UserHeadFile;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path if the activity was recreated while the camera was open;
        // without it the 277 result would find UserHeadFile null and skip the upload.
        if (savedInstanceState != null && savedInstanceState.getString("UserHeadFile") != null) {
            UserHeadFile = new File(savedInstanceState.getString("UserHeadFile"));
        }
        setContentView(R.layout.my_userdata_layout);
        AppManager.getAppManager().addActivity( MyUserDataActivity.this);
        myUserDataPresenter = new MyUserDataPresenter(MyUserDataActivity.this);
        ToolsUtil.highApiEffects(this);
        firshUserDao = new FirshUserDao(this);
        baseBean = new BaseBean();
        firshUserBean = BaseAppction.firshUserBean;
        intent = getIntent();
        if (intent != null) {

        }

        builder = new LoadingDialog.Builder(this);
        // Built up front because showLoading and showProgress use this dialog directly and do not
        // check it for null.
        dialog = builder.create();

        // initView must run before setOpation, because setOpation attaches listeners to the views
        // that initView looks up.
        initView();
        initData();
        setOpation();

    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after a child editor returns (onActivityResult runs
        // first), so the rows always show the bean's current values; the placeholder also shows
        // when the URL fails to load.
        Glide.with(this).load(firshUserBean.getUimg()).apply(new RequestOptions()
                .placeholder(R.mipmap.not_url_middle)
                .error(R.mipmap.not_url_middle)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(MyUserDataActivity.this))).into(headimage);

        userName.setText("" + firshUserBean.getUname());
        userSex.setText("" + firshUserBean.getUsex());
        // A null address is shown as 未知, and a null introduction is shown as a prompt text.
        if (firshUserBean.getUaddress() == null) {
            userAddress.setText("未知");
        } else {
            userAddress.setText("" + firshUserBean.getUaddress());
        }

        if (firshUserBean.getUtext() == null) {
            userintroduceName.setText("快来介绍一下你自己吧");
        } else {
            userintroduceName.setText("" + firshUserBean.getUtext());
        }
    }

    private void initView() {
        useraddressLayout = (RelativeLayout) findViewById(R.id.useraddressLayout);
        userAddress = (TextView) findViewById(R.id.userAddress);

        userintroduceName=findViewById(R.id.userintroduceName);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);

        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("编辑资料");

        userSexLayout = (RelativeLayout) findViewById(R.id.userSexLayout);
        userSex = (TextView) findViewById(R.id.userSex);

        userNameLayout = (RelativeLayout) findViewById(R.id.userNameLayout);
        userName = (TextView) findViewById(R.id.userName);

        updatehaedimage = (RelativeLayout) findViewById(R.id.update_haed_image);

        userintroduceLayout = (RelativeLayout) findViewById(R.id.userintroduceLayout);

        headimage = (CircleImageView) findViewById(R.id.head_image);

    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        updatehaedimage.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        userSexLayout.setOnClickListener(this);
        userintroduceLayout.setOnClickListener(this);//编辑简介
        useraddressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent on each click; only the three editor branches use it, each passing the uid
        // and, for name and introduction, the current value.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(MyUserDataActivity.this);
                break;
            case R.id.update_haed_image://修改头像
                SelectUserHead(v);
                break;
            case R.id.userNameLayout://修改昵称
                intent.setClass(MyUserDataActivity.this, UpdateUserNameActivity.class);
                intent.putExtra("uid", firshUserBean.getUid());
                intent.putExtra("uname", firshUserBean.getUname());
                // 819, 1092 and 1365 only serve as keys: each must match its case in
                // onActivityResult, which reads back the uname, Introduce or uaddress extra.
                startActivityForResult(intent, 819);
                break;
            case R.id.userSexLayout://修改性别
                SelectUserSex(v);
                break;
            case R.id.userintroduceLayout://编辑简介
                intent.setClass(MyUserDataActivity.this, UpdateUserIntroduceActivity.class);
                intent.putExtra("uid", firshUserBean.getUid());
                intent.putExtra("utext", firshUserBean.getUtext());
                startActivityForResult(intent, 1092);
                break;
            case R.id.useraddressLayout://设置地址

                intent.setClass(MyUserDataActivity.this, UpdateUserAddressActivity.class);
                intent.putExtra("uid", firshUserBean.getUid());
                startActivityForResult(intent, 1365);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the avatar popup is closed here; the sex popup is closed in onDestroy.
        if (selectHead != null && selectHead.isShowing()) {
            selectHead.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set only after the camera option ran; the gallery path never writes this key.
        if (UserHeadFile != null) {
            outState.putString("UserHeadFile", UserHeadFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        if (selectSex != null && selectSex.isShowing()) {
            selectSex.dismiss();
        }
        super.onDestroy();
    }

    private void SelectUserHead(View view) {
        // The popup and its views are built once, and later calls only re-show it and re-attach
        // the listeners.
        if (selectHead == null) {
            headView = getLayoutInflater().inflate(R.layout.my_update_head_popwindow_layout, null);
            take_Photo = (TextView) headView.findViewById(R.id.take_Photo);
            take_Album = (TextView) headView.findViewById(R.id.take_Album);
            notheadView = (View) headView.findViewById(R.id.popwindow_colse);
            popwindow_cancel = (LinearLayout) headView.findViewById(R.id.popwindow_cancel);
            // MATCH_PARENT in both directions makes the popup cover the screen, and the focusable
            // flag lets it take touches and the back key.
            selectHead = new PopupWindow(headView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        }
        selectHead.setFocusable(true);
        selectHead.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the content can dismiss the popup.
        selectHead.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        selectHead.showAtLocation(view, Gravity.CENTER, 0, 0);
        selectHead.showAsDropDown(view, 0, 0);

        // Both options only request permissions; the camera or gallery is started in
        // permissionSuccess, chosen by the request code.
        take_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CAMERA_TAG);
            }
        });
        take_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_Album_TAG);
            }
        });
        // The close view and the cancel row both just dismiss the popup without changing anything.
        notheadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectHead.isShowing()) {
                    selectHead.dismiss();
                }
            }
        });
        popwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectHead.isShowing()) {
                    selectHead.dismiss();
                }
            }
        });
    }


    private void SelectUserSex(View view) {
        // Same build-once pattern as the avatar popup: the views are inflated on the first call
        // and reused afterwards.
        if (selectSex == null) {
            sexView = getLayoutInflater().inflate(R.layout.my_update_sex_popwindow_layout, null);
            popwindow_cancel = (LinearLayout) sexView.findViewById(R.id.popwindow_cancel);
            notsexView = (View) sexView.findViewById(R.id.popwindow_colse);
            select_boy = (TextView) sexView.findViewById(R.id.select_boy);
            select_girl = (TextView) sexView.findViewById(R.id.select_girl);
            selectSex = new PopupWindow(sexView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);

        }
        selectSex.setFocusable(true);
        selectSex.setOutsideTouchable(true);
        selectSex.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        selectSex.showAtLocation(view, Gravity.CENTER, 0, 0);
        selectSex.showAsDropDown(view, 0, 0);
        popwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectSex.isShowing()) {
                    selectSex.dismiss();
                }
            }
        });
        notsexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectSex.isShowing()) {
                    selectSex.dismiss();
                }
            }
        });
        // The row shows the chosen sex at once, but the bean and database change only in
        // OnSucceedList; a non-zero status there puts the bean's old value back into the row.
        select_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUserDataPresenter.editMeUsex(firshUserBean.getUid(), select_boy.getText().toString());
                userSex.setText("男");
            }
        });
        select_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUserDataPresenter.editMeUsex(firshUserBean.getUid(), select_girl.getText().toString());
                userSex.setText("女");
            }
        });
    }


    /**
     * Runs with the request code once permissions are in place: the camera code creates a new
     * target file and opens the camera, and the gallery code opens the image picker.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case PERMISSION_CAMERA_TAG:
                //获取sd对应的储存路径
                UserHeadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelvoVex/"
                        + System.currentTimeMillis() + ".jpg");
                // The millisecond timestamp gives each capture a new file name. mkdirs creates the
                // VelvoVex directory on first use and does nothing if it already exists.
                UserHeadFile.getParentFile().mkdirs();
                //大于24N的对应的是android:authorities,小于24N只要满足uri标准就可以了
                Uri uri = FileProvider.getUriForFile(this, "com.velvovex.fileprovider", UserHeadFile);
                //启动照相机
                Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentcamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // With EXTRA_OUTPUT the full image is written to UserHeadFile, so the result
                // intent may carry no data; this is why case 277 reads the field instead.
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intentcamera, 277);
                break;
            case PERMISSION_Album_TAG:
                //启动相册
                Intent intentAlbum = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chosen image comes back as a content URI in data.getData() under request
                // code 273.
                startActivityForResult(intentAlbum, 273);
                break;

            default:
                break;
        }
    }

    /**
     * File path resolved from the last gallery pick, then passed to the upload.
     */
    String realPathFromUri = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 277:
                    // Uploads the local file. The shared bean is updated once the upload
                    // succeeds.
                    if (UserHeadFile != null) {
                        myUserDataPresenter.editMeHead(firshUserBean.getUid(), UserHeadFile.getAbsolutePath());
                    }
                    break;

                case 273:
                    if (data != null) {
                        // 得到图片的全路径
                        realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        // The gallery gives a content URI, which is turned into a file path so the
                        // presenter uploads it the same way as a camera file.
                        myUserDataPresenter.editMeHead(firshUserBean.getUid(), realPathFromUri);
                    } else {
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 819:
                    // Editor results update the bean first and the row second, so the next
                    // onResume paints the same value.
                    firshUserBean.setUname(data.getStringExtra("uname"));
                    userName.setText(firshUserBean.getUname());
                    break;
                case 1092:
                    firshUserBean.setUtext(data.getStringExtra("Introduce"));
                    userintroduceName.setText(""+firshUserBean.getUtext());
                    break;
                case 1365:
                    String address = data.getStringExtra("uaddress");
                    firshUserBean.setUaddress(address);
                    userAddress.setText(firshUserBean.getUaddress());
                    break;
            }
        }
    }


    @Override
    public void OnError(Throwable e) {
        // Errors are only logged; the loading dialog is not touched here.
        Log.e("XXX", String.valueOf(e.getMessage()));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Replies to both presenter calls arrive here and are told apart by the ReqType label the
        // presenter sends.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "上传头像":
                if (baseBean.getStatus() == 0) {
                    // The data of a status 0 upload reply is taken as the new avatar URL string.
                    String HoadUrl = (String) baseBean.getData();
                    // The local database and the in-memory bean both get the URL returned by the
                    // server, and the view loads that URL.
                    firshUserDao.setUimg(HoadUrl, firshUserBean.getUid());
                    firshUserBean.setUimg(HoadUrl);

                    ToastUtil.showToast(this, baseBean.getMessage());
                    Glide.with(this).load(firshUserBean.getUimg()).apply(new RequestOptions()
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleTransform(MyUserDataActivity.this))).into(headimage);
                    // The popup closes only after a successful upload; on a non-zero status it
                    // stays open and nothing changes.
                    if (selectHead != null && selectHead.isShowing()) {
                        selectHead.dismiss();
                    }

                }
                break;
            case "修改性别":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, baseBean.getMessage());
                    // userSex already shows the value picked in the popup, so it is the source for
                    // both the shared bean and the database row with this uid.
                    BaseAppction.firshUserBean.setUsex(userSex.getText().toString());
                    firshUserDao.UpdateSex(userSex.getText().toString(), firshUserBean.getUid());
                } else {
                    // Upload failed, so the row goes back to the sex stored in the bean.
                    userSex.setText("" + firshUserBean.getUsex());
                }
                if (selectSex != null && selectSex.isShowing()) {
                    selectSex.dismiss();
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false does anything; the dialog is shown through showLoading.
        if (enable == false) {
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        dialog.show();
    }


}
