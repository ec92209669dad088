/*
 * Collects an idol application form plus one image for the license field, and sends the form
 * through the presenter. Tapping the license image opens a full-screen popup offering camera or
 * album. Each option first requests permissions, then permissionSuccess launches the camera
 * (writing into a timestamped file) or the image picker, depending on the request code.
 * onActivityResult shows the chosen image, records its path in cardLists and closes the popup.
 * Submit checks the required fields and the phone number before calling addIdolTrain. The
 * presenter answers through OnSucceedList, OnError, showLoading and showProgress.
 */
package com.velvovex.me.view.Actualize;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**偶像认证Activity*/


public class BecomeIdolActivity extends BasePermissionActivity implements IBecomeIdoTraineelView ,View.OnClickListener{

    private TextView base_title_name;
    /**
     * Popup content view and window, inflated together on the first license tap and reused on
     * later taps.
     */
    private View RealView;
    private PopupWindow RealPopWindow;
    private ImageView base_title_back;
    private EditText idolname;
    private EditText idolcompany;
    private EditText idolphone;
    private EditText idoladdress;
    private EditText idolintroduce;
    private ImageView idollicense;
    /**
     * Camera output target: assigned in permissionSuccess before the camera starts, and read back
     * when the 0x115 result arrives.
     */
    private File idollicenseFile;
    private TextView submit;

    private TextView take_Photo;
    private TextView take_Album;

    private View notRealView;
    private LinearLayout popwindow_cancel;
    private  IBecomeIdolTraineePresenter  becomeIdolTraineePresenter;

    private FirshUserDao firshUserDao;
    private FirshUserBean firshUserBean;
    /**
     * Path of every image picked, appended once per successful camera or album result, so repeated
     * picks leave several entries.
     */
    private List<String> cardLists;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private BaseBean baseBean;
    /**
     * Becomes true once any image has been placed in the license view.
     */
    private boolean isLicense=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.become_idol_fragment);
        AppManager.getAppManager().addActivity(this);
        // Read once at creation; its uid is what the submit request sends, and it is updated in
        // place after a successful application.
        firshUserBean= BaseAppction.firshUserBean;
        firshUserDao=new FirshUserDao(this);
        becomeIdolTraineePresenter=new BecomeIdolTraineePresenter(this);
        cardLists=new ArrayList<>();
        ToolsUtil.highApiEffects(this);
        builder=new LoadingDialog.Builder(this);
        // A single dialog built up front, shown by showLoading and hidden by showProgress(false).
        dialog=builder.create();
        initView();
        setOpation();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("认证"+getString(R.string.idol));
        submit=(TextView) findViewById(R.id.submit);
        idollicense=(ImageView) findViewById(R.id.idol_license);
        idolintroduce=(EditText) findViewById(R.id.idol_introduce);
        idoladdress=(EditText) findViewById(R.id.idol_address);
        idolphone=(EditText) findViewById(R.id.idol_phone);
        idolcompany=(EditText) findViewById(R.id.idol_company);
        idolname=(EditText) findViewById(R.id.idol_name);
    }
    /**
     * Checks name, then company, then phone; the first empty one shows its toast and the method
     * returns false. Only these three fields are required.
     */
    private boolean IsReq(){
        boolean decide = false;
         if(idolname.getText().length()<=0){
            ToastUtil.showToast(this,"姓名不能为空");
        }
        else  if(idolcompany.getText().length()<=0){
            ToastUtil.showToast(this,"您的公司不能为空");
        }
        else  if(idolphone.getText().length()<=0){
            ToastUtil.showToast(this,"联系不能为空");
        }
        else {
            decide = true;
        }
        return decide;
    }
    /**
     * 点击事件
     */
    private void setOpation() {
        base_title_back.setOnClickListener(this);
        idollicense.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                if(IsReq()){
                    // If isMobile returns false, this method sends nothing.
                    boolean ismo= ToolsUtil.isMobile(idolphone.getText().toString());
                    if(ismo) {
                        // The uid comes from the user bean captured in onCreate; address and
                        // introduction are sent as typed, even if empty.
                        becomeIdolTraineePresenter.addIdolTrain(firshUserBean.getUid(), idolname.getText().toString(), idolcompany.getText().toString(), idolphone.getText().toString(), idoladdress.getText().toString(),idolintroduce.getText().toString(),1);
                    }
                }
                break;
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.idol_license:
                Reallicense(v);
                break;
            default:
                break;
        }
    }
    private void Reallicense(View view) {
        // The popup and its child views are looked up only once; later taps reuse the same window.
        if (RealPopWindow == null) {
            RealView = getLayoutInflater().inflate(R.layout.my_update_head_popwindow_layout, null);
            notRealView = RealView.findViewById(R.id.popwindow_colse);
            popwindow_cancel = (LinearLayout) RealView.findViewById(R.id.popwindow_cancel);
            take_Photo = (TextView) RealView.findViewById(R.id.take_Photo);
            take_Album = (TextView) RealView.findViewById(R.id.take_Album);
            // -1 for both sizes is MATCH_PARENT, so the popup covers the screen. The final true
            // makes it focusable.
            RealPopWindow = new PopupWindow(RealView,-1, -1, true);
        }
        RealPopWindow.setFocusable(true);
        RealPopWindow.setOutsideTouchable(true);
        // Setting a non-null background lets outside touches and the back key dismiss the popup on
        // older Android versions.
        RealPopWindow.setBackgroundDrawable(new BitmapDrawable());
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        RealPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        RealPopWindow.showAsDropDown(view, 0, 0);
        // These listeners are assigned again on every tap; each assignment replaces the previous
        // one, so there is still one handler per view.
        take_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {
                        Manifest.permission.CAMERA,//相机
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // The camera needs the CAMERA permission as well as storage access; 0x111 is the
                // code permissionSuccess checks for this option.
                requestPermission(permissions, 0x111);
            }
        });
        take_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // The album needs storage access only; 0x222 is matched in permissionSuccess.
                requestPermission(permissions, 0x222);
            }
        });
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
    @Override
    public  void permissionSuccess(int requestCode) {
        // Both intents are built up front, but only the one matching requestCode is started.
        Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 0x111:
                // Each photo gets a new name from the current millis, so a value of 12345 gives
                // <external storage>/VelvoVex/12345.jpg and earlier photos are not overwritten.
                idollicenseFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelvoVex/" + System.currentTimeMillis() + ".jpg");
                // The folder must exist before the camera app can write the file into it.
                idollicenseFile.getParentFile().mkdirs();
                Uri uri = FileProvider.getUriForFile(this, "com.velvovex.fileprovider", idollicenseFile);
                intentcamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The result comes back under 0x115, not the permission code 0x111, and
                // onActivityResult matches on 0x115.
                startActivityForResult(intentcamera, 0x115);
                break;
            case 0x222:
                // The album reuses 0x222 as its result code, so the same number appears in both
                // callbacks.
                startActivityForResult(intentAlbum, 0x222);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns another result code; nothing is recorded and the
        // popup stays open.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case 0x115:
                        if (idollicenseFile!= null) {
                        // The full photo is decoded at its stored size straight from the file the
                        // camera wrote.
                        bitmap = BitmapFactory.decodeFile(idollicenseFile.getAbsolutePath());
                        idollicense.setImageBitmap(bitmap);
                            isLicense=true;
                        cardLists.add(new String(idollicenseFile.getAbsolutePath()));
                    }
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();
                    }
                    break;
                case 0x222:
                    if (data != null) {
                        // The picker returns a content URI; it is turned into a file path so it
                        // can be stored in cardLists and loaded by Glide.
                        String path=RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        cardLists.add(path);
                          // NONE keeps Glide from writing this image to its disk cache;
                          // icon_yingye shows while the image loads and if loading fails.
                          Glide.with(this).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_yingye).error(R.mipmap.icon_yingye)).into(idollicense);
                        isLicense=true;
                    } else {
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    if (RealPopWindow != null && RealPopWindow.isShowing()) {
                        RealPopWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void OnError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so the log call itself does
        // not fail.
        Log.e("XXX", String.valueOf(e.getMessage()));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // The bean is cast without a type check; a response that is not a BaseBean would throw a
        // ClassCastException here.
        baseBean=(BaseBean)bean;
            switch (ReqType) {
                case "成为偶像":
                    // Status 0 is treated as success: the new status is written both to the
                    // database and to the shared in-memory bean, so other screens see it without
                    // reloading, and then this screen closes.
                    if (baseBean.getStatus()==0) {
                        ToastUtil.showToast(this, baseBean.getMessage());
                        firshUserDao.UpdateisIod_Statues(1, 1, firshUserBean.getUid());
                        BaseAppction.firshUserBean.setIsIod_Statues(1);
                        AppManager.getAppManager().finishActivity(this);
                    }else {
                        ToastUtil.showToast(this, baseBean.getMessage());
                    }
                    break;
            }

    }

    @Override
    public void showProgress(boolean enable) {
        // Showing is handled by showLoading, so here only false has an effect, hiding the dialog.
        if (!enable){
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        dialog.show();
    }

}
