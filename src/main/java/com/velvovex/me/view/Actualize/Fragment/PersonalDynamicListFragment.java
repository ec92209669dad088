/*
 * Lists one user's posts page by page and lets the owner start a new post from the camera or the
 * gallery. The user id comes from the static PersonalHomepageActivity.childUid, and each page
 * request goes through the presenter's listAppDynamic. Replies come back in OnSucceedList or
 * OnError, which update the adapter and toggle the data and empty layouts. Paging is driven from
 * outside through setCurPage or a "dyn" broadcast. Camera, gallery, release and detail screens
 * report back through onActivityResult, and most successful returns reload from page 1.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.PersonalDynamicAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.DynamicBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.issue.view.Actualize.DIYCameraActivity;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.me.presenter.Actualize.PersonalDynamicListPresenter;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Interface.IPersonalDynamicListView;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * ValidFragment lint is suppressed for the Activity constructor; the framework recreates fragments
 * through the empty one.
 */
@SuppressLint("ValidFragment")
public class PersonalDynamicListFragment extends BasePermissionFragment implements IPersonalDynamicListView {
    /**
     * Sent to the detail screen as the "INCLASS" extra to identify which list opened it.
     */
    private String INCLASS = getClass().getSimpleName();
    private LinearLayout personal_dynamic_Layout, NoData, Data_Layout;
    private ImageView personal_dynamic_image;
    private TextView personal_dynamic_day, personal_dynamic_month;
    private RecyclerView personal_dynamic_RecyclerView;
    private LinearLayout Photograph;
    private TextView Album;
    private View view = null;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private PersonalDynamicAdapter personalDynamicAdapter;
    private FirshUserBean firshUserBean;
    //点击显示的pop
    private PopupWindow popupWindow;
    private View dynView;
    private View dyn_View;
    private PersonalDynamicListPresenter personalDynamicListPresenter;
    private List<DynamicBean> dynamicBeans = new ArrayList<>();
    private BaseBean baseBean;
    /**
     * del_position holds the index last opened in GoDetails. curPage is the page last requested,
     * and page 1 is the case where OnSucceedList calls DelgetDynamicBeans first.
     */
    private int del_position = -1,curPage = 1;
    /**
     * Handed to the picker as its pre-selection and overwritten by the picker result; it is
     * swapped for a fresh list after each result, so the next picker opens with nothing selected.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Value of the "Type" extra for ReleaseDynamicImageActivity: 0 for an image batch, 2 for a
     * single video.
     */
    private int ISvIDEO = 0;


    private IntentFilter intentFilter;
    private SmaRe smaRe;

    public PersonalDynamicListFragment() {
    }

    public PersonalDynamicListFragment(Activity activity) {
        super(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personal_dynamic_layout, container, false);
        // The loading dialog is built before initView, which already sends the first request whose
        // loading callbacks use dialog.
        builder = new LoadingDialog.Builder(getActivity());
        firshUserBean = BaseAppction.firshUserBean;
        dialog = builder.create();

        // The receiver is registered on the host activity here and unregistered in onDestroyView,
        // so each view lifetime holds exactly one registration.
        intentFilter = new IntentFilter();
        intentFilter.addAction("dyn");
        smaRe = new SmaRe();
        getActivity().registerReceiver(smaRe, intentFilter);

        // initView must run first: it creates the presenter and adapter that setOpation and
        // initData use.
        initView(view);
        setOpation();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(smaRe);
    }

    /**
     * On a "dyn" broadcast it takes curPage (default 1) and uid (default 1) from the extras. It
     * writes the uid into the static childUid, so later reloads and the owner checks use it too.
     * For example, curPage 3 and uid 42 requests page 3 of user 42, and that reply skips
     * DelgetDynamicBeans.
     */
    class SmaRe extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("dyn")){
                int curPageSm = intent.getIntExtra("curPage", 1);
                PersonalHomepageActivity.childUid = intent.getIntExtra("uid", 1);
                curPage = curPageSm;
                personalDynamicListPresenter.listAppDynamic(PersonalHomepageActivity.childUid, curPage);
            }
        }
    }

    /**
     * Lets the host page the list. Any value other than 1 makes the reply go to the adapter
     * without DelgetDynamicBeans first.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
        personalDynamicListPresenter.listAppDynamic(PersonalHomepageActivity.childUid, curPage);
    }

    private void initView(View view) {
        personalDynamicListPresenter = new PersonalDynamicListPresenter(this);

        // The first page for childUid is requested as soon as the presenter exists.
        personalDynamicListPresenter.listAppDynamic(PersonalHomepageActivity.childUid, curPage);

        personal_dynamic_Layout = view.findViewById(R.id.personal_dynamic_Layout);
        personal_dynamic_image = view.findViewById(R.id.personal_dynamic_image);
        personal_dynamic_day = view.findViewById(R.id.personal_dynamic_day);
        personal_dynamic_month = view.findViewById(R.id.personal_dynamic_month);
        personal_dynamic_RecyclerView = view.findViewById(R.id.personal_dynamic_RecyclerView);
        personal_dynamic_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Item change animations are off and the adapter declares stable ids for its rows.
        personal_dynamic_RecyclerView.setItemAnimator(null);
        personalDynamicAdapter = new PersonalDynamicAdapter(getActivity(), dynamicBeans);
        personalDynamicAdapter.setHasStableIds(true);
        personal_dynamic_RecyclerView.setAdapter(personalDynamicAdapter);
        // 没有数据展示的布局
        NoData = view.findViewById(R.id.NoData);
        // 有数据显示的布局
        Data_Layout = view.findViewById(R.id.Data_Layout);
    }

    private void setOpation() {
        personal_dynamic_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDynWindow();
            }
        });
    }

    /**
     * 选择发布方式
     */
    public void setDynWindow() {
        // The popup and its child views are built only on the first call and reused afterwards.
        // Each call shows it again and reattaches the click listeners.
        if (popupWindow == null) {
            dynView = getLayoutInflater().inflate(R.layout.pop_dynamic_layout, null);

            dyn_View = dynView.findViewById(R.id.dyn_View);

            Photograph = dynView.findViewById(R.id.Photograph);
            Album = dynView.findViewById(R.id.Album);
            // FILL_PARENT等价于MATCH_PARENT
            popupWindow = new PopupWindow(dynView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        }
        // With outside touch and a background drawable set, taps outside and the back key dismiss
        // it. Disabling clipping lets the full-screen window extend past the screen bounds.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view, 0, 0);

        // dyn_View is the area inside the full-screen popup that closes it when tapped.
        dyn_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        Photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is not opened here; it opens only when permissionSuccess reports code
                // 2183 after these permissions are granted.
                requestPermission(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                }, 2183);
            }
        });

        Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the gallery for up to 9 items of any media type, pre-selecting selectList.
                // The result arrives in onActivityResult under code 188.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)//主题样式设置 参考 values/styles
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(2)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(true) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(false)
                        .compress(true)// 是否压缩
                        .synOrAsy(false)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .hideBottomControls(false)// 是否显示uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .recordVideoSecond(10)//视频秒数录制
                        .forResult(188);//结果回调

            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        Intent diyintent = new Intent();
        switch (requestCode) {
            case 2183:
                diyintent.setClass(getActivity(), DIYCameraActivity.class);
                startActivityForResult(diyintent, 2176);
                break;
        }
    }

    private void initData() {
        // Fills the date header with today's day and month, zero-padded to two digits.
        // Calendar.MONTH counts from 0, hence the +1; on 5 March the header shows "05" and "03月".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            personal_dynamic_day.setText("0" + day);
        } else {
            personal_dynamic_day.setText("" + day);
        }
        if (month < 10) {
            personal_dynamic_month.setText("0" + month + "月");
        } else {
            personal_dynamic_month.setText(month + "月");
        }

        // Both callbacks share one Intent created with this callback object. setClass changes only
        // the target, so extras put by an earlier GoDetails (did, INCLASS) are still in it when
        // StarVideo starts the video screen.
        personalDynamicAdapter.setOnCallBack(new PersonalDynamicAdapter.onCallBack() {
            Intent intent = new Intent();

            @Override
            public void StarVideo(int pos) {
                intent.setClass(getActivity(), VideoViewActivity.class);
                intent.putExtra("video_path", ((DynamicBean) personalDynamicAdapter.getDynamicBeans().get(pos)).getFiledynamicid());

                String video_name = ((DynamicBean) personalDynamicAdapter.getDynamicBeans().get(pos)).getDtext();
                intent.putExtra("video_name", video_name);
                startActivity(intent);
            }

            @Override
            public void GoDetails(int pos) {
                del_position = pos;
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", ((DynamicBean) personalDynamicAdapter.getDynamicBeans().get(pos)).getDid());
                SharedpreferencesUtil.setDid(getActivity(), ((DynamicBean) personalDynamicAdapter.getDynamicBeans().get(pos)).getDid());
                startActivityForResult(intent, 564);

            }
        });

        // 如果相同代表是自己,可发布动态
        if (PersonalHomepageActivity.childUid == firshUserBean.getUid()) {
            personal_dynamic_Layout.setVisibility(View.VISIBLE);
        } else {
            personal_dynamic_Layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "动态列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    dynamicBeans = (List<DynamicBean>) baseBean.getData();
                    if (dynamicBeans.size() > 0) {
                        Data_Layout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        if(curPage == 1) {
                            personalDynamicAdapter.DelgetDynamicBeans();
                        }
                        personalDynamicAdapter.setDynamicBeans(dynamicBeans);
                    } else {
                        if (curPage == 1) {
                            personalDynamicAdapter.DelgetDynamicBeans();
                        }
                        //刷新最后一页，没有数据时显示
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    // The server message is shown only for a nonzero status; a zero status with
                    // null data just hides the list. NoData appears only on another user's page,
                    // so the owner keeps the publish header instead.
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                    Data_Layout.setVisibility(View.GONE);
                    if (PersonalHomepageActivity.childUid != firshUserBean.getUid()) {
                        NoData.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        if (PersonalHomepageActivity.childUid != firshUserBean.getUid()) {
            NoData.setVisibility(View.VISIBLE);
        }
        Data_Layout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(boolean enable) {
        if (enable == false) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 在适当的时候dismiss popupWindow
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2176:
                    // 动态发布成功
                    curPage = 1;
                    personalDynamicListPresenter.listAppDynamic(PersonalHomepageActivity.childUid,curPage);
                    break;
                case 188:
                    //  Album Result
                    selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> picStrings = new ArrayList<>();
                    String filePsth;
                    if (selectList != null) {

                        // The whole selection is classified by the first item's MIME prefix, such
                        // as "image/jpeg" becoming "image". Up to 9 images go to the release
                        // screen as Type 0; exactly one video goes as Type 2. Anything else, such
                        // as two videos, is discarded with a toast.
                        String Type = selectList.get(0).getPictureType();
                        Type = Type.substring(0, Type.indexOf("/"));
                        if ("image".equals(Type) && selectList.size() <= 9) {
                            for (int i = 0; i < selectList.size(); i++) {
                                filePsth = selectList.get(i).getPath();
                                picStrings.add(filePsth);
                            }
                            ISvIDEO = 0;
                            Intent intent = new Intent(getActivity(), ReleaseDynamicImageActivity.class);
                            intent.putExtra("Type", ISvIDEO);
                            intent.putStringArrayListExtra("filePsths", (ArrayList<String>) picStrings);
                            intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList);
                            startActivityForResult(intent, 2448);
                            //发布后选项置空重新定义防止重复发送
                            selectList = null;
                            selectList = new ArrayList<>();
                            picStrings = new ArrayList<>();
                        } else if ("video".equals(Type) && selectList.size() == 1) {
                            for (int i = 0; i < selectList.size(); i++) {
                                filePsth = selectList.get(i).getPath();
                                picStrings.add(filePsth);
                            }
                            ISvIDEO = 2;
                            Intent intent = new Intent(getActivity(), ReleaseDynamicImageActivity.class);
                            intent.putExtra("Type", ISvIDEO);
                            intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList);
                            intent.putStringArrayListExtra("filePsths", (ArrayList<String>) picStrings);
                            startActivityForResult(intent, 2448);
                            //发布后选项置空重新定义防止重复发送
                            selectList = null;
                            selectList = new ArrayList<>();
                            picStrings = new ArrayList<>();
                        } else {
                            selectList = null;
                            selectList = new ArrayList<>();
                            picStrings = new ArrayList<>();
                            ToastUtil.showToast(getActivity(), "您只能选择一个视频哦");
                        }
                    }
                    break;
                case 2448:
                    //发布成功刷新页面
                    curPage = 1;
                    personalDynamicListPresenter.listAppDynamic(PersonalHomepageActivity.childUid,curPage);
                    break;
                case 564:
                    if (data != null) {
                        // A missing Status extra defaults to -1, so only an explicit 0 from the
                        // detail screen triggers the reload.
                        int Status = data.getIntExtra("Status", -1);
                        if (Status == 0) {
                            curPage = 1;
                            personalDynamicListPresenter.listAppDynamic(PersonalHomepageActivity.childUid,curPage);
                        }
                    }
                    break;
            }
        }
    }
}
