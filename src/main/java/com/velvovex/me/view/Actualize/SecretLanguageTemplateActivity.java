/*
 * Shows a paged list of voice templates for the user passed in the launching intent, and opens a
 * details screen for a chosen item. onCreate reads that user, creates the presenter and requests
 * page 1, then finds the views, attaches the adapter and wires the listeners. The presenter
 * reports back through OnSucceedList, OnError, showLoading and showProgress. Those callbacks share
 * curPage with the load-more listener: the listener raises it before each request, and the
 * callbacks use it to pick between replacing and appending, and to decide when to show an empty or
 * error panel.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.other.SecretLanguageTemplateAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.VoicetemplateBean;
import com.velvovex.bean.user.FanUserInfoBean;
import com.velvovex.me.presenter.Actualize.SecretLanguageTemplatePrepenter;
import com.velvovex.me.presenter.Interface.ISecretLanguageTemplatePrepenter;
import com.velvovex.me.view.Interface.ISecretLanguageTemplateView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SecretLanguageTemplateActivity extends BasePermissionActivity implements ISecretLanguageTemplateView, View.OnClickListener {
    private BaseBean baseBean;
    private ISecretLanguageTemplatePrepenter secretLanguageTemplatePrepenter;
    /**
     * One-based index of the last page requested. Its value of 1 marks the first load, which
     * clears the adapter and may show the empty or error panels.
     */
    private int curPage = 1;
    private LinearLayout DataLayout;
    /**
     * Handed to the adapter when it is built. OnSucceedList later points this field at each page's
     * data, so the adapter's own list is what GoBuy reads.
     */
    private List<VoicetemplateBean> voicetemplateBeans;
    private RecyclerView RecyclerViewitem;
    private SmartRefreshLayout waveswiperefreshlayout;
    private LoadingDialog.Builder builder;
    public LoadingDialog dialog;
    private ImageView base_title_back;
    private TextView base_title_name;
    private SecretLanguageTemplateAdapter secretLanguageTemplateAdapter;
    private FanUserInfoBean fanUserInfoBean;
    private Intent intent;
    /**
     * DataLayout and Data_Layout are both looked up from R.id.Data_Layout, so they hold the same
     * view. Only Data_Layout is ever toggled.
     */
    private LinearLayout NoWork, NoData, Data_Layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyinsecret_template_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        if (intent != null) {
            // The launching intent must carry this extra, because the first request and every
            // load-more call getUid on it. The same bean is also forwarded to the details screen.
            fanUserInfoBean = intent.getParcelableExtra("fanUserInfoBean");
        }
        if (voicetemplateBeans == null) {
            voicetemplateBeans = new ArrayList<>();
        }
        secretLanguageTemplatePrepenter = new SecretLanguageTemplatePrepenter(this);
        secretLanguageTemplatePrepenter.list_Voice_me(fanUserInfoBean.getUid(), curPage);
        initView();
        initData();
        setOpation();
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        secretLanguageTemplateAdapter.setCallBack(new SecretLanguageTemplateAdapter.onCallBack() {
            @Override
            public void GoBuy(int pos) {
                Intent intent = new Intent();
                intent.setClass(SecretLanguageTemplateActivity.this, SecretLanguageTemplateDetailsActivity.class);
                intent.putExtra("voicetemplateBean", (Parcelable) secretLanguageTemplateAdapter.getVoicetemplateBeans().get(pos));
                intent.putExtra("fanUserInfoBean", fanUserInfoBean);
                startActivity(intent);
            }
        });
        waveswiperefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request and is rolled back when OnError
                // runs.
                curPage++;
                secretLanguageTemplatePrepenter.list_Voice_me(fanUserInfoBean.getUid(), curPage);
            }
        });
    }

    private void initView() {
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("密语");
        DataLayout = findViewById(R.id.Data_Layout);
        waveswiperefreshlayout = findViewById(R.id.wave_swipe_refresh_layout);
        RecyclerViewitem = findViewById(R.id.RecyclerView_item);
        RecyclerViewitem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        NoWork = findViewById(R.id.NoWork);
        NoData = findViewById(R.id.NoData);
        Data_Layout = findViewById(R.id.Data_Layout);
    }

    /**
     * Pull-to-refresh is turned off here, so pages only grow through load-more.
     */
    private void initData() {
        secretLanguageTemplateAdapter = new SecretLanguageTemplateAdapter(this, voicetemplateBeans);
        RecyclerViewitem.setAdapter(secretLanguageTemplateAdapter);
        waveswiperefreshlayout.setEnableRefresh(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                // Closes through AppManager, which this activity joined in onCreate.
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Any successful reply hides the network-error panel, even one that ends with no data.
        NoWork.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "语音模板":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // The payload is cast to a list of VoicetemplateBean and kept in the field.
                    voicetemplateBeans = (List<VoicetemplateBean>) baseBean.getData();
                    if (voicetemplateBeans.size() > 0) {
                        // The first page replaces whatever the adapter already shows
                        if (curPage == 1) {
                            secretLanguageTemplateAdapter.Del();
                        }
                        // On page 1 the adapter has just been cleared by Del, so this page becomes
                        // the whole list. On later pages it is handed over after the earlier ones.
                        secretLanguageTemplateAdapter.setVoicetemplateBeans(voicetemplateBeans);
                    } else {
                        // An empty page means the end of the list. For example, if page 3 comes
                        // back empty, curPage stays at 3 and load-more is switched off, so no page
                        // 4 is ever requested.
                        ToastUtil.showToast(this, "暂无更多数据");
                        waveswiperefreshlayout.setEnableLoadMore(false);
                    }
                } else {
                    // A bad status or null data on the first page shows the empty view.
                    if (curPage == 1) {
                        Data_Layout.setVisibility(View.GONE);
                        NoData.setVisibility(View.VISIBLE);
                    }
                }
                // This ends the load-more footer on every success path. OnError ends it as well.
                waveswiperefreshlayout.finishLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        // If load-more moved curPage from 2 to 3 and that request fails, it drops back to 2, so
        // the next pull asks for page 3 again. A failure on page 1 shows the network-error panel
        // instead and hides the others.
        if (curPage > 1) {
            curPage--;
        } else {
            NoWork.setVisibility(View.VISIBLE);
            NoData.setVisibility(View.GONE);
            Data_Layout.setVisibility(View.GONE);
        }
        waveswiperefreshlayout.finishLoadMore();
    }

    @Override
    public void showProgress(boolean endloading) {
        // Only a false argument dismisses the loading dialog that showLoading opened. A true
        // argument leaves it on screen.
        if (!endloading) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
