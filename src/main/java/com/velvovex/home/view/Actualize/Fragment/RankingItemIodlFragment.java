/*
 * Shows a paged ranking of users plus a row with the current user's own place, and lets the user
 * follow or unfollow a listed user, open their profile, or send them a count of picks.
 * onCreateView builds the presenter and loading dialog, binds the views, requests page 1 and wires
 * the adapter callbacks and the load-more listener. Requests go through RankingListPresenter, and
 * results come back through OnSucceedList with a request-type string that chooses the branch, or
 * through OnError. The position field carries a follow tap over to its response, and curPage
 * tracks the page last asked for.
 */
package com.velvovex.home.view.Actualize.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.adapter.home.RankingListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.home.BaseTopUserMoreBean;
import com.velvovex.bean.home.TopUserMoreBean;
import com.velvovex.home.presenter.Actualize.RankingListPresenter;
import com.velvovex.home.presenter.Interface.IRankingListPreseter;
import com.velvovex.home.view.Interface.IRankingListView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.dioalogUtil.PickMeDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RankingItemIodlFragment extends BaseFragment implements IRankingListView {

    /**
     * Row index of the last follow or unfollow tap; it stays -1 until goFollow runs, and the
     * follow branches of OnSucceedList read it to update that row.
     */
    private  int position=-1;
    private IRankingListPreseter rankingListPreseter;
    private RecyclerView homerankingRecyclerView;
    private RankingListAdapter rankingListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Held as a string and parsed to the int 1 on each ranking request.
     */
    private String ustate="1";
    private List<TopUserMoreBean> topUserMoreBeans;
    /**
     * Page number sent with each ranking request; it starts at 1, goes up before each load-more
     * request and comes back down in OnError if that request fails.
     */
    private int curPage=1;
    private BaseTopUserMoreBean baseTopUserMoreBean;
    private CircleImageView homerenkingImage;
    private TextView userNtop;
    private TextView pickrankinguserName;
    private ImageView identitylogo;
    private TextView pickrankingpickName;
    private ImageView identitylogoimage;
    private LoadingDialog.Builder loadBuilder;
    private LoadingDialog dialog;
    private BaseBean baseBean;
    private PickMeDialog pickMeDialog;
    private TextView countTextView;
    private  LinearLayout linearLayoutSelf;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter and dialog are built before setData because setData sends the first
        // request right away, and showLoading expects dialog to exist.
        View view = inflater.inflate(R.layout.rking_item_layout,container, false);
        rankingListPreseter=new RankingListPresenter(this);
        loadBuilder =new  LoadingDialog.Builder(getActivity());
        dialog = loadBuilder.create();
        initView(view);
        setData();
        setOpation();
        return view;
    }
    private void initView(View view) {
        linearLayoutSelf= (LinearLayout) view.findViewById(R.id.linearLayout_Self);
        pickrankingpickName= (TextView) view.findViewById(R.id.pick_ranking_pickName);
        identitylogoimage= (ImageView) view.findViewById(R.id.identity_logoimage);
        pickrankinguserName= (TextView) view.findViewById(R.id.pick_ranking_userName);
        identitylogo= (ImageView) view.findViewById(R.id.identity_logo);
        homerenkingImage= (CircleImageView) view.findViewById(R.id.home_renking_Image);
        userNtop= (TextView) view.findViewById(R.id.user_Ntop);
        smartRefreshLayout= (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        homerankingRecyclerView= (RecyclerView) view.findViewById(R.id.home_ranking_RecyclerView);
    }
    private void setData() {
        // The first page is requested here, from onCreateView, so the empty lazyLoadData plays no
        // part in loading.
        rankingListPreseter.listHomeTOP_M(BaseAppction.firshUserBean.getUid(),Integer.parseInt(ustate),curPage);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homerankingRecyclerView.setLayoutManager(linearLayoutManager);
        if (topUserMoreBeans==null) {
            topUserMoreBeans=new ArrayList<>();
        }
        rankingListAdapter=new RankingListAdapter(getActivity());
        homerankingRecyclerView.setAdapter(rankingListAdapter);
        // Pull-to-refresh is off and only the footer's load-more is used, so pages are only ever
        // added through onLoadMore.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    private void setOpation() {
        rankingListAdapter.setOnCallback(new RankingListAdapter.Callback() {
            @Override
            public void goPickMe(int pos) {
                ShowDialog(pos);
            }

            @Override
            public void goFollow(int pos) {
                // The tapped row is stored because the presenter answers later through
                // OnSucceedList, which has no row index of its own.
                position=pos;
                // The row's follow value picks the request: 0 sends a follow, and any other value
                // sends an unfollow.
                if (rankingListAdapter.getTopUserMoreBeans().get(pos).getFollow()== 0) {
                    rankingListPreseter.addFollwu(rankingListAdapter.getTopUserMoreBeans().get(pos).getUid(),BaseAppction.firshUserBean.getUid());
                }else {
                    rankingListPreseter.delFollwu(rankingListAdapter.getTopUserMoreBeans().get(pos).getUid(),BaseAppction.firshUserBean.getUid());
                }
            }

            @Override
            public void goUser(int pos) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                // Both the listed user's uid and the current user's uid go to the profile screen,
                // as extras "uid" and "puid".
                intent.putExtra("uid",rankingListAdapter.getTopUserMoreBeans().get(pos).getUid());
                intent.putExtra("puid",BaseAppction.firshUserBean.getUid());
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so for example a second scroll to the end
                // asks for page 3.
                curPage++;
                rankingListPreseter.listHomeTOP_M(BaseAppction.firshUserBean.getUid(),Integer.parseInt(ustate),curPage);
            }
        });
    }

    @Override
    protected void lazyLoadData() {

    }




    /**
     * List results are not used here; every result this fragment handles comes through the Object
     * overload below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        switch (ReqType){
            // Ranking-page branch: status 0 means success, and any other status only shows the
            // server's message.
            case "排行榜列表":
                baseTopUserMoreBean= (BaseTopUserMoreBean) bean;
                if (baseTopUserMoreBean.getStatus()==0) {
                    // The current user's own row is shown only when the response carries a user
                    // name; otherwise it is hidden.
                    if (baseTopUserMoreBean.getUname()!=null) {
                        linearLayoutSelf.setVisibility(View.VISIBLE);
                        setFanUserBean(baseTopUserMoreBean);
                    }else {
                        linearLayoutSelf.setVisibility(View.GONE);
                    }
                    if (baseTopUserMoreBean.getStatus()==0&&baseTopUserMoreBean.getData()!=null) {

                        // The list from this response is handed to the adapter whole. An empty
                        // list instead shows a toast and turns load-more off, so no more pages are
                        // asked for.
                        topUserMoreBeans= (List<TopUserMoreBean>) baseTopUserMoreBean.getData();
                        if (topUserMoreBeans.size()>0) {
                            rankingListAdapter.setTopUserMoreBeans(topUserMoreBeans);
                        }else {
                            ToastUtil.showToast(getActivity(),"暂无更多数据");
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    ToastUtil.showToast(getActivity(),baseTopUserMoreBean.getMessage());
                }
                // The footer is closed after every ranking response, whether it succeeded or not,
                // so the loading state never stays stuck.
                smartRefreshLayout.finishLoadMore();
                break;
            // Pick-sending branch: on success the dialog is closed, and on failure it stays open
            // with the server's message.
            case "pickMe":
                baseBean= (BaseBean) bean;
                if (baseBean.getStatus()==0) {
                    ToastUtil.showToast(getActivity(),"赠送成功");
                    if (pickMeDialog!=null&&pickMeDialog.isShowing()) {
                        pickMeDialog.dismiss();
                    }
                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
            case "添加关注":
                baseBean= (BaseBean) bean;
                if (baseBean.getStatus()==0) {
                    // A static flag on HomeActivity is set after each successful follow change.
                    // Both follow branches set it.
                    HomeActivity.RefrahConcern=1;
                    ToastUtil.showToast(getActivity(),"关注成功");
                  // The row is updated on the client instead of being reloaded: follow becomes 1
                  // and the follower count goes up by one, for example 5 to 6, and then only that
                  // row is redrawn.
                  rankingListAdapter.getTopUserMoreBeans().get(position).setFollow(1);
                    rankingListAdapter.getTopUserMoreBeans().get(position).setUfollow(rankingListAdapter.getTopUserMoreBeans().get(position).getUfollow()+1);
                    rankingListAdapter.notifyItemChanged(position);
                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
            case "取消关注":
                baseBean= (BaseBean) bean;
                if (baseBean.getStatus()==0) {
                    HomeActivity.RefrahConcern=1;
                    ToastUtil.showToast(getActivity(),"取消关注成功");
                   // The reverse of the follow branch: follow becomes 0 and the count goes down by
                   // one, for example 6 to 5.
                   rankingListAdapter.getTopUserMoreBeans().get(position).setFollow(0);
                    int Follow=rankingListAdapter.getTopUserMoreBeans().get(position).getUfollow();
                    rankingListAdapter.getTopUserMoreBeans().get(position).setUfollow(Follow-1);
                     rankingListAdapter.notifyItemChanged(position);

                }else {
                    ToastUtil.showToast(getActivity(),baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Failed requests also close the footer. A failed load-more steps the page counter back.
        if (smartRefreshLayout.getState()==RefreshState.Loading) {
            curPage--;
        }
        smartRefreshLayout.finishLoadMore();
    }

    private void setFanUserBean(BaseTopUserMoreBean baseTopUserMoreBean) {
        // Concatenating with an empty string makes the numeric rank a String, which setText needs
        // so it does not treat an int as a resource id.
        userNtop.setText(""+baseTopUserMoreBean.getNumbertop());
        // The default icon is used both while the avatar loads and if it fails to load.
        Glide.with(this).load(baseTopUserMoreBean.getUimg()).apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon)).into(homerenkingImage);
        pickrankinguserName.setText(baseTopUserMoreBean.getUname());
        pickrankingpickName.setText(getResources().getString(R.string.pick)+":"+baseTopUserMoreBean.getUfollow());
        // The user's state is turned into a string and passed to ToolsUtil, which sets both
        // identity image views.
        ToolsUtil.setUstateBigDouble(getActivity(),identitylogo,identitylogoimage, baseTopUserMoreBean.getUstate()+"");
    }
    @Override
    public void showProgress(boolean enable) {
        // Only false does anything, by closing the dialog; true leaves it as it is, and
        // showLoading is what opens it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * 排行榜赠送Me
     */
    private void ShowDialog(final int pos) {

        // A new dialog is made on each tap and replaces the field, so the pick branch of
        // OnSucceedList always closes the most recent one.
        pickMeDialog =  new PickMeDialog(getActivity());
        pickMeDialog.setMessage("赠送"+getResources().getString(R.string.pick));
        pickMeDialog.show();
        // The dialog's count view is taken as the default input, and onCountClick may later
        // replace it with whichever view was clicked.
        countTextView= pickMeDialog.getCountView();
        pickMeDialog.setYesOnclickListener( "确定",  new PickMeDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The yes handler reads whichever count view was last assigned. Input that is not
                // a number counts as 0.
                int Count;
                try {
                    Count =Integer.parseInt(countTextView.getText().toString());
                } catch (NumberFormatException e) {
                    Count =0;
                }
                // At least 10 picks are needed: for example "25" sends "25" to addPick for the row
                // at pos, while "7" or "abc" (read as 0) shows the minimum-value toast and sends
                // nothing.
                if (Count>=10) {
                    rankingListPreseter.addPick(BaseAppction.firshUserBean.getUid(),rankingListAdapter.getTopUserMoreBeans().get(pos).getUid(),Count+"");
                }else {
                    ToastUtil.showToast(getActivity(),"赠送最小值为10个"+getResources().getString(R.string.pick));
                }
            }
        });
        pickMeDialog.setNoOnclickListener("取消", new PickMeDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                // The check stops dismiss from running on a dialog that is already closed.
                if (pickMeDialog.isShowing()) {
                    pickMeDialog.dismiss();
                }
            }
        });
        pickMeDialog.setCountOnclickListener(new PickMeDialog.onCountOnclickListener() {
            @Override
            public void onCountClick(View view) {
                countTextView= (TextView) view;
                // An empty or "0" count is reset to "1" with a warning toast. That value is still
                // below 10, so onYesClick will still refuse it until the user enters more.
                if(countTextView.getText().toString().equals("0")||countTextView.getText().toString().equals("")){
                    countTextView.setText("1");
                    ToastUtil.showToast(getActivity(),"赠送的"+getResources().getString(R.string.pick)+"不能小于10");
                }
            }
        });

    }
}
