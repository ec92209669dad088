/*
 * Shows one ranking list page by page, with the signed-in user's own rank in a header row above
 * it. On creation the fragment builds a presenter bound to itself, requests page 1, and receives
 * every result through OnSucceedList, where a request-type string picks the branch. Row callbacks
 * from the adapter start follow, unfollow and gift requests, and the follow branches later update
 * the row recorded in position. Load-more moves curPage forward before asking and uses loadingMore
 * to roll it back when that request fails.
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 实习生排行榜
 */
public class RankingItemTraineeFragment extends BaseFragment implements IRankingListView {
    private RecyclerView homerankingRecyclerView;//列表
    private IRankingListPreseter rankingListPreseter;//逻辑处理层
    private RankingListAdapter rankingListAdapter;//列表适配器
    private CircleImageView homerenkingImage;//用户头像
    private TextView pickrankingpickName;
    private TextView userNtop;//头排行名词
    /**
     * Index of the row whose follow button was tapped last; the follow and unfollow result
     * branches read it, so each answer is applied to whichever row was tapped most recently.
     */
    private int position = -1;
    private TextView pickrankinguserName;
    private LoadingDialog.Builder loadBuilder;
    private LoadingDialog dialog;
    private ImageView identitylogo;//认证
    private ImageView identitylogoimage;
    private PickMeDialog pickMeDialog;//选MEDialog
    private TextView countTextView;//Dialog控件数值
    private BaseBean baseBean;//状态
    private BaseTopUserMoreBean baseTopUserMoreBean;//排行混装
    private List<TopUserMoreBean> topUserMoreBeans;//排行列表集合
    private LinearLayout linearLayoutSelf;//自己
    /**
     * Kept as text but passed through Integer.parseInt on every list request, so it must stay a
     * decimal integer; "0" sends ranking type 0.
     */
    private String ustate = "0";//排行类型
    /**
     * Page number sent with each list request; it starts at 1, rises before a load-more and falls
     * back on failure, so a failed page 2 returns it to 1 and the next pull asks for 2 again.
     */
    private int curPage = 1;//页数
    /**
     * True only between onLoadMore and its answer; the first request at creation leaves it false,
     * so a failure there does not lower curPage below 1.
     */
    private boolean loadingMore;//加载更多请求进行中
    private SmartRefreshLayout smartRefreshLayout;//刷新布局

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because setData and setOpation use the found views, and setData
        // builds the adapter that setOpation attaches its callbacks to.
        View view = inflater.inflate(R.layout.rking_item_layout, container, false);
        rankingListPreseter = new RankingListPresenter(this);
        loadBuilder = new LoadingDialog.Builder(getActivity());
        dialog = loadBuilder.create();
        initView(view);
        setData();
        setOpation();

        return view;
    }

    private void initView(View view) {
        linearLayoutSelf = (LinearLayout) view.findViewById(R.id.linearLayout_Self);
        pickrankingpickName = (TextView) view.findViewById(R.id.pick_ranking_pickName);
        identitylogoimage = (ImageView) view.findViewById(R.id.identity_logoimage);
        pickrankinguserName = (TextView) view.findViewById(R.id.pick_ranking_userName);
        identitylogo = (ImageView) view.findViewById(R.id.identity_logo);
        homerenkingImage = (CircleImageView) view.findViewById(R.id.home_renking_Image);
        userNtop = (TextView) view.findViewById(R.id.user_Ntop);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        homerankingRecyclerView = (RecyclerView) view.findViewById(R.id.home_ranking_RecyclerView);
    }

    /**
     * 加载数据
     */
    private void setData() {
        // First page request: the signed-in user's uid, the parsed ranking type and curPage, which
        // is 1 at this point.
        rankingListPreseter.listHomeTOP_M(BaseAppction.firshUserBean.getUid(), Integer.parseInt(ustate), curPage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homerankingRecyclerView.setLayoutManager(linearLayoutManager);
        // Only a starting value; each successful list response replaces this reference with the
        // list it carries.
        if (topUserMoreBeans == null) {
            topUserMoreBeans = new ArrayList<>();
        }
        rankingListAdapter = new RankingListAdapter(getActivity());
        homerankingRecyclerView.setAdapter(rankingListAdapter);
        // Pull-to-refresh is switched off, so the footer's load-more, wired in setOpation, is the
        // only way to fetch further pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    /**
     * 设置监听
     */
    private void setOpation() {
        rankingListAdapter.setOnCallback(new RankingListAdapter.Callback() {
            @Override
            public void goPickMe(int pos) {
                ShowDialog(pos);
            }

            @Override
            public void goFollow(int pos) {
                // The tapped index is stored before the request so the later result branch knows
                // which row to change.
                position = pos;
                // A follow flag of 0 means not yet followed, so the tap adds a follow; any other
                // value removes it.
                if (rankingListAdapter.getTopUserMoreBeans().get(pos).getFollow() == 0) {
                    rankingListPreseter.addFollwu(rankingListAdapter.getTopUserMoreBeans().get(pos).getUid(), BaseAppction.firshUserBean.getUid());
                } else {
                    rankingListPreseter.delFollwu(rankingListAdapter.getTopUserMoreBeans().get(pos).getUid(), BaseAppction.firshUserBean.getUid());
                }
            }

            @Override
            public void goUser(int pos) {
                // Opens the tapped user's profile, passing that user's uid as "uid" and the
                // viewer's uid as "puid".
                Intent intent = new Intent();
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                intent.putExtra("uid", rankingListAdapter.getTopUserMoreBeans().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so it carries the next page number; OnError and
                // the failed-status branch undo the step.
                curPage++;
                loadingMore = true;
                rankingListPreseter.listHomeTOP_M(BaseAppction.firshUserBean.getUid(), Integer.parseInt(ustate), curPage);
            }
        });
    }

    @Override
    protected void lazyLoadData() {

    }

    private void setFanUserBean(BaseTopUserMoreBean baseTopUserMoreBean) {

        // The empty-string prefix turns the rank into text before it is shown.
        userNtop.setText("" + baseTopUserMoreBean.getNumbertop());
        Glide.with(this).load(baseTopUserMoreBean.getUimg()).apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon)).into(homerenkingImage);
        pickrankinguserName.setText(baseTopUserMoreBean.getUname());
        pickrankingpickName.setText(getResources().getString(R.string.pick) + ":" + baseTopUserMoreBean.getUfollow());
        // The user state goes in as text and selects the identity badge images.
        ToolsUtil.setUstateBigDouble(getActivity(), identitylogo, identitylogoimage, "" + baseTopUserMoreBean.getUstate());
    }

    @Override
    public void OnError(Throwable error) {
        // Stops the footer spinner when a request fails; a failed load-more gives its page back.
        if (loadingMore) {
            curPage--;
            loadingMore = false;
        }
        // Called on every error, so the footer spinner also stops when no load-more was pending.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List bean, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Each result is tagged with a request-type string; a type not listed here is ignored.
        switch (ReqType) {
            case "排行榜列表":
                baseTopUserMoreBean = (BaseTopUserMoreBean) bean;
                // Status 0 marks success; a null user name means the response carries no own-rank
                // entry, so the header row is hidden.
                if (baseTopUserMoreBean.getStatus() == 0) {
                    if (baseTopUserMoreBean.getUname() != null) {
                        linearLayoutSelf.setVisibility(View.VISIBLE);
                        setFanUserBean(baseTopUserMoreBean);
                    } else {
                        linearLayoutSelf.setVisibility(View.GONE);
                    }
                    if (baseTopUserMoreBean.getStatus() == 0 && baseTopUserMoreBean.getData() != null) {
                        topUserMoreBeans = (List<TopUserMoreBean>) baseTopUserMoreBean.getData();
                        // A non-empty page goes to the adapter; an empty one shows a no-more-data
                        // toast and turns load-more off, so the footer stops requesting.
                        if (topUserMoreBeans.size() > 0) {
                            rankingListAdapter.setTopUserMoreBeans(topUserMoreBeans);
                        } else {
                            ToastUtil.showToast(getActivity(), "暂无更多数据");
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A non-zero status shows the server message and, if this was a load-more,
                    // steps curPage back to the page already shown.
                    ToastUtil.showToast(getActivity(), baseTopUserMoreBean.getMessage());
                    if (loadingMore) {
                        curPage--;
                    }
                }
                // Cleared and the footer stopped after every list response, whether it succeeded
                // or not.
                loadingMore = false;
                smartRefreshLayout.finishLoadMore();
                break;
            case "pickMe":
                baseBean = (BaseBean) bean;
                // The gift dialog closes only on success, so after a failure it stays open for
                // another try.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(getActivity(), "赠送成功");
                    if (pickMeDialog != null && pickMeDialog.isShowing()) {
                        pickMeDialog.dismiss();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "取消关注":
                baseBean = (BaseBean) bean;
                if (baseBean.getStatus() == 0) {
                    // Sets the shared static flag on HomeActivity to 1 after a successful
                    // unfollow.
                    HomeActivity.RefrahConcern = 1;
                    ToastUtil.showToast(getActivity(), "取消关注成功");
                    // Local update without refetching: the follow flag drops to 0 and the count
                    // falls by one, e.g. 25 becomes 24, then only that row is redrawn.
                    rankingListAdapter.getTopUserMoreBeans().get(position).setFollow(0);
                    int Follow = rankingListAdapter.getTopUserMoreBeans().get(position).getUfollow();
                    rankingListAdapter.getTopUserMoreBeans().get(position).setUfollow(Follow - 1);
                    rankingListAdapter.notifyItemChanged(position);
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "添加关注":
                baseBean = (BaseBean) bean;
                if (baseBean.getStatus() == 0) {
                    // Sets the shared static flag on HomeActivity to 1 after a successful follow.
                    HomeActivity.RefrahConcern = 1;
                    ToastUtil.showToast(getActivity(), "关注成功");
                    // Mirror of the unfollow branch: flag set to 1 and the count raised by one,
                    // e.g. 24 becomes 25.
                    rankingListAdapter.getTopUserMoreBeans().get(position).setFollow(1);
                    rankingListAdapter.getTopUserMoreBeans().get(position).setUfollow(
                            rankingListAdapter.getTopUserMoreBeans().get(position).getUfollow() + 1);
                    rankingListAdapter.notifyItemChanged(position);
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
        }
    }


    /**
     * 送MEDailog
     */
    private void ShowDialog(final int pos) {
        // A new dialog is built on every tap; the field keeps the latest one so the pickMe result
        // branch can dismiss it.
        pickMeDialog = new PickMeDialog(getActivity());
        pickMeDialog.setMessage("" + "赠送" + getResources().getString(R.string.pick));
        pickMeDialog.show();
        countTextView = pickMeDialog.getCountView();
        pickMeDialog.setYesOnclickListener("确定", new PickMeDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The amount is read from the dialog's count view; 10 or more sends the request
                // with the amount as text, e.g. 12 sends "12", while 9 only shows the
                // minimum-amount toast.
                int Count = Integer.parseInt(countTextView.getText().toString());
                if (Count >= 10) {
                    rankingListPreseter.addPick(BaseAppction.firshUserBean.getUid(), rankingListAdapter.getTopUserMoreBeans().get(pos).getUid(), "" + Count);
                } else {
                    ToastUtil.showToast(getActivity(), "赠送最小值为" + 10 + "个" + getResources().getString(R.string.pick));
                }
            }
        });
        pickMeDialog.setNoOnclickListener("取消", new PickMeDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (pickMeDialog.isShowing()) {
                    pickMeDialog.dismiss();
                }
            }
        });
        pickMeDialog.setCountOnclickListener(new PickMeDialog.onCountOnclickListener() {
            @Override
            public void onCountClick(View view) {
                countTextView = (TextView) view;
                // When the count reads "0" or is empty it is reset to "1" and a toast is shown.
                if (countTextView.getText().toString().equals("0") || countTextView.getText().toString().equals("")) {
                    countTextView.setText("1");
                    ToastUtil.showToast(getActivity(), "赠送的" + getResources().getString(R.string.pick) + "不能小于10");
                }
            }
        });

    }

    @Override
    public void showProgress(boolean progress) {
        // Only a false argument acts, closing the loading dialog; showing it is left to
        // showLoading.
        if (!progress) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
