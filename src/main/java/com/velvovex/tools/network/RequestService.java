/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls on its own backend
 * and on several public services (bank-card checks, WeChat and Weibo sign-in, Baidu translation).
 * Each method pairs a path with annotations and a bean type. The path is built from a
 * controller-prefix constant and an action name. The annotations place each argument in the URL
 * query string, a form-encoded body or a multipart body, and the bean type is what the JSON reply
 * is decoded into. Every method returns an rx.Observable, so a request is only issued when the
 * caller subscribes. The interface keeps no state of its own; only the string constants are
 * shared, and it enforces no order of calls.
 */
package com.velvovex.tools.network;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.LoadBean;
import com.velvovex.bean.NotSysActiveBean;
import com.velvovex.bean.SearchTaskBean;
import com.velvovex.bean.SearchUserBean;
import com.velvovex.bean.SysActiveBean;
import com.velvovex.bean.VersionBean;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.bean.concern.CommentListBean;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.bean.concern.DetailsZanBean;
import com.velvovex.bean.home.BaseTopUserMoreBean;
import com.velvovex.bean.home.HomeBinner;
import com.velvovex.bean.home.PrivateLetterBean;
import com.velvovex.bean.home.PrivateLetterDetailsBean;
import com.velvovex.bean.home.RecommendTaskBean;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.bean.home.TopUserBean;
import com.velvovex.bean.home.TopUserMoreBean;
import com.velvovex.bean.me.AddressBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.bean.me.CommodityBean;
import com.velvovex.bean.me.CommodityDetailsBean;
import com.velvovex.bean.me.DailyTaskBean;
import com.velvovex.bean.me.DefAddressBean;
import com.velvovex.bean.me.DetailedBean;
import com.velvovex.bean.me.DynamicBean;
import com.velvovex.bean.me.DynamicDatailsBean;
import com.velvovex.bean.me.FanListBean;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.bean.me.MsgCountBean;
import com.velvovex.bean.me.MsgIsTrueBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.me.PickRankingBean;
import com.velvovex.bean.me.RechargePickBean;
import com.velvovex.bean.me.ScanCodeBean;
import com.velvovex.bean.me.SignBean;
import com.velvovex.bean.me.StarCommodityBean;
import com.velvovex.bean.me.VoicetemplateBean;
import com.velvovex.bean.me.WalletBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.bean.task.TaskDetailsBean;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.bean.task.TaskSignBean;
import com.velvovex.bean.thirdparty.BaiDuTranslateLangageBean;
import com.velvovex.bean.thirdparty.BaiDuTranslateResultBean;
import com.velvovex.bean.thirdparty.BankBean;
import com.velvovex.bean.thirdparty.BankTrueBean;
import com.velvovex.bean.thirdparty.BankWhereBean;
import com.velvovex.bean.thirdparty.WeiboUserBean;
import com.velvovex.bean.thirdparty.Weixinaccess_tokenBean;
import com.velvovex.bean.thirdparty.WeixinuserinfoBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.bean.user.FanUserInfoBean;
import com.velvovex.bean.user.FirshUserBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestService {

    /**
     * Backend base URL. It ends with a slash, which Retrofit requires of a base URL so that
     * relative paths such as "CircleApp/doLogin" are appended after its last segment instead of
     * replacing it.
     */
    String BASE_TEST_URL = "http://backend.example/CircleAppItemFans/";

    String ActiveController = "ActiveController/";
    /**
     * Holds the same value as CircleApp below, so paths built from either constant, or from the
     * literal "CircleApp/", hit the same controller, as getLogin and addLoginPassword do.
     */
    String BaseCollterLogin = "CircleApp/";
    String BaseCollterHome = "CircleAppHome/";
    String SurfaceplotController = "SurfaceplotController/";
    /**
     * Absolute host for a bank-card verification service. queryTrue's relative "query" path
     * reaches it only when a Retrofit instance is built with this value as its base URL.
     */
    String BankTrue = "https://v.juhe.cn/verifybankcard3/";
    /**
     * Host for the card-issuer lookup. queryWhere uses the same relative "query" path as
     * queryTrue, so which of the two hosts answers depends only on the base URL of the Retrofit
     * instance making the call.
     */
    String BankWhere = "https://apis.juhe.cn/bankcardcore/";
    /**
     * WeChat API host. access_token and userinfo prefix their paths with the relative
     * WEIXIN_LOGIN, giving "sns/oauth2/access_token" and "sns/userinfo", which land under this
     * host only when it is the base URL.
     */
    String WEI_Xin_BASE = "https://api.weixin.qq.com/";
    /**
     * Weibo API root including its version segment. Because the value ends with a slash,
     * getWeiboUser's relative "users/show.json" resolves to "2/users/show.json" under it.
     */
    String WEI_BO_BASE = "https://api.weibo.com/2/";
    /**
     * A relative segment, not a host: it only names the path prefix shared by the two WeChat
     * sign-in calls.
     */
    String WEIXIN_LOGIN = "sns/";
    String BaiDuApi = "https://fanyi-api.baidu.com/api/trans/vip/";
    String BaseCircleAppMeController = "CircleAppMeController/";
    String BaseCollterAppPersonal = "CircleAppPersonal/";
    String BaseCollterCircleAppLike = "CircleAppLike/";
    String BaseCollterConcern = "CircleFollowuserController/";
    /**
     * Same value as Circledynamicupload, so either constant yields the same paths for the
     * dynamic-post endpoints.
     */
    String BaseCollterDyn = "Circledynamicupload/";
    String BaseCollterTask = "CircleAppIdoltaskController/";
    String BaseShopCommodity = "ShopCommodity/";
    String BaseShopMallMyAddress = "ShopMallMyAddress/";
    String CirTaskController = "CirTaskController/";
    String CirVersion_Ctro = "CirVersion_Ctro/";
    String CircleActivitiesInController = "CircleActivitiesInController/";
    String CircleApp = "CircleApp/";
    String CircleHomeController = "CircleHomeController/";
    String CircleJobsListController = "CircleJobsListController/";
    String CirclePrivateMessageController = "CirclePrivateMessageController/";
    String CircleSettleController = "CircleSettleController/";
    String Circledynamicupload = "Circledynamicupload/";
    /**
     * Prefix for task-payment endpoints. The task overload of getOrderInfoByAliPay builds its path
     * from this constant, while MePay_pick and WXpay_Circleitem_task spell "Circleitem_Task_pay/"
     * out literally; both forms give identical paths.
     */
    String Circleitem_Task_pay = "Circleitem_Task_pay/";
    String MyWorkContro = "MyWorkContro/";
    String OrderController = "OrderController/";
    /**
     * Used by the PayController overload of getOrderInfoByAliPay. Other PayController methods
     * write the prefix as a literal, e.g. "PayController/WXpay", and the two styles produce the
     * same request path.
     */
    String PayController = "PayController/";
    String PayPassw_Controller = "PayPassw_Controller/";
    String Pay_Vicoe_Controller = "Pay_Vicoe_Controller/";
    /**
     * Prefixes add_order_shop, while the shop overloads of getOrderInfoByAliPay and WXpay write
     * "Pay_shop/" literally.
     */
    String Pay_shop = "Pay_shop/";
    String ShoppingCarController = "ShoppingCarController/";
    /**
     * Used by list_Voice_me to build the path "VoiceT_Me_is/list_Voice_me".
     */
    String VoiceT_Me_is = "VoiceT_Me_is/";

//==================================================首页start================================================================

    /***
     * 获取海报
     */
    @POST(SurfaceplotController + "getSurfaceplot")
    Observable<BaseBean<LoadBean>> getSurfaceplot();

    /***
     * 获取验证码（注册）
     */
    @POST(BaseCollterLogin + "addRegistered")
    Observable<BaseBean> getRegisterRequestCode(@Query("uphone") String uphone);

    /***
     * 注册
     */
    @FormUrlEncoded
    @POST(BaseCollterLogin + "doRegistered")
    Observable<BaseBean> getRegister(@Query("uphone") String uphone,
                                     @Field("upassword") String upassword,
                                     @Query("VerificationCode") String VerificationCode);

    /**
     * 获取登陆
     */
    @FormUrlEncoded
    @POST(BaseCollterLogin + "doLogin")
    Observable<BaseBean<FanUserBean>> getLogin(@Query("uphone") String uphone,
                                               @Field("upassword") String upassword,
                                               @Query("logintype") String logintype,
                                               @Query("uqqid") String uqqid,
                                               @Query("uname") String uname,
                                               @Query("usex") String usex,
                                               @Query("uimg") String uimg,
                                               @Query("phone_bid") String Aliasid);

    /**
     * Sends uid and phone_bid as query parameters on a POST with no body. phone_bid is the same
     * query name getLogin fills from its Aliasid argument, so both calls send that value under one
     * wire name.
     */
    @POST(BaseCollterLogin + "editLogin")
    Observable<BaseBean> editLogin(@Query("uid") int uid, @Query("phone_bid") String phone_bid);

    /***
     * 获取验证码
     */
    @POST(BaseCollterLogin + "doApppasswordreset")
    Observable<BaseBean> getdoApppasswordrese(@Query("uphone") String uphone);

    /***
     * 获取验证码(修改密码)
     */
    @POST(BaseCollterLogin + "dosss")
    Observable<BaseBean> getDosss(@Query("uphone") String uphone, @Query("VerificationCode") String VerificationCode);

    /***
     * 修改密码
     */
    @FormUrlEncoded
    @POST(BaseCollterLogin + "dosssNext")
    Observable<BaseBean> getdosssNext(@Query("uphone") String uphone, @Field("upassword") String upassword);

    /***
     * 获取用户信息
     */
    @POST("CircleAppMeController/loadUserXx")
    Observable<BaseBean<FirshUserBean>> loadUserXx(@Query("uid") int uid);

    /***
     * 更改收地址
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("CircleAppMeController/editaddress")
    Observable<BaseBean> editaddress(@Query("uid") int uid, @Query("uaddress") String uaddress);

    /***
     * 更改名称
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("CircleAppMeController/editMeName")
    Observable<BaseBean> editMeName(@Query("uid") int uid, @Query("uname") String uname);

    /***
     * 更改性别
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("CircleAppMeController/editMeUsex")
    Observable<BaseBean> editMeUsex(@Query("uid") int uid, @Query("usex") String usex);

    /***
     * 更改密码
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("CircleAppMeController/editMePassword")
    Observable<BaseBean> editMePassword(@Query("uid") int uid, @Field("newpassword") String newpassword
            , @Field("oldpassword") String oldpassword);

    /***
     * 更改头像
     */
    @Multipart
    @POST("CircleAppMeController/editMeHead")
    Observable<BaseBean> editMeHead(@Query("uid") int uid, @Part("file") RequestBody file, @Part MultipartBody.Part file1);

    /**
     * Only the phone number is sent, as a query parameter. The reply is declared as the raw
     * BaseBean, so no payload type is handed to the converter. editMePhone takes the same uphone
     * plus a VerificationCode.
     */
    @POST("CircleAppMeController/addSMS")
    Observable<BaseBean> addSMS(@Query("uphone") String uphone);

    /***
     * 更改手机号
     */
    @POST("CircleAppMeController/editMePhone")
    Observable<BaseBean> editMePhone(@Query("uid") int uid, @Query("uphone") String uphone
            , @Query("VerificationCode") String VerificationCode);

    /***
     * 添加真人认证
     */
    @Multipart
    @POST("CircleAppMeController/addReal")
    Observable<BaseBean> addReal(@Query("uid") int uid, @Query("realname") String realname
            , @Query("realphone") String realphone, @Query("rdcardnumber") String rdcardnumber
            , @Part("file") RequestBody file, @Part List<MultipartBody.Part> file1);


//==================================================首页end================================================================


//====================================================分享=================================================================

    /***
     * 分享根据地址
     */
    @POST("CircleApp/share")
    Observable<BaseBean> share(@Query("uid") String uid);

    /****
     * 增加邀请码
     */
    @POST("CircleApp/addInvitationcode")
    Observable<BaseBean> addInvitationcode(
            @Query("uid") String uid,
            @Query("invitationcode") String invitationcode);

    /**
     * 背景图片
     */
    @POST("CircleAppHome/loadBanner")
    Observable<BaseBean<List<HomeBinner>>> loadBanner(@Query("btype") String btype);

    /**
     * 捧Top用户列表
     */
    @POST("CircleAppHome/listHomeTOP")
    Observable<BaseBean<List<TopUserBean>>> listHomeTOP(@Query("ustate") String ustate);

    /**
     * 捧Top用户列表
     */
    @POST("CircleAppHome/listHomeTOP_M")
    Observable<BaseTopUserMoreBean<List<TopUserMoreBean>>> listHomeTOP_M(@Query("uid") int uid, @Query("ustate") int ustate
            , @Query("curPage") int curPage);

    /**
     * 推荐任务列表
     */
    @POST("CircleAppHome/listMyAppTaskTj")
    Observable<BaseBean<List<RecommendTaskBean>>> listMyAppTaskTj(@Query("ustate") String ustate);

    /**
     * 推荐用户列表
     */
    @POST("CircleAppHome/listHomeUtj")
    Observable<BaseBean<List<RecommendUserBean>>> listHomeUtj(@Query("ustate") String ustate, @Query("curPage") int curPage);

    /**
     * 推荐用户列表
     */
    @POST("CircleAppHome/listHomeUtjList")
    Observable<BaseBean<List<RecommendUserBean>>> listHomeUtjList(@Query("ustate") String ustate, @Query("curPage") int curPage);
//==================================================消息中心start================================================================

    /***
     * 消息动态总数（未读）
     */
    @POST("ActiveController/listActive_Count")
    Observable<BaseBean<MsgCountBean>> listActive_Count(@Query("uid") int uid);

    /***
     * 获取版本信息
     */
    @POST("CirVersion_Ctro/listVersion")
    Observable<BaseBean<VersionBean>> listVersion(@Query("cirType") String cirType);

    /***
     * 删除系统消息
     */
    @POST("ActiveController/del_System")
    Observable<BaseBean> del_System(@Query("uid") int uid);

    /***
     * 获取私信列表
     */
    @POST("CirclePrivateMessageController/listPrivateMessageMe")
    Observable<BaseBean<List<PrivateLetterBean>>> listPrivateMessageMe(@Query("uid") int uid, @Query("curPage") int curPage);

    /***
     * 获取私信详情
     */
    @POST("CirclePrivateMessageController/listPrivateMessageMeXq")
    Observable<BaseBean<List<PrivateLetterDetailsBean>>> listPrivateMessageMeXq(@Query("uid") int uid
            , @Query("receiverUid") int receiverUid, @Query("curPage") int curPage);

    /**
     * 搜索用户列表
     */
    @POST("CircleAppHome/listUserSS")
    Observable<BaseBean<List<SearchUserBean>>> listUserSS(@Query("uid") int uid, @Query("uname") String uname
            , @Query("curPage") int curPage);

    /**
     * 搜索任务列表
     */
    @POST("CircleAppHome/listIdolTask")
    Observable<BaseBean<List<SearchTaskBean>>> listIdolTask(@Query("ttitle") String ttitle, @Query("curPage") int curPage);

    /***
     * 获取钱包
     */
    @POST("CircleAppMeController/loadMeMoney")
    Observable<BaseBean<WalletBean>> loadMeMoney(@Query("uid") int uid);

    /***
     * 签到
     */
    @POST("CircleAppMeController/addSign")
    Observable<BaseBean<SignBean>> addSign(@Query("uid") int uid);

    /***
     * 获取粉米榜
     */
    @POST("CircleAppPersonal/listPick")
    Observable<BaseBean<List<PickRankingBean>>> listPick(@Query("uid") int uid, @Query("puid") int puid);

    /***
     * 获取我的推币榜
     */
    @POST("CircleAppPersonal/listPersonalPick")
    Observable<BaseBean<List<PickRankingBean>>> listPersonalPick(@Query("uid") int uid);

    /***
     * 获取个人主页信息
     */
    @POST("CircleAppPersonal/loadPersonal")
    Observable<BaseBean<FanUserInfoBean>> loadPersonal(@Query("uid") int uid, @Query("puid") int puid);

    /***
     * 获取粉丝列表
     */
    @POST("CircleAppPersonal/listFans")
    Observable<BaseBean<List<FanListBean>>> listFans(@Query("uid") int uid, @Query("puid") int puid
            , @Query("curPage") int curPage);

//==================================================消息中心end================================================================

//==================================================私信详情start================================================================

    /***
     * 发送私信
     */
    @POST("CirclePrivateMessageController/addPrivateMessage")
    Observable<BaseBean> addPrivateMessage(@Query("senderId") int senderId
            , @Query("receiverId") int receiverId, @Query("messageContent") String messageContent);

    /**
     * Takes the same uid and receiverUid pair that listPrivateMessageMeXq pages through, but with
     * no curPage.
     */
    @POST("CirclePrivateMessageController/updateMessage")
    Observable<BaseBean> updateMessage(@Query("uid") int uid, @Query("receiverUid") int receiverUid);
//==================================================私信详情end================================================================


//==================================================专栏start================================================================

    /***
     * 获取关注着动态或者任务
     */
    @POST("CircleHomeController/listHomeDynamic")
    Observable<BaseBean<List<ConcernDynTaskBean>>> listHomeDynamic(@Query("uid") int uid, @Query("ustate") String ustate
            , @Query("curPage") int curPage);

    /***
     * 获取关注的关注着排行——
     */
    @POST("CircleFollowuserController/listFollowuser")
    Observable<BaseBean<List<ConcernTopUserBean>>> listFollowuser(@Query("uid") int uid, @Query("curPage") int curPage);

    /*** 获取关注的关注着排行
     *
     */
    @POST("CircleFollowuserController/listFoll")
    Observable<BaseBean<List<ConcernTopUserBean>>> listFoll(@Query("uid") int uid);

    /*** 获取未完成的关注任务列表
     *
     */
    @POST("CircleFollowtaskController/listAppFollowTask")
    Observable<BaseBean<List<ConcernDynTaskBean>>> listAppFollowTask(@Query("uid") int uid, @Query("curPage") int curPage);


    /*** 获取动态列表
     *
     */
    @POST("Circledynamicupload/listAppDynamic")
    Observable<BaseBean<List<DynamicBean>>> listAppDynamic(@Query("uUid") int uUid, @Query("curPage") int curPage);

    /*** 动态评论列表
     *
     */
    @POST("Circledynamicupload/listAppDyreview")
    Observable<BaseBean<List<CommentBean>>> listAppDyreview(@Query("did") int did, @Query("curPage") int curPage);

    /*** 点赞列表
     *
     */
    @POST("Circledynamicupload/listLike")
    Observable<BaseBean<List<DetailsZanBean>>> listLike(@Query("did") int did, @Query("curPage") int curPage);

    /*** 添加
     *
     */
    @POST("Circledynamicupload/addAppDyreply")
    Observable<BaseBean> addAppDyreply(@Query("drUid") int drUid
            , @Query("drRid") int drRid, @Query("drtext") String drtext, @Query("uid") int uid, @Query("uname") String uname);

    /***
     * 评论列表
     */
    @POST("Circledynamicupload/listAppDyreply")
    Observable<BaseBean<List<CommentListBean>>> listAppDyreply(@Query("rid") int rid, @Query("curPage") int curPage);

    /***
     * 添加评论
     */
    @POST("Circledynamicupload/addAppDynamicdw")
    Observable<BaseBean> addAppDynamicdw(@Query("rDid") int rDid, @Query("rUid") int rUid
            , @Query("rtext") String rtext, @Query("uid") int uid, @Query("uname") String uname);

    /***
     * 添加点赞
     */
    @POST("CircleAppLike/addLike")
    Observable<BaseBean> addLike(@Query("uid") int uid, @Query("did") int did);

    /***
     * 删除点赞
     */
    @POST("CircleAppLike/delLike")
    Observable<BaseBean> delLike(@Query("uid") int uid, @Query("did") int did);

    /***
     * 添加关注着
     */
    @POST("CircleAppPersonal/addFollwu")
    Observable<BaseBean> addFollwu(@Query("uid") int uid, @Query("puid") int puid);

    /***
     * 删除关注着
     */
    @POST("CircleAppPersonal/delFollwu")
    Observable<BaseBean> delFollwu(@Query("uid") int uid, @Query("puid") int puid);

    /***
     * 增加动态
     */
    @Multipart
    @POST("Circledynamicupload/addCircleDynamic")
    Observable<BaseBean> addCircleDynamics(@Query("uUid") int uUid, @Part("files") RequestBody files
            , @Part List<MultipartBody.Part> part, @Query("filetype") String filetype
            , @Query("dtext") String dtext, @Query("daddress") String tvReleaseShop
            , @Query("userName") String userName);
//==========================================================任务中心start=========================================================

    /***
     * 发布任务
     */
    @Multipart
    @POST("CircleAppIdoltaskController/addAppIdolTask")
    Observable<BaseBean> addAppIdolTask(@Query("uid") int uid, @Query("ttitle") String ttitle
            , @Query("ttext") String ttext, @Query("location") String location, @Part("file") RequestBody file
            , @Part List<MultipartBody.Part> part, @Query("tnumber") int tnumber, @Query("tnumbermin") int tnumbermin
            , @Query("money") String money, @Query("stoutime") String stoutime, @Query("tsude") String tsude, @Query("ustate") String ustate);

    /***
     * 任务收藏
     */
    @POST("CirTaskController/addTaskColl")
    Observable<BaseBean> addTaskColl(@Query("uid") int uid, @Query("aid") int aid);

    /***
     * 删除任务收藏
     */
    @POST("CirTaskController/delTaskColl")
    Observable<BaseBean> delTaskColl(@Query("uid") int uid, @Query("aid") int aid);

    /***
     * 获取我的收藏
     */
    @POST("CirTaskController/listTaskColl")
    Observable<BaseBean<List<TaskListBean>>> listTaskColl(@Query("uid") int uid, @Query("curPage") int curPage);

    /***
     * 认证明星
     */
    @POST("CircleAppMeController/addIdolTrain")
    Observable<BaseBean> addIdolTrain(@Query("uid") int uid, @Query("itname") String itname
            , @Query("itcompany") String itcompany, @Query("itphone") String itphone, @Query("itaddress") String itaddress
            , @Query("ittext") String ittext, @Query("itustate") int itustate);

    /***
     * 加载任务详情
     */
    @POST("CircleAppIdoltaskController/loadAppTaskXq")
    Observable<BaseBean<TaskDetailsBean>> loadAppTaskXq(@Query("tid") int tid, @Query("uid") int uid);


    /****
     * 加载动态详情
     */
    @POST("Circledynamicupload/loadMyAppDynamic")
    Observable<BaseBean<DynamicDatailsBean>> loadMyAppDynamic(@Query("did") int did, @Query("uid") int uid);

    /***
     * 加载任务列表
     */
    @POST("CircleAppIdoltaskController/listAppTasks")
    Observable<BaseBean<List<TaskListBean>>> listAppTasks(@Query("ustate") String ustate
            , @Query("curPage") int curPage, @Query("location") String location, @Query("tnumber") int tnumber, @Query("tsude") int tsude, @Query("money") int money);

    /****
     * 加载任务完成者列表
     */
    @POST("Circledynamicupload/tasksignList")
    Observable<BaseBean<List<TaskSignBean>>> tasksignList(@Query("tid") int tid, @Query("curPage") int curPage);

    @POST("CircleAppIdoltaskController/delIdolTask")
    Observable<BaseBean> delIdolTask(@Query("tid") int tid, @Query("userid") int ustate);

    /***
     * 删除任务动态评论
     */
    @POST("Circledynamicupload/deleteMyReview")
    Observable<BaseBean> deleteMyReview(@Query("rid") int did, @Query("uid") int uid);

    /***
     * 删除任务动态评论
     */
    @POST("Circledynamicupload/deleteMyReview")
    Observable<BaseBean> deleteMyReviewitem(@Query("drid") int did, @Query("uid") int uid);

    /**
     * Every argument, including pickValue, travels as a query parameter on a POST with no body.
     * shopid is an int, which Retrofit turns into its decimal string, so shopid 7 is sent as
     * shopid=7.
     */
    @POST("Circleitem_Task_pay/MePay_pick")
    Observable<BaseBean> MePay_pick(@Query("uid") int uid, @Query("tid") int tid, @Query("pickValue") String pickValue, @Query("shopid") int shopid);

    /***
     * 冲币
     */
    @POST("Circleitem_Task_pay/MePay_money")
    Observable<BaseBean> MePay_moneyTask(@Query("uid") int uid, @Query("tid") int tid, @Query("body") String body, @Query("pvalue") String pvalue, @Query("total_fee") String total_fee);

    /***
     * 删除动态
     */
    @POST("Circledynamicupload/delDynamic")
    Observable<BaseBean> delDynamic(@Query("did") int did);

    /***
     * 接受订单
     */
    @POST("Circleitem_Task_pay/add_idolk_accep")
    Observable<BaseBean> add_idolk_accep(@Query("uid") int uid, @Query("tid") int tid);

    /***
     * 任务微信支付
     */
    @POST("Circleitem_Task_pay/WXpay_Circleitem_task")
    Observable<BaseBean<WeixinPayBean>> WXpay_Circleitem_task(@Query("uid") int uid, @Query("tid") int tid
            , @Query("body") String body, @Query("total_fee") String total_fee);

    /***
     * 增加收藏
     */
    @POST("ShopCommodity/addColleetion")
    Observable<BaseBean> addColleetion(@Query("uid") int uid, @Query("bianid") String bianid
            , @Query("imageid") String imageid, @Query("sname") String sname);

    /***
     * 删除收藏
     */
    @POST("ShopCommodity/delsColleetion")
    Observable<BaseBean> delsColleetion(@Query("uid") int uid, @Query("bianid") String bianid);

    /**
     * adid, adid2 and uid are all Strings here, while listAddress and the other address calls take
     * uid as an int. Retrofit converts query values with toString, so an int 5 and a String "5"
     * both produce uid=5 on the wire.
     */
    @POST("ShopMallMyAddress/delAddress")
    Observable<BaseBean> delAddress(@Query("adid") String adid, @Query("adid2") String adid2
            , @Query("uid") String uid);

//==========================================================add end=========================================================
//==========================================================任务中心end=========================================================

//==========================================================start===============================================================

    /***
     * 工作——第一部
     */
    @POST("MyWorkContro/listMV")
    Observable<BaseBean<List<WorkBean>>> listMV(@Query("uid") int uid);

    /****
     * 工作——第二部
     */
    @POST("MyWorkContro/listMV_M")
    Observable<BaseBean<List<WorkBean>>> listMV_M(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Same controller and parameters as listMV_M, and it returns the same WorkBean list shape.
     * curPage selects the page and uid the user.
     */
    @POST("MyWorkContro/listMP3")
    Observable<BaseBean<List<WorkBean>>> listMP3(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Sends uphone and uid as query parameters on the pay-password controller. The reply is the
     * raw BaseBean, so it carries no typed payload.
     */
    @POST("PayPassw_Controller/addSMSPay")
    Observable<BaseBean> addSMSPay(@Query("uphone") String uphone, @Query("uid") int uid);

    /****
     * 修改密码
     */
    @POST("PayController/editPay_2")
    Observable<BaseBean> editPay_2(@Query("uphone") String uphone, @Query("uid") int uid, @Query("pvalue") String pvaule);

    /***
     * 查询密码
     */
    @POST("PayController/selectPayPassword")
    Observable<BaseBean> selectPayPassword(@Query("uphone") String uphone, @Query("uid") int uid, @Query("oldpvalue") String oldpvalue);

    /***
     * 修改支付密码
     */
    @POST("PayPassw_Controller/editPay")
    Observable<BaseBean> editPay(@Query("uphone") String uphone, @Query("uid") int uid, @Query("pvalue") String pvaule);

    /***
     * 修改支付密码
     */
    @POST("PayPassw_Controller/chongzhiPay")
    Observable<BaseBean> chongzhiPay(@Query("uphone") String uphone, @Query("uid") int uid
            , @Query("oldpvalue") String oldpvalue, @Query("pvalue") String pvaule);

    /***
     * 设置支付密码
     */
    @POST("PayController/addPay")
    Observable<BaseBean> addPay(@Query("uid") int uid, @Query("pvalue") String pvalue);

    /***
     * 提现
     */
    @POST("PayPassw_Controller/addPasswordC")
    Observable<BaseBean> addPasswordC(@Query("uid") int uid, @Query("pvalues") String pvalues, @Query("monery") String monery);

    /***
     * 充值选项列表
     */
    @POST("CircleAppMeController/listMePick")
    Observable<BaseBean<List<RechargePickBean>>> listMePick();

    /***
     * 充值
     */
    @POST("PayController/WXpay")
    Observable<BaseBean<WeixinPayBean>> WXpay(@Query("uid") int uid, @Query("body") String body, @Query("total_fee") String total_fee, @Query("pick") int pick);

    /**
     * The Java parameter pick is sent under the name pickValue, matching MePay_pick. Unlike
     * MePay_moneyTask, which posts to the task-payment controller with a tid, this one goes to
     * PayController and carries no task id.
     */
    @POST("PayController/MePay_money")
    Observable<BaseBean> MePay_money(@Query("uid") int uid, @Query("pvalue") String pvalue, @Query("body") String body, @Query("total_fee") String total_fee, @Query("pickValue") String pick);

    /***
     * 添加提现
     */
    @POST("PayPassw_Controller/addPick_TX")
    Observable<BaseBean> addPick_TX(@Query("uid") int uid, @Query("upick") String upick, @Query("uaccount") String uaccount);

    /***
     * 添加银行卡
     */
    @POST("CircleAppMeController/addBankCard")
    Observable<BaseBean> addBankCard(@Query("uid") int uid, @Query("realname") String realname
            , @Query("bankcard") String bankcard, @Query("realidcard") String realidcard
            , @Query("bankname") String bankname, @Query("bankkh") String bankkh
            , @Query("cardtype") String cardtype, @Query("nature") String nature
            , @Query("province") String province, @Query("city") String city);

    @FormUrlEncoded
    @POST("CircleApp/addLoginPassword")
    Observable<BaseBean> addLoginPassword(@Query("uphone") String uphone, @Query("uid") int uid
            , @Field("upassword") String upassword);

    /**
     * editTongYi and editBuTongYi take identical arguments, cirUserEcNo and uid. The action path
     * is the only thing that distinguishes the two requests.
     */
    @POST("CircleSettleController/editTongYi")
    Observable<BaseBean> editTongYi(@Query("cirUserEcNo") String cirUserEcNo, @Query("uid") int uid);

    /**
     * Sibling of editTongYi with the same query parameters. Calling one in place of the other
     * changes which server action runs without any change in the parameters sent.
     */
    @POST("CircleSettleController/editBuTongYi")
    Observable<BaseBean> editBuTongYi(@Query("cirUserEcNo") String cirUserEcNo, @Query("uid") int uid);

    /**
     * Unlike the other paths, this one carries a ".do" suffix, which Retrofit passes through
     * unchanged to give "CircleActivitiesInController/addSignActivities.do". loadActivities takes
     * the same uid and tid against the same controller.
     */
    @POST("CircleActivitiesInController/addSignActivities.do")
    Observable<BaseBean> addSignActivities(@Query("uid") int uid, @Query("tid") int tid);

    /***
     * 交易详情
     */
    @POST("CircleAppMeController/listMX")
    Observable<BaseBean<List<DetailedBean>>> listMX(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Decodes into the same TaskListBean item type as listAppTasks and listTaskColl, and is paged
     * by curPage.
     */
    @POST("CircleAppIdoltaskController/listMyAppTasks")
    Observable<BaseBean<List<TaskListBean>>> listMyAppTasks(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Same parameters and reply type as listMyAppTasks; only the action name on the idol-task
     * controller differs.
     */
    @POST("CircleAppIdoltaskController/listMyAccepTask")
    Observable<BaseBean<List<TaskListBean>>> listMyAccepTask(@Query("uid") int uid, @Query("curPage") int curPage);

    @POST("CircleAppMeController/editTtext")
    @FormUrlEncoded
    Observable<BaseBean> editTtext(@Field("uid") int uid, @Field("utext") String utext);

    /**
     * Looks a commodity up by the String key bianid. addColleetion, delsColleetion, addShoppingCar
     * and delShoppingcar send the same key.
     */
    @POST("ShopCommodity/commity_XQ")
    Observable<BaseBean<CommodityDetailsBean>> commity_XQ(@Query("uid") int uid, @Query("bianid") String bianid);

    @POST("ShoppingCarController/addShoppingCar")
    Observable<BaseBean> addShoppingCar(@Query("uid") int uid, @Query("suid") int suid
            , @Query("snumber") String snumberid, @Query("bianid") String bianid
            , @Query("smonery") String smoner, @Query("ssum") String ssum
            , @Query("imgid") String imgid, @Query("sPick") String sPick);

    /**
     * Paged list of addresses for uid, with AddressBean as the item type. listMrAddress, by
     * contrast, returns a single DefAddressBean.
     */
    @POST("ShopMallMyAddress/listAddress")
    Observable<BaseBean<List<AddressBean>>> listAddress(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Takes the same fields as editMyAddress except adid, so no adid is sent on creation. adstate
     * is sent as an int.
     */
    @POST("ShopMallMyAddress/addMyAddress")
    Observable<BaseBean> addMyAddress(@Query("adid2") String adid2, @Query("uid") int uid
            , @Query("adphone") String adphone, @Query("adaddress") String adaddress, @Query("adname") String adname
            , @Query("adstate") int adstate);

    /**
     * Identical to addMyAddress plus the leading adid query parameter, and it posts to a different
     * action on the same controller.
     */
    @POST("ShopMallMyAddress/editMyAddress")
    Observable<BaseBean> editMyAddress(@Query("adid") String adid, @Query("adid2") String adid2, @Query("uid") int uid
            , @Query("adphone") String adphone, @Query("adaddress") String adaddress, @Query("adname") String adname
            , @Query("adstate") int adstate);

    /**
     * Paged list of cart entries for uid, decoded as BuyCarShopBean items.
     */
    @POST("ShoppingCarController/listShoppingCar")
    Observable<BaseBean<List<BuyCarShopBean>>> listShoppingCar(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Sends only adid and adid2 as query parameters, with no uid.
     */
    @POST("ShopMallMyAddress/editdefault")
    Observable<BaseBean> editdefault(@Query("adid") String adid, @Query("adid2") String adid2);

    /**
     * Removes an entry by uid and bianid, the same pair addShoppingCar sends under those names.
     */
    @POST("ShoppingCarController/delShoppingcar")
    Observable<BaseBean> delShoppingcar(@Query("uid") int uid, @Query("bianid") String bianid);

    /**
     * Paged commodity list; curPage picks the page, and uid is sent with each request.
     */
    @POST("ShopCommodity/listCommodity")
    Observable<BaseBean<List<CommodityBean>>> listCommodity(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Paged list decoded as StarCommodityBean. This is a different item type from listCommodity,
     * even though both go to the ShopCommodity controller.
     */
    @POST("ShopCommodity/listCollection")
    Observable<BaseBean<List<StarCommodityBean>>> listCollection(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * Returns one DefAddressBean for the given uid rather than a list.
     */
    @POST("ShopMallMyAddress/listMrAddress")
    Observable<BaseBean<DefAddressBean>> listMrAddress(@Query("uid") int uid);

    /**
     * orderStatusNo is sent as an int query parameter alongside uid and curPage. For example,
     * listOrder(3, 1, 2) requests "OrderController/listOrder?uid=3&orderStatusNo=1&curPage=2".
     */
    @POST("OrderController/listOrder")
    Observable<BaseBean<List<MyMallOrderListBean>>> listOrder(@Query("uid") int uid,
                                                              @Query("orderStatusNo") int orderStatusNo,
                                                              @Query("curPage") int curPage);

    /**
     * Same parameters and MyMallOrderListBean list type as listOrder; only the action name
     * differs.
     */
    @POST("OrderController/listOrder_voice")
    Observable<BaseBean<List<MyMallOrderListBean>>> listOrder_voice(@Query("uid") int uid,
                                                                    @Query("orderStatusNo") int orderStatusNo,
                                                                    @Query("curPage") int curPage);

    /**
     * Takes only the order number orNo; no uid is sent.
     */
    @POST("OrderController/load_Order_Xq")
    Observable<BaseBean<MallOrderDetailsBean>> load_Order_Xq(@Query("orNo") String orNo);

    /**
     * Keyed by orNo alone, while del_Order and edit_Order_Commit add uid.
     */
    @POST("OrderController/edit_Order_Close")
    Observable<BaseBean> edit_Order_Close(@Query("orNo") String orNo);

    /**
     * Sends orNo and uid as query parameters to the order controller.
     */
    @POST("OrderController/del_Order")
    Observable<BaseBean> del_Order(@Query("orNo") String orNo, @Query("uid") int uid);

    /**
     * Same orNo and uid pair as del_Order, sent to a different action.
     */
    @POST("OrderController/edit_Order_Commit")
    Observable<BaseBean> edit_Order_Commit(@Query("orNo") String orNo, @Query("uid") int uid);

    /**
     * Posts to the same path as list_Voice_avtice below. The two differ only in the element type
     * the JSON list is decoded into, here SysActiveBean, because Retrofit's converter works from
     * the declared return type.
     */
    @POST(ActiveController + "list_Voice_avtice")
    Observable<BaseBean<List<SysActiveBean>>> list_Voice_avticeSys(@Query("uid") int uid,
                                                                   @Query("Active_Type_No") String Active_Type_No,
                                                                   @Query("curPage") int curPage);

    /**
     * Sends the same request as list_Voice_avticeSys but decodes into NotSysActiveBean items. The
     * two need distinct Java names because Java overloads cannot differ only in return type.
     */
    @POST(ActiveController + "list_Voice_avtice")
    Observable<BaseBean<List<NotSysActiveBean>>> list_Voice_avtice(@Query("uid") int uid,
                                                             @Query("Active_Type_No") String Active_Type_No,
                                                             @Query("curPage") int curPage);

    /**
     * del_Voice, del_IdolTask and del_Dynamic, like del_System, send only uid to ActiveController,
     * each to its own action.
     */
    @POST(ActiveController + "del_Voice")
    Observable<BaseBean> del_Voice(@Query("uid") int uid);

    /**
     * The path resolves to "ActiveController/del_IdolTask", and uid is its sole query parameter.
     */
    @POST(ActiveController + "del_IdolTask")
    Observable<BaseBean> del_IdolTask(@Query("uid") int uid);

    /**
     * The path resolves to "ActiveController/del_Dynamic", again with uid as the only parameter.
     */
    @POST(ActiveController + "del_Dynamic")
    Observable<BaseBean> del_Dynamic(@Query("uid") int uid);

    /**
     * ftext travels in the URL query string rather than in a request body. Retrofit URL-encodes
     * it, so spaces and non-ASCII characters arrive percent-encoded.
     */
    @POST("CircleAppMeController/addFeedBack")
    Observable<BaseBean> addFeedBack(@Query("uid") int uid, @Query("ftext") String ftext);

    /**
     * Returns a single MsgIsTrueBean for the given uid from the same controller as
     * listActive_Count.
     */
    @POST("ActiveController/listIsTrue")
    Observable<BaseBean<MsgIsTrueBean>> listIsTrue(@Query("uid") int uid);

    /**
     * The path is built from VoiceT_Me_is; results are paged by curPage and decoded into
     * VoicetemplateBean items.
     */
    @POST(VoiceT_Me_is + "list_Voice_me")
    Observable<BaseBean<List<VoicetemplateBean>>> list_Voice_me(@Query("uid") int uid, @Query("curPage") int curPage);

    /**
     * First of three getOrderInfoByAliPay overloads, which Java chooses between by argument types
     * at the call site. This one takes (int, String, String, int), targets PayController and sends
     * pick as an int.
     */
    @POST(PayController + "getOrderInfoByAliPay")
    Observable<BaseBean> getOrderInfoByAliPay(@Query("uid") int uid
            , @Query("subject") String subject
            , @Query("total_amount") String total_amount, @Query("pick") int pick);

    /**
     * Overload for the task-payment controller, chosen when a call passes (int, int, String,
     * String): uid, tid, subject and total_amount.
     */
    @POST(Circleitem_Task_pay + "getOrderInfoByAliPay")
    Observable<BaseBean> getOrderInfoByAliPay(@Query("uid") int uid
            , @Query("tid") int tid
            , @Query("subject") String subject
            , @Query("total_amount") String total_amount);

    /**
     * Shop overload with the signature (String, int, String, String, String). It sends camelCase
     * totalAmount, where the other two overloads send total_amount.
     */
    @POST("Pay_shop/getOrderInfoByAliPay")
    Observable<BaseBean> getOrderInfoByAliPay(@Query("orNo") String orNo
            , @Query("uid") int uid, @Query("totalAmount") String totalAmount
            , @Query("body") String body, @Query("sPick") String sPick);

    /**
     * Voice-order variant with its own name, posted to Pay_Vicoe_Controller. It sends the same
     * orNo, uid, totalAmount and body as the shop overload, but no sPick.
     */
    @POST("Pay_Vicoe_Controller/getOrderInfoByAliPay")
    Observable<BaseBean> getOrderInfoByAliPayYuyin(@Query("orNo") String orNo
            , @Query("uid") int uid, @Query("totalAmount") String totalAmount
            , @Query("body") String body);

    /**
     * Overloads the PayController WXpay. This one takes (String, int, int, String, String) and
     * sends totalAmount as an int, whereas the other sends total_fee as a String. Both decode into
     * WeixinPayBean.
     */
    @POST("Pay_shop/WXpay")
    Observable<BaseBean<WeixinPayBean>> WXpay(@Query("orNo") String orNo
            , @Query("uid") int uid, @Query("totalAmount") int totalAmount
            , @Query("body") String body, @Query("sPick") String sPick);

    /**
     * Like the shop WXpay without sPick, posted to Pay_Vicoe_Controller.
     */
    @POST("Pay_Vicoe_Controller/WXpay")
    Observable<BaseBean<WeixinPayBean>> WXpayYuyin(@Query("orNo") String orNo
            , @Query("uid") int uid, @Query("totalAmount") int totalAmount
            , @Query("body") String body);

    /**
     * The whole order list is one form field, listOrders, so it goes URL-form-encoded in the
     * request body rather than in the URL. Its string format is whatever the caller builds.
     */
    @POST(Pay_shop + "add_order_shop")
    @FormUrlEncoded
    Observable<BaseBean> add_order_shop(@Field("listOrders") String listOrders);

    /**
     * Same single listOrders field and same action name as add_order_shop, sent to
     * Pay_Vicoe_Controller instead.
     */
    @POST(Pay_Vicoe_Controller + "add_order_shop")
    @FormUrlEncoded
    Observable<BaseBean> add_order_shopYUYIN(@Field("listOrders") String listOrders);

    @POST(OrderController + "add_Voice_FX")
    @Multipart
    Observable<BaseBean> add_Voice_FX(@Query("orNo") String orNo
            , @Query("uid") int uid
            , @Part("file") RequestBody files, @Part MultipartBody.Part part1, @Query("stime") String stime);

    /**
     * Uses the same uid and tid as addSignActivities on the same controller, and decodes into
     * ScanCodeBean.
     */
    @POST(CircleActivitiesInController + "loadActivities")
    Observable<BaseBean<ScanCodeBean>> loadActivities(@Query("uid") int uid, @Query("tid") int tid);

    /**
     * Sends orNo only, as a query parameter to the order controller.
     */
    @POST(OrderController + "editVoiceType")
    Observable<BaseBean> editVoiceType(@Query("orNo") String orNo);

    /**
     * userId is a String here, although most other endpoints send the user id as an int named uid.
     */
    @POST(CircleJobsListController + "getJobsList")
    Observable<BaseBean<List<DailyTaskBean>>> getJobsList(@Query("userId") String userId);

    /**
     *  更新积分
     */
    @POST(BaseCollterHome + "addPick")
    Observable<BaseBean> addPick(@Query("zsuid") int zsuid,@Query("szuid") int szuid,@Query("gpick") String gpick);


    /*==============================第三方接口=================================*/

    @POST("query")
    Observable<BankBean<BankTrueBean>> queryTrue(@Query("realname") String realname, @Query("idcard") String idcard
            , @Query("bankcard") String bankcard, @Query("uorderid") String uorderid
            , @Query("isshow") int isshow, @Query("key") String key);

    /**
     * Shares the relative path "query" with queryTrue. The reply type, BankBean<BankWhereBean>, is
     * a different wrapper from the BaseBean used by the backend calls.
     */
    @POST("query")
    Observable<BankBean<BankWhereBean>> queryWhere(@Query("bankcard") String bankcard, @Query("key") String key);

    /**
     * The reply is decoded straight into Weixinaccess_tokenBean, with no BaseBean wrapper. appid,
     * secret, code and grant_type are all sent in the query string.
     */
    @POST(WEIXIN_LOGIN + "oauth2/access_token")
    Observable<Weixinaccess_tokenBean> access_token(@Query("appid") String appid, @Query("secret") String secret
            , @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * Sends access_token and openid as query parameters, and decodes the reply directly into
     * WeixinuserinfoBean.
     */
    @POST(WEIXIN_LOGIN + "userinfo")
    Observable<WeixinuserinfoBean> userinfo(@Query("access_token") String access_token, @Query("openid") String openid);

    @GET("users/show.json")
    Observable<WeiboUserBean> getWeiboUser(@Query("access_token") String access_token, @Query("uid") String uid,
                                           @Query("screen_name") String screen_name);

    /**
     * 发起百度翻译
     */
    @POST(BaiDuApi + "translate")
    @FormUrlEncoded
    Observable<BaiDuTranslateResultBean> translate(@Field("q") String q, @Query("from") String from, @Query("to") String to,
                                                   @Query("appid") String appid, @Query("salt") String salt, @Query("sign") String sign);

    /**
     * 获取百度翻译语言
     */
    @POST(BaiDuApi + "language")
    @FormUrlEncoded
    Observable<BaiDuTranslateLangageBean> language(@Field("q") String q, @Query("appid") String appid,
                                                   @Query("salt") String salt, @Query("sign") String sign);

}
