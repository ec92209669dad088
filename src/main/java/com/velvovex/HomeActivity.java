/*
 * Runs the app's main screen: four bottom tabs that switch fragments, a full-screen publish popup,
 * a first-run guide overlay, a version check and loading of the current user. onCreate registers a
 * connectivity receiver, asks the presenter for version data, then calls initView, initData and
 * setOpation in that order, because the later steps use views and lists that initView creates.
 * Presenter results come back through OnSucceedList, keyed by a request-type string, or through
 * OnError. The user is cached in the DAO and in the application object, and deep-link extras then
 * open a detail page. Publish actions go through permission requests, then the camera or the
 * gallery, and gallery results are routed by media type in onActivityResult.
 */
package com.velvovex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionFragmentActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.VersionBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.concern.view.Actualize.Fragment.ConcernListFragment;
import com.velvovex.home.view.Actualize.Fragment.HomeFragment;
import com.velvovex.issue.view.Actualize.DIYCameraActivity;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.issue.view.Actualize.ReleaseTaskActivity;
import com.velvovex.me.view.Actualize.Fragment.MeCentnerFragment;
import com.velvovex.otherActivity.IHomeView;
import com.velvovex.otherActivity.Prepenter.HomePrepenter;
import com.velvovex.otherActivity.Prepenter.IHomePrepenter;
import com.velvovex.task.view.Actualize.Fragment.TaskListFragment;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.APKVersionCodeUtils;
import com.velvovex.tools.DownloadUtils;
import com.velvovex.tools.clipView.VideoTrimmerActivity;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.network.NetWorkReceiver;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:    app程序的主页
 */
public class HomeActivity extends BasePermissionFragmentActivity implements IHomeView, View.OnClickListener {
    /**
     * Request codes passed to requestPermission; permissionSuccess switches on them to open either
     * the gallery (this one) or the custom camera (the next one).
     */
    private static final int PERMISSION_CAMERA_TAG = 0x111;
    private static final int PERMISSION_DIYCAMERA_TAG = 0x222;
    public static int RefrahConcern = 0;
    private FragmentManager fragmentManager;//碎片管理者
    /**
     * Fragment now shown in home_frameLayout; replaceFragment hides it before showing or adding
     * the next tab.
     */
    private Fragment currentFragment;//当前需要显示的碎片

    //初始化视图
    private RelativeLayout in_Layout, in_ImageView01, in_ImageView02, in_ImageView03;
    /**
     * Bottom-bar tab containers; setOpation routes their clicks to onClick.
     */
    private LinearLayout homehome, homeattention, homeissue, hometask, homemy;

    /**
     * Icon and label views per tab, put into the lists in initData in the order home, attention,
     * task, me, so list index equals tab index.
     */
    private ImageView homehomeicon, homeattentionicon, hometaskicon, homemyicon;
    private TextView homemytext, hometasktext, homeattentiontext, homehometext;

    //发布
    private View issueView, issue_colse_view;
    /**
     * Built on the first tap of the publish tab and reused afterwards, together with the views
     * looked up inside it.
     */
    private PopupWindow issuePopWindow;
    private LinearLayout issue_Photograph, issue_text, issue_Album, issue_Task;
    private ImageView issue_colse;
    private TextView
            year_month_now,
            day_now,
            week_day_now;


    //选择框视图集合
    private List<TextView> textViewList;
    /**
     * Parallel to textViewList and to both icon-id arrays; TextColors indexes all four with the
     * same i, so they must stay the same length and order.
     */
    private List<ImageView> iconImageViewList;

    private IntentFilter intentFilter;//网络状态过滤器
    private IHomePrepenter homePrepenter;//逻辑执行接口
    private BaseBean baseBean;
    private BaseAppction baseAppction;//全局管理类

    //判断网络的广播接收器
    private NetWorkReceiver netWorkReceiver;
    private FirshUserDao firshUserDao;
    private FirshUserBean firshUserBean;//用户信息封装类
    private VersionBean versionBean;//版本更新类
    private Intent intent;//获取intent传递过来的数据
    /**
     * Deep-link values, read from the launching intent only after user info has loaded.
     */
    private String urlType = "";
    private int tid = 0, did = 0;//任务id和动态id

    /**
     * Local app version name, compared as a string with the server's version in OnSucceedList.
     */
    String versionName = null;

    //需要在集合里面保存的东西
    //未选中
    private int[]
            unchekediconIds = {
            R.mipmap.home_black,  //未选中的首页
            R.mipmap.attention_black,  //未选中的关注
            R.mipmap.find_black,     //未选中的任务
            R.mipmap.personal_black     //未选中的个人中心
    };

    /**
     * Highlighted icons, indexed like unchekediconIds: 0 home, 1 attention, 2 task, 3 personal.
     */
    private int[]//需要保存的数量4个
            //选中
            chekediconIds = {
            R.mipmap.home_red,  //选中的首页
            R.mipmap.attention_red,  //选中的关注
            R.mipmap.find_red,     //选中的任务
            R.mipmap.personal_red     //选中的个人中心

    };

    private int chooseMode = PictureMimeType.ofAll();//所有的（默认）
    /**
     * Passed to the gallery as its preselection and replaced by its result; reset to an empty list
     * after each result so the next gallery opens with nothing selected.
     */
    List<LocalMedia> selectList;//获取当前选中的集合
    /**
     * Sent as the "Type" extra: 0 for an image post, 2 for a video post.
     */
    private int ISvIDEO = 0;//判断是否用视频或者照片

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        // Registers with AppManager so that finishAllActivity on a second back press also closes
        // this screen.
        AppManager.getAppManager().addActivity(this);
        baseAppction = (BaseAppction) getApplication();//获取全局实例
        //注册网络状态广播接收器
        netWorkReceiver = new NetWorkReceiver();

        // Kept so OnSucceedList can read the urlType, tid and did extras once the user has loaded.
        intent = getIntent();
        versionName = APKVersionCodeUtils.getVerName(this);

        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(netWorkReceiver, intentFilter);


        firshUserDao = new FirshUserDao(this);
        // The presenter reports back to this activity through the IHomeView callbacks
        // OnSucceedList and OnError.
        homePrepenter = new HomePrepenter(this);
        //进行版本更新
        homePrepenter.listVersion("android");
        // Order matters: initView finds views and creates the lists, initData fills the lists and
        // uses the views, and setOpation attaches listeners to the views.
        initView();
        initData();
        setOpation();
    }

    /*
    * Description:显示版本提示
    * */
    private void showVersion() {
        // Update prompt; the "no" button is labelled update and starts the download, while the
        // "yes" button is labelled not now and only dismisses.
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("检测到新版本，建议更新");
        velvoVexDetermineDialog.show();

        velvoVexDetermineDialog.setNo("更新");
        velvoVexDetermineDialog.setYes("暂不更新");

        velvoVexDetermineDialog.setYesOnclickListener("", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                // Starts the APK download through DownloadUtils, then closes the prompt.
                DownloadUtils.newInstance().gotoUpdate(HomeActivity.this, "https://update.example/apk/app.apk");
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });

    }

    /**
     * Description:切换fragment
     */

    private void replaceFragment(String str) {
        // Tabs are kept as tagged fragments and only hidden or shown, so each keeps its state.
        // Example: on the first switch from home to concern, HomeFragment is hidden, no "concern"
        // fragment is found, and a ConcernListFragment is added. Switching back to home hides it,
        // finds the "home" tag and shows it again.
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        // Lookup by tag finds a fragment only if an earlier add used the same tag string.
        currentFragment = getSupportFragmentManager().findFragmentByTag(str);
        Bundle bundle = new Bundle();
        // First visit to this tab: create its fragment with an empty argument bundle and add it
        // under the tag.
        if (currentFragment == null) {
            switch (str) {
                case "home"://首页的 fragment的逻辑
                    currentFragment = new HomeFragment();
                    currentFragment.setArguments(bundle);
                    break;
                case "concern"://关注的 fragment 逻辑
                    TextColors(1);
                    currentFragment = new ConcernListFragment();
                    currentFragment.setArguments(bundle);
                    break;
                case "task"://任务的 fragment 逻辑
                    TextColors(2);
                    currentFragment = new TaskListFragment();
                    currentFragment.setArguments(bundle);
                    break;
                case "mycontext"://个人中心的 fragment逻辑
                    TextColors(3);
                    currentFragment = new MeCentnerFragment(this);
                    currentFragment.setArguments(bundle);
                    break;
                default:
                    break;
            }

            // The tag given here is what findFragmentByTag matches on later visits.
            getSupportFragmentManager().beginTransaction().add(R.id.home_frameLayout, currentFragment, str).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
    }


    /**
     * Description:初始化视图
     */
    private void initView() {
        AppManager.getAppManager().addActivity(this);
        // Guide overlay and its three step views, which onClick advances in turn.
        in_Layout = (RelativeLayout) findViewById(R.id.in_Layout);
        in_ImageView01 = (RelativeLayout) findViewById(R.id.in_ImageView01);
        in_ImageView02 = (RelativeLayout) findViewById(R.id.in_ImageView02);
        in_ImageView03 = (RelativeLayout) findViewById(R.id.in_ImageView03);
        homehomeicon = (ImageView) findViewById(R.id.home_home_icon);
        homeattentionicon = (ImageView) findViewById(R.id.home_attention_icon);
        hometaskicon = (ImageView) findViewById(R.id.home_task_icon);
        homemyicon = (ImageView) findViewById(R.id.home_my_icon);

        homemy = (LinearLayout) findViewById(R.id.home_my);
        hometask = (LinearLayout) findViewById(R.id.home_task);
        homeissue = (LinearLayout) findViewById(R.id.home_issue);
        homeattention = (LinearLayout) findViewById(R.id.home_attention);
        homehome = (LinearLayout) findViewById(R.id.home_home);

        homemytext = (TextView) findViewById(R.id.home_my_text);
        hometasktext = (TextView) findViewById(R.id.home_task_text);
        homeattentiontext = (TextView) findViewById(R.id.home_attention_text);
        homehometext = (TextView) findViewById(R.id.home_home_text);

        fragmentManager = getSupportFragmentManager();
        // Created empty here; initData fills them, and TextColors changes nothing while they are
        // empty.
        textViewList = new ArrayList<>();
        iconImageViewList = new ArrayList<>();

    }


    /**
     * Description:设置点击事件
     */
    private void setOpation() {
        // The three guide steps and the bottom tabs all go to this activity's onClick.
        in_ImageView01.setOnClickListener(this);
        in_ImageView02.setOnClickListener(this);
        in_ImageView03.setOnClickListener(this);
        homehome.setOnClickListener(this);
        homeattention.setOnClickListener(this);
        homeissue.setOnClickListener(this);
        hometask.setOnClickListener(this);
        homehome.setOnClickListener(this);
        homemy.setOnClickListener(this);
    }

    /**
     * Description:初始化数据
     */
    private void initData() {
        // Starts empty so the first gallery opening has no preselected media.
        selectList = new ArrayList<>();
        //初始化需要显示首页 所在的fragment
        replaceFragment("home");
        //传入首页的textview坐标
        TextColors(0);
        /*
        * 装到集合里面去；
        * */
        //文字颜色集合
        textViewList.add(homehometext);
        textViewList.add(homeattentiontext);
        textViewList.add(hometasktext);
        textViewList.add(homemytext);
        //图标集合
        iconImageViewList.add(homehomeicon);
        iconImageViewList.add(homeattentionicon);
        iconImageViewList.add(hometaskicon);
        iconImageViewList.add(homemyicon);

        // Loads the user by the stored UUID; the answer arrives in OnSucceedList under "更新用户信息",
        // or in OnError.
        homePrepenter.loadUserXx(SharedpreferencesUtil.getUUid(this));//获取用户信息

        // First-run check: an empty stored login marker means the guide has not been shown yet.
        // Writing the marker right away means it shows only this once, even if the guide is left
        // unfinished.
        if (SharedpreferencesUtil.getLogin(this).equals("")) {
            SharedpreferencesUtil.setLogin(HomeActivity.this, "登录");
            in_Layout.setVisibility(View.VISIBLE);
            // No handler on the overlay container itself; only the step views inside it advance
            // the guide.
            in_Layout.setOnClickListener(null);
        } else {
            in_Layout.setVisibility(View.GONE);
        }
    }


    /**
     * Description:页面底部的颜色变化
     */
    public void TextColors(int postion) {
        // Highlights the tab at postion and resets all others. Example: postion 2 gives the task
        // label the purple-blue colour and the task_red icon, while indices 0, 1 and 3 get the
        // grey colour and black icons. A postion outside 0 to 3 leaves every tab unselected.
        for (int i = 0; i < textViewList.size(); i++) {
            if (postion != i) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.color_9898));
                iconImageViewList.get(i).setImageResource(unchekediconIds[i]);//更换其他三个显示图片；
            } else {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.color_Purple_blue));
                iconImageViewList.get(i).setImageResource(chekediconIds[i]);//更换选中显示
            }
        }
    }

    /**
     * Description: 设置发布框
     */

    private void Show_issueView(View view) {
        // Inflates the popup and looks up its views only once; the window fills the screen and
        // takes focus.
        if (issuePopWindow == null) {
            issueView = getLayoutInflater().inflate(R.layout.issue_issue_popwindow, null);
            issue_text = (LinearLayout) issueView.findViewById(R.id.issue_text);
            issue_Photograph = (LinearLayout) issueView.findViewById(R.id.issue_Photograph);
            issue_Album = (LinearLayout) issueView.findViewById(R.id.issue_Album);
            issue_Task = (LinearLayout) issueView.findViewById(R.id.issue_Task);
            issue_colse_view = issueView.findViewById(R.id.issue_colse_view);
            issue_colse = (ImageView) issueView.findViewById(R.id.issue_colse);
            day_now = (TextView) issueView.findViewById(R.id.day_now);
            week_day_now = (TextView) issueView.findViewById(R.id.week_day_now);
            year_month_now = (TextView) issueView.findViewById(R.id.year_month_now);
            issuePopWindow = new PopupWindow(issueView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        //获取当前系统时间;
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        //显示日期的时间信息
        SimpleDateFormat YEAR_MONTH = new SimpleDateFormat("yyyy/MM");
        year_month_now.setText(YEAR_MONTH.format(date));
        SimpleDateFormat DAY = new SimpleDateFormat("dd");
        day_now.setText(DAY.format(date));
        SimpleDateFormat WEEK = new SimpleDateFormat("EEEE");
        week_day_now.setText(WEEK.format(date));

        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key can close the popup.
        issuePopWindow.setFocusable(true);
        issuePopWindow.setOutsideTouchable(true);
        issuePopWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        issuePopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        issuePopWindow.showAsDropDown(view, 0, 0);

        // Listeners are set again on each opening, replacing those from the last one.
        issue_colse_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (issuePopWindow.isShowing()) {
                    issuePopWindow.dismiss();
                }
            }
        });


        issue_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (issuePopWindow.isShowing()) {
                    issuePopWindow.dismiss();
                }
            }
        });

        //文字动态
        issue_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text post: opens the release screen with no media extras.
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, ReleaseDynamicImageActivity.class);
                startActivity(intent);
            }
        });


        //点击相机
        issue_Photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera flow needs storage, camera and audio. android.Manifest is fully qualified
                // because the com.velvovex.Manifest class in this package would otherwise be used,
                // and it has no such fields.
                requestPermission(new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.RECORD_AUDIO
                }, PERMISSION_DIYCAMERA_TAG);
            }

        });
        //点击相册
        issue_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery flow; on success, permissionSuccess opens PictureSelector.
                requestPermission(new String[]{
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, PERMISSION_CAMERA_TAG);
            }
        });

        //点击发布任务
        issue_Task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users whose ustate is "2" or "9" may not publish tasks; any other value, e.g.
                // "1", opens ReleaseTaskActivity. This reads the static user set after loading, or
                // the cached one from OnError.
                if (!BaseAppction.firshUserBean.getUstate().equals("2") && !BaseAppction.firshUserBean.getUstate().equals("9")) {
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, ReleaseTaskActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(HomeActivity.this, "您的身份，不可以发布任务哦");
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the publish popup when the screen stops, so it is not still open on return.
        if (issuePopWindow != null && issuePopWindow.isShowing()) {
            issuePopWindow.dismiss();
        }
    }

    /*
     * 退出，和点击两次退出
     * */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2 seconds exit. Example: the first press at 10000 ms, with
        // exitTime 0, is more than 2000 ms later, so it shows the toast and sets exitTime to
        // 10000. A press at 11500 is 1500 ms later and finishes all activities, while a press at
        // 12500 would only toast again. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("Range")
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        // Runs once the permissions asked for with the matching tag have been granted.
        switch (requestCode) {
            case PERMISSION_DIYCAMERA_TAG:
                Intent diyintent = new Intent();
                diyintent.setClass(this, DIYCameraActivity.class);//写入action
                startActivity(diyintent);//跳转到下一个
                break;
            case PERMISSION_CAMERA_TAG :
                // Multi-select gallery of all media types, 1 to 9 items, preselected from
                // selectList; the result comes back to onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .enablePreviewAudio(true) // 是否可播放音频 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(false)//压缩开启同步还是异步 可选
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .recordVideoSecond(10)//录制视频秒数 int
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    /*
                     * 进行判断属于那一个页面
                     *
                     * 一种是发布图片和文字的
                     *
                     * 一种发布视频的；分15秒以下的和以上的
                     *
                     * */
                    List<String> picStrings = new ArrayList<>();
                    if (selectList != null) {
                        // Only the first item's MIME prefix decides the route, e.g. "video/mp4"
                        // gives "video". A selection that starts with an image goes to the image
                        // branch whatever follows.
                        String Type = selectList.get(0).getPictureType();
                        Type = Type.substring(0, Type.indexOf("/"));
                        // Image post: collects the paths and sends them, the media list and Type 0
                        // to the release screen.
                        if ("image".equals(Type) && selectList.size() <= 9) {
                            for (int i = 0; i < selectList.size(); i++) {
                                String filePsth = selectList.get(i).getPath();
                                picStrings.add(filePsth);
                            }
                            ISvIDEO = 0;
                            Intent intent = new Intent(this, ReleaseDynamicImageActivity.class);
                            intent.putExtra("Type", ISvIDEO);
                            intent.putStringArrayListExtra("filePsths", (ArrayList<String>) picStrings);
                            intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList);
                            startActivity(intent);
                            // Reset so the next gallery opening starts without a preselection.
                            selectList = null;
                            selectList = new ArrayList<>();
                            picStrings = new ArrayList<>();
                        } else if ("video".equals(Type) && selectList.size() == 1) {
                            for (int i = 0; i < selectList.size(); i++) {
                                String filePsth = selectList.get(i).getPath();
                                picStrings.add(filePsth);
                            }
                            ISvIDEO = 2;
                            Intent intent = new Intent();
                            // Duration is in milliseconds and divided as an integer: 16500 gives
                            // 16, which is over 15 and opens the trimmer; 15999 gives 15 and goes
                            // straight to release with Type 2.
                            if (selectList.get(0).getDuration() / 1000 > 15) {//15秒以上
                                intent.setClass(this, VideoTrimmerActivity.class);
                                intent.putStringArrayListExtra("filePsths", (ArrayList<String>) picStrings);
                                // The trimmer also receives this activity's class name.
                                intent.putExtra("class", getClass().getName());
                            } else {
                                intent.setClass(this, ReleaseDynamicImageActivity.class);
                                intent.putExtra("Type", ISvIDEO);
                                intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList);
                                intent.putStringArrayListExtra("filePsths", (ArrayList<String>) picStrings);
                            }
                            startActivity(intent);
                            selectList = null;
                            selectList = new ArrayList<>();
                            picStrings = new ArrayList<>();
                        } else {
                            // Rejected selection: clears the state and tells the user only one
                            // video is allowed.
                            selectList = null;
                            selectList = new ArrayList<>();
                            picStrings = new ArrayList<>();
                            ToastUtil.showToast(this, "您只能选择一个视频哦");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Description:页面底部的点击事件
     */
    @Override
    public void onClick(View view) {
        // Each tab switches its fragment, then highlights its own index. The guide steps go 01 to
        // 02 to 03, and the last one hides the whole overlay.
        switch (view.getId()) {
            case R.id.home_home:
                replaceFragment("home");//切换tag
                TextColors(0);
                break;
            /*关注*/
            case R.id.home_attention:
                replaceFragment("concern");//切换tag
                TextColors(1);
                break;
            /*发布*/
            case R.id.home_issue:
                // The publish tab opens the popup instead of switching fragments.
                Show_issueView(view);//利用popupwindow
                break;
            /*任务*/
            case R.id.home_task:
                replaceFragment("task");//切换tag
                TextColors(2);
                break;
            /*我*/
            case R.id.home_my:
                replaceFragment("mycontext");//切换tag
                TextColors(3);
                break;
            /*引导页*/
            /*第一步选择*/
            case R.id.in_ImageView01:
                in_ImageView01.setVisibility(View.GONE);
                in_ImageView02.setVisibility(View.VISIBLE);
                break;
            /*第二步选择*/
            case R.id.in_ImageView02:
                in_ImageView02.setVisibility(View.GONE);
                in_ImageView03.setVisibility(View.VISIBLE);
                break;
            case R.id.in_ImageView03:
                in_ImageView03.setVisibility(View.GONE);
                // Closing the last step also hides the overlay container.
                in_Layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Description:销毁注册的广播
     */
    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        super.onDestroy();
        //取消注册网络状态广播接收器
        unregisterReceiver(netWorkReceiver);
    }

    @Override
    public void OnError(Throwable e) {
        // When the presenter reports an error, the app-wide user falls back to the copy cached in
        // the DAO.
        baseAppction.setFirshUserBean(firshUserDao.findSearchList());
    }

    /**
     * List results are not handled on this screen.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }


    /*
    *处理数据返回信息
    */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Both request types treat status 0 as success.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "版本更新"://请求接口

                if (baseBean.getStatus() == 0) {
                    versionBean = (VersionBean) baseBean.getData();//获取版本信息；
                    // Any string difference prompts, not only a newer server version: local
                    // "1.0.2" against server "1.0.3" or "1.0.1" both show the dialog.
                    if (!versionName.equals(versionBean.getCirVersion())) {
                        showVersion();
                    }
                }
                break;
            case "更新用户信息":
                if (baseBean.getStatus() == 0) {
                    // Old rows are deleted before the insert, so the DAO holds just the latest
                    // user, and the same bean is made app-wide.
                    firshUserBean = (FirshUserBean) baseBean.getData();
                    //删除在重新存入
                    firshUserDao.DelFanDataBean();
                    firshUserDao.inFirshUser(firshUserBean);//存入新的用户数据
                    //放入进去
                    baseAppction.setFirshUserBean(firshUserBean);
                    /*判断是否传入参数*/
                    if (null != intent) {
                        urlType = intent.getStringExtra("urlType");
                        Intent startIntent = new Intent();
                        if ("taskDetails".equals(urlType)) {
                            tid = intent.getIntExtra("tid", 0);
                            startIntent.putExtra("tid", tid);
                            startIntent.putExtra("uid", firshUserBean.getUid());
                            startIntent.setClass(this, TaskDetailsActivity.class);
                            startActivity(startIntent);
                        } else if ("dynDetails".equals(urlType)) {
                            did = intent.getIntExtra("did", 0);
                            startIntent.putExtra("did", did);
                            startIntent.putExtra("uid", firshUserBean.getUid());
                            startIntent.setClass(this, DynamicDetailsActivity.class);
                            startActivity(startIntent);
                        }
                    }
                } else {
                    // A non-zero status falls back to the cached user, as OnError does.
                    baseAppction.setFirshUserBean(firshUserDao.findSearchList());
                }
                break;
        }

    }


    /**
     * Progress and loading hooks do nothing on this screen.
     */
    @Override
    public void showProgress(boolean enable) {

    }

    @Override
    public void showLoading() {

    }
}
