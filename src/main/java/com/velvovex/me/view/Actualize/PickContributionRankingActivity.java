/*
 * Shows a ranking list for one pick and lets the user follow or unfollow the listed people or open
 * their home pages. onCreate reads uid and puid from the launching intent, asks the presenter for
 * the list, then builds the views. The presenter answers through OnSucceedList, where a
 * request-type string selects the branch, and through OnError. Follow taps go from the adapter
 * callback to the presenter, and onTpatistion ties each tap to its reply so the right row is
 * updated.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.PickContributionRankingAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.PickRankingBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.PickContributionRankingPersenter;
import com.velvovex.me.presenter.Interface.IPickContributionRankingPersenter;
import com.velvovex.me.view.Interface.IPickContributionRankingView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PickContributionRankingActivity extends BasePermissionActivity implements IPickContributionRankingView, View.OnClickListener {
    /**
     * Both start at -1, but onCreate overwrites them with the intent extras, where a missing extra
     * gives 0 rather than -1. puid is sent with every presenter call and to the opened home page.
     */
    private int uid = -1;
    private int puid = -1;
    /**
     * Row of the follow tap whose reply is still pending, or -1 when none is. Further follow taps
     * are ignored until that reply or an error arrives.
     */
    private int onTpatistion = -1;
    private LoadingDialog dialog;
    private ImageView base_title_back;
    private TextView base_title_name;
    private RecyclerView pick_contributionranking_RecyclerView;
    private LoadingDialog.Builder builder;
    private FirshUserBean firshUserBean;
    private Intent intent;
    private IPickContributionRankingPersenter pickContributionRankingPersenter;
    private List<PickRankingBean> pickRankingBeans;
    private PickContributionRankingAdapter pickContributionRankingAdapter;
    private BaseBean baseBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_contributionranking_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        builder = new LoadingDialog.Builder(this);
        firshUserBean = BaseAppction.firshUserBean;
        dialog = builder.create();
        intent = getIntent();
        if (intent!=null)
        {
            uid = intent.getIntExtra("uid",0);
            puid = intent.getIntExtra("puid",0);
        }
        pickContributionRankingPersenter = new PickContributionRankingPersenter(this);
        // The list is requested before initView creates the adapter. The ranking branch of
        // OnSucceedList writes into that adapter, so it depends on the reply arriving after
        // onCreate returns.
        pickContributionRankingPersenter.listPick(uid,puid);
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText(getResources().getString(R.string.pick)+"贡献榜");
        pick_contributionranking_RecyclerView = findViewById(R.id.pick_contributionranking_RecyclerView);
        // A zero change duration makes notifyItemChanged redraw a toggled row at once instead of
        // cross-fading it.
        pick_contributionranking_RecyclerView.getItemAnimator().setChangeDuration(0);
        pick_contributionranking_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // Gives the adapter an empty list to show until the ranking reply replaces it through
        // setPickRankingBeans.
        if (pickRankingBeans==null)
        {
            pickRankingBeans = new ArrayList<>();
        }
        pickContributionRankingAdapter = new PickContributionRankingAdapter(this,pickRankingBeans,firshUserBean);
        pick_contributionranking_RecyclerView.setAdapter(pickContributionRankingAdapter);


    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        pickContributionRankingAdapter.setRanking(new PickContributionRankingAdapter.onCallBack() {
            @Override
            public void onRanking(int position, String Follow) {
               // The follow reply carries no row index and is matched to onTpatistion. This guard
               // keeps a second tap from overwriting that row before the first reply or an error
               // clears it.
               if (onTpatistion != -1)
               {
                   return;
               }
               onTpatistion = position;
               // Follow is the row's current state as a string. "0" sends a follow request and any
               // other value sends an unfollow. The success branches write "1" or "0" back, so the
               // next tap on the same row does the opposite.
               if (Follow.equals("0"))
               {
                   pickContributionRankingPersenter.addFollwu(pickRankingBeans.get(position).getUid(),puid);
               }
               else
               {
                   pickContributionRankingPersenter.delFollwu(pickRankingBeans.get(position).getUid(),puid);
               }
            }

            @Override
            public void goUser(int pos) {
                Intent intent = new Intent();
                intent.setClass(PickContributionRankingActivity.this, PersonalHomepageActivity.class);
                // Reads the uid from the adapter's own list at the tapped position and forwards
                // this screen's puid to the home page.
                intent.putExtra("uid",pickContributionRankingAdapter.getData().get(pos).getUid());
                intent.putExtra("puid",puid);
                startActivity(intent);
            }
        });
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog, since showLoading shows it; a true argument does nothing.
        if (!enable)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        // Clearing onTpatistion lets the next follow tap through after a failed request.
        Log.e("XXX",String.valueOf(e.getMessage()));
        onTpatistion = -1;
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType)
        {
            case "添加关注":
                // A non-zero status leaves the row unchanged and shows nothing, but the pending
                // row is still cleared below.
                if (baseBean.getStatus()==0)
                {
                    ToastUtil.showToast(this,"关注成功");
                    pickContributionRankingAdapter.getData().get(onTpatistion).setFollow("1");
                    pickContributionRankingAdapter.notifyItemChanged(onTpatistion);
                }
                onTpatistion = -1;
                break;
            case "取消关注":
                if (baseBean.getStatus()==0)
                {
                    pickContributionRankingAdapter.getData().get(onTpatistion).setFollow("0");
                    pickContributionRankingAdapter.notifyItemChanged(onTpatistion);
                }
                onTpatistion = -1;
                break;
            case "pick排行榜":
                if (baseBean.getStatus()==0)
                {
                    if (baseBean.getData()!=null)
                    {
                        // The cast assumes the ranking data is a list of PickRankingBean. The
                        // field is replaced rather than filled, so onRanking reads its rows from
                        // this new list.
                        pickRankingBeans = (List<PickRankingBean>) baseBean.getData();
                        pickContributionRankingAdapter.setPickRankingBeans(pickRankingBeans);
                    }
                }
                break;
        }
    }
}
