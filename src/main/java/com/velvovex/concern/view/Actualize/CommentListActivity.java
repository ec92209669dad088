/*
 * Shows one comment passed in through the launching Intent above a paged list of its replies, and
 * lets the user reply to it or delete their own replies. onCreate reads the CommentBean, asks the
 * presenter for page 1 and builds the views, and the presenter later calls back into OnSucceedList
 * with a request-type string that picks which branch handles the result. curPage and loadingMore
 * are shared by the load-more listener, OnError and the list branch, so a failed page request can
 * be undone. Deletion goes through otherpos, the adapter index saved when the delete popup opens
 * and read again when the server confirms. A successful delete sets opationF, which makes
 * onDestroy send a "dynDetails" broadcast.
 */
package com.velvovex.concern.view.Actualize;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.adapter.concern.CommentListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.bean.concern.CommentListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.presenter.Actualize.CommentListPresenter;
import com.velvovex.concern.presenter.Interface.ICommentListPresenter;
import com.velvovex.concern.view.Interface.ICommentListView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BasePermissionActivity implements ICommentListView,View.OnClickListener {
    private LinearLayout comment_headImageLayout;
    private LinearLayout basetitle;
    private ImageView identitylogo;
    private ImageView identitylogoimage,base_title_back;
    private TextView commentuserName,base_title_name,commentContext,commenttime;
    private CircleImageView commentheadImage;
    private RecyclerView commentRecy;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsFooter classicsFooter;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private CommentBean commentBean;
    private ICommentListPresenter commentListPresenter;
    private CommentListAdapter commentListAdapter;
    private List<CommentListBean> commentListBeans;
    private BaseBean baseBean;
    private int uid = 0;
    /**
     * Page number of the last reply page requested: starts at 1, is raised by load-more, lowered
     * again when such a request fails, and reset to 1 after a successful reply.
     */
    private int curPage = 1;
    /**
     * True only while a load-more request is outstanding; tells OnError and the list branch
     * whether curPage must be stepped back.
     */
    private boolean loadingMore = false;
    /* 弹出评论窗口*/
    private View ReplyView;
    private EditText reply_edit;
    private View reply_view;
    private TextView reply_Send;
    private PopupWindow popupWindow;
    private FirshUserBean firshUserBean;
    private  Intent intent;
    /**
     * Adapter index of the reply chosen for deletion; -1 until delComment first runs, then read by
     * the confirm button and by the delete-success branch.
     */
    private int otherpos = -1;
    /*删除评论弹框*/
    private View delCommenView;
    private LinearLayout popwindow_cancel;
    private PopupWindow delCommentWindow;
    private View notsexView;
    private TextView select_Del;
    /**
     * Set once a delete succeeds; onDestroy checks it to send the broadcast and then clears it.
     */
    private boolean opationF = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        firshUserBean= BaseAppction.firshUserBean;
        builder=new LoadingDialog.Builder(CommentListActivity.this);
        dialog=builder.create();
        commentListPresenter=new CommentListPresenter(this);
        intent=getIntent();
        if(intent!=null){
            // The "CommentBean" extra supplies the comment id (getRid) and the comment author's id
            // (getRUid) used by every later request.
            commentBean = (CommentBean) intent.getSerializableExtra("CommentBean");
        }
        commentListPresenter.listAppDyreply(commentBean.getRid(),curPage);
        // initData must run before setOpation, because setOpation registers a callback on
        // commentListAdapter, which initData creates.
        initView();
        initData();
        setOpation();
    }
    private void initView() {
        comment_headImageLayout = (LinearLayout) findViewById(R.id.comment_headImageLayout);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        commentRecy = (RecyclerView) findViewById(R.id.comment_Recy);
        commenttime = (TextView) findViewById(R.id.comment_time);
        commentContext = (TextView) findViewById(R.id.comment_Context);
        commentuserName = (TextView) findViewById(R.id.comment_userName);
        commentheadImage = (CircleImageView) findViewById(R.id.comment_headImage);
        basetitle= (LinearLayout) findViewById(R.id.base_title);
        reply_edit = (EditText)findViewById(R.id.reply_edit);
        identitylogo = (ImageView) findViewById(R.id.identity_logo);
        identitylogoimage = (ImageView) findViewById(R.id.identity_logoimage);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.SmartRefreshLayout);
        classicsFooter = (ClassicsFooter)findViewById(R.id.ClassicsFooter);
        // Pull-to-refresh is turned off, so the footer load-more gesture is the only way to fetch
        // further pages.
        smartRefreshLayout.setEnableRefresh(false);
    }
    private void setOpation(){
        base_title_back.setOnClickListener(this);
        reply_edit.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so the presenter asks for the next one.
                // For example, from page 1 this asks for page 2, and a failure brings curPage back
                // to 1.
                curPage++;
                loadingMore = true;
                commentListPresenter.listAppDyreply(commentBean.getRid(),curPage);
            }
        });
        comment_headImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("uid",commentBean.getRUid());
                intent.putExtra("puid",BaseAppction.firshUserBean.getUid());//当前用户同UID
                intent.setClass(CommentListActivity.this,PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        commentListAdapter.setOnCallBack(new CommentListAdapter.onCallBack() {
            //进入个人主页
            @Override
            public void goHomePage(int pos) {
                Intent intent = new Intent();
                intent.putExtra("uid", commentListAdapter.getCommentBeans().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());//当前用户同UID
                intent.setClass(CommentListActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
            //删除回复
            @Override
            public void delComment(int pos, View view) {
                otherpos=pos;
                // The delete popup opens only when the logged-in user's uid equals the reply's
                // uid, so the gesture does nothing on other users' replies. otherpos is updated
                // either way.
                if (BaseAppction.firshUserBean.getUid() == commentListAdapter.getCommentBeans().get(pos).getUid()) {
                    delCommentWindow(view);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast goes out only if at least one delete succeeded on this screen, so
        // receivers registered for the "dynDetails" action learn that the reply list changed.
        if (opationF) {
            Intent intent = new Intent();
            intent.setAction("dynDetails");
            sendBroadcast(intent);
            opationF=false;
        }
    }
    private void initData() {
        base_title_name.setText(commentBean.getReplyCount()+"条回复");
        Glide.with(this).load(commentBean.getUimg())
                .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                .into(commentheadImage);
        ToolsUtil.setUstateSmall(this,identitylogo,identitylogoimage, commentBean.getUstate()+"");
        commentuserName.setText(commentBean.getUname()+"");
        commentContext.setText(commentBean.getRtext()+"");
        String upTime = FormatCurrentData.getTimeRange(commentBean.getRuptime());
        commenttime.setText(upTime+"");

        commentRecy.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        if (commentListBeans == null){
            commentListBeans = new ArrayList<>();
        }
        // The adapter starts with this list instance. Loaded pages reach it later through
        // setCommentBeans in the list branch.
        commentListAdapter = new CommentListAdapter(this,commentListBeans);
        commentRecy.setAdapter(commentListAdapter);


    }
    private void delCommentWindow(View view) {
        // The popup and its views are inflated once and reused on later calls. Width and height -1
        // (MATCH_PARENT) make it cover the window, and the final true makes it focusable.
        if (delCommentWindow == null) {
            delCommenView = getLayoutInflater().inflate(R.layout.dyn_del_layout, null);
            popwindow_cancel = (LinearLayout) delCommenView.findViewById(R.id.popwindow_cancel);
            notsexView = delCommenView.findViewById(R.id.popwindow_colse);
            select_Del = (TextView) delCommenView.findViewById(R.id.select_Del);
            delCommentWindow = new PopupWindow(delCommenView, -1, -1, true);
        }
        //在系统最上层弹出来
        delCommentWindow.setFocusable(true);
        delCommentWindow.setOutsideTouchable(true);
        delCommentWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        delCommentWindow.showAtLocation(view, Gravity.CENTER,0,0);
        delCommentWindow.showAsDropDown(view, 0, 0);
        //取消
        popwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCommentWindow.isShowing()) {
                    delCommentWindow.dismiss();
                }
            }
        });
        //点击半空隐藏
        notsexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCommentWindow.isShowing()) {
                    delCommentWindow.dismiss();
                }
            }
        });
        //删除评论
        select_Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the reply's getDrid and the current uid. The popup stays open until
                // the "删除回复" result arrives and closes it on success.
                commentListPresenter.deleteMyReviewitem(commentListAdapter.getCommentBeans().get(otherpos).getDrid(),BaseAppction.firshUserBean.getUid());
            }
        });
    }

    @Override
    public void OnError(Throwable e) {
        // A failed load-more steps curPage back so the next pull retries the same page; for
        // example, 3 after the pull becomes 2 again. Any other failure only stops the footer
        // animation.
        if (loadingMore) {
            curPage--;
            loadingMore = false;
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) { }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every result arrives as a BaseBean. ReqType, set by the presenter, picks the branch, and
        // status 0 means success in each branch.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            //删除回复
            case "删除回复":
                if (baseBean.getStatus() == 0) {
                    opationF = true;
                    ToastUtil.showToast(this, "删除成功");
                    // Removes the row at the saved otherpos, then notifies the whole list because
                    // the rows after it shift up.
                    commentListAdapter.getCommentBeans().remove(otherpos);
                    commentListAdapter.notifyDataSetChanged();
                    if (delCommentWindow != null && delCommentWindow.isShowing()) {
                        delCommentWindow.dismiss();
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            //回复列表
            case "评论列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    commentListBeans = (List<CommentListBean>) baseBean.getData();
                    if (commentListBeans.size() > 0) {
                        // On page 1 the adapter's existing items are cleared before the new ones
                        // are set, so a reload after replying starts from an empty adapter list.
                        if (curPage == 1) commentListAdapter.DelCommentBeans();
                        commentListAdapter.setCommentBeans(commentListBeans);
                    } else {
                        ToastUtil.showToast(this, "暂无更多回复");
                    }
                } else {
                    // A failed status on a load-more undoes the page step, the same way OnError
                    // does.
                    if (loadingMore) curPage--;
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                // Both outcomes end the pending load-more and stop the footer animation.
                loadingMore = false;
                smartRefreshLayout.finishLoadMore();
                break;
            //回复评论
            case "回复评论":
                if (baseBean.getStatus() == 0) {
                    // A successful reply resets paging and fetches page 1 again, which the list
                    // branch then clears and refills.
                    curPage = 1;
                    commentListPresenter.listAppDyreply(commentBean.getRid(),curPage);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;

        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only the false case is handled here; showLoading does the showing.
        if(!enable)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity();
                break;
                //回复评论
            case R.id.reply_edit:
                //弹出输入法
                InputMethodManager inputMgr3 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr3.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                setReplyView(v);
                break;
        }
    }

    public void setReplyView(View view) {
        if (popupWindow == null) {
            ReplyView = getLayoutInflater().inflate(R.layout.dyn_details_reply_layout, null);
            reply_view = ReplyView.findViewById(R.id.reply_view);
            // reply_edit is repointed from the layout's field to the popup's field, so the text
            // watcher and the send button below read the popup's text.
            reply_edit = (EditText) ReplyView.findViewById(R.id.reply_edit);
            reply_Send = (TextView) ReplyView.findViewById(R.id.reply_Send);
            popupWindow = new PopupWindow(ReplyView, -1, -1, true);
        }
        //在系统最上层弹出来
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
        popupWindow.showAsDropDown(view, 0, 0);

        // The icon gets explicit bounds because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        final Drawable drawable = getResources().getDrawable(R.mipmap.icon_edit_msg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Typing any character (count != 0) removes the left icon_edit_msg icon, and clearing the
        // field restores it. For example, typing "a" hides the icon; deleting that "a" empties the
        // field, and afterTextChanged puts the icon back.
        reply_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    reply_edit.setCompoundDrawables(null, null, null, null);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    reply_edit.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        //点击半空影藏弹出框
        reply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收起输入法
                InputMethodManager inputMgr2 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the popup is dismissed so it does not stay open
                // over the activity.
                inputMgr2.hideSoftInputFromWindow(view.getWindowToken(),0);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        reply_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast. Otherwise the reply is sent with the sender's uid
                // and name, the comment's rid and its author's RUid; the field is cleared and the
                // popup closed. The server result comes back as "回复评论".
                if (!reply_edit.getText().toString().equals("")){
                    commentListPresenter.addAppDyreply(firshUserBean.getUid(),commentBean.getRid(),reply_edit.getText().toString(),commentBean.getRUid(),firshUserBean.getUname());
                    reply_edit.setText("");
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }else {
                    ToastUtil.showToast(CommentListActivity.this,"您的评论消息不能为空哦.");
                }

            }
        });
    }
}
