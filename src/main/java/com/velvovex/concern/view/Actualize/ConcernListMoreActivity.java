/*
 * Shows a paged list of the users the logged-in user follows, and lets each row be followed or
 * unfollowed. onCreate asks the presenter for page 1 of the current uid's list, then builds the
 * RecyclerView and adapter and wires the listeners; the presenter answers through OnSucceedList,
 * whose request-type string picks the branch. curPage and loadingMore are shared by the load-more
 * listener and OnError, so a failed page request can be rolled back. A follow change remembers the
 * row index in postion, updates only that row on success and sets HomeActivity.RefrahConcern to 1.
 */
package com.velvovex.concern.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.adapter.me.MyAttentionListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.presenter.Actualize.ConcernListMorePresenter;
import com.velvovex.concern.presenter.Interface.IConcernListMorePresenter;
import com.velvovex.concern.view.Interface.IConcernListMoreView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ConcernListMoreActivity extends BasePermissionActivity implements IConcernListMoreView,View.OnClickListener {
    private TextView base_title_name;
    private ImageView base_title_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private FirshUserBean firshUserBean;
    private List<ConcernTopUserBean> concernTopUserBeans;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private IConcernListMorePresenter concernListMorePresenter;
    private int curPage = 1;
    private BaseBean baseBean;
    private MyAttentionListAdapter attentionListAdapter;
    /**
     * Row index of the last follow or unfollow tap, read when the server answer arrives.
     */
    private int postion;
    private boolean loadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_attentionlist_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder=new LoadingDialog.Builder(ConcernListMoreActivity.this);
        dialog=builder.create();
        concernListMorePresenter = new ConcernListMorePresenter(this);
        concernListMorePresenter.listFollowuser(firshUserBean.getUid(),curPage);
        concernTopUserBeans = new ArrayList<>();
        // initView creates attentionListAdapter, so it must run before setOpation registers the
        // adapter callback.
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        base_title_name =(TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("关注列表");
        base_title_back = (ImageView)findViewById(R.id.base_title_back);

        recyclerView  = (RecyclerView)findViewById(R.id.my_attention_RecyclerView);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);

        // The adapter starts with the empty list created in onCreate, and each loaded page is
        // handed over through setConcernTopUserBeans.
        attentionListAdapter = new MyAttentionListAdapter(this,concernTopUserBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(attentionListAdapter);
    }
    private void setOpation(){
        base_title_back.setOnClickListener(this);

        attentionListAdapter.setOnCallBack(new MyAttentionListAdapter.onCallBack() {
            // One Intent instance is reused for every row tap; its class and extras are
            // overwritten each time before the activity starts.
            Intent intent=new Intent();
            //进入个人主页
            @Override
            public void GoUser(int pos) {
                intent.setClass(ConcernListMoreActivity.this,PersonalHomepageActivity.class);
                intent.putExtra("uid",attentionListAdapter.getConcernTopUserBeans().get(pos).getUid());
                intent.putExtra("puid",firshUserBean.getUid());//当前用户同UID
                startActivity(intent);
            }
            //关注或取消关注
            @Override
            public void Goattention(int pos) {
                postion = pos;
                // ufollw 1 means the row is already followed, so the tap unfollows; any other
                // value follows. The answer returns as "取消关注" or "添加关注".
                if (attentionListAdapter.getConcernTopUserBeans().get(pos).getUfollw()==1) {
                    concernListMorePresenter.delFollwu(attentionListAdapter.getConcernTopUserBeans().get(pos).getUid(), firshUserBean.getUid());
                }else {
                    concernListMorePresenter.addFollwu(attentionListAdapter.getConcernTopUserBeans().get(pos).getUid(), firshUserBean.getUid());
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. OnError steps it back for a failed
                // load-more, for example from 2 back to 1, so the next pull retries that page.
                curPage++;
                loadingMore = true;
                concernListMorePresenter.listFollowuser(firshUserBean.getUid(),curPage);
            }
        });
    }
    private void initData(){
        // Pull-to-refresh is off, and the ClassicsFooter drives load-more, which is the only way
        // to fetch further pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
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
        baseBean=(BaseBean) bean;
        switch (ReqType){
            //更多关注列表
            case "更多关注列表":
                // The pending load-more ends whatever the status; a non-zero status only shows the
                // server message.
                loadingMore = false;
                if (baseBean.getStatus()==0){
                    // The new page replaces the field and is handed to the adapter only when it is
                    // non-empty; an empty page shows a toast instead.
                    concernTopUserBeans= (List<ConcernTopUserBean>) baseBean.getData();
                    if (concernTopUserBeans.size()>0){
                        attentionListAdapter.setConcernTopUserBeans(concernTopUserBeans);
                    }else {
                        ToastUtil.showToast(this,"暂无更多数据");
                    }
                }else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                smartRefreshLayout.finishLoadMore();
                break;
            //添加关注
            case "添加关注":
                if (baseBean.getStatus()==0){
                    // Marks the follow list as changed through HomeActivity's static flag, then
                    // flips only the tapped row's ufollw and redraws that row.
                    HomeActivity.RefrahConcern = 1;
                    ToastUtil.showToast(this,"关注成功");
                    attentionListAdapter.getConcernTopUserBeans().get(postion).setUfollw(1);
                    attentionListAdapter.notifyItemChanged(postion);
                }else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;
            //取消关注
            case "取消关注":
                if (baseBean.getStatus()==0){
                    // Works like the follow branch, but sets ufollw to 0 and shows no toast.
                    HomeActivity.RefrahConcern = 1;
                    attentionListAdapter.getConcernTopUserBeans().get(postion).setUfollw(0);
                    attentionListAdapter.notifyItemChanged(postion);
                }else {
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;


        }
    }


    @Override
    public void showProgress(boolean enable) {
        // Only hiding is handled here; showLoading shows the dialog.
        if(!enable)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
