/*
 * Shows the works of the user whose id is in PersonalHomepageActivity.childUid in two lists: a
 * horizontal strip of MVs, requested once with listMV, and a vertical music list requested by page
 * with listMP3. onCreateView builds both lists and wires the "more" link and MV taps. It then
 * registers a receiver for the "works" broadcast and sends both requests. Each reply comes back
 * through OnSucceedList with its own request label. setCurPage and the broadcast request only
 * music again. Music playback is stopped through the music adapter's playEndOrFail in onPause,
 * onStop, onDestroyView and onDestroy.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.PersonalWorksMVAdapter;
import com.velvovex.adapter.me.PersonalWorksMusicAdapter;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.me.presenter.Actualize.PersonalWorksListPrepenter;
import com.velvovex.me.presenter.Interface.IPersonalWorksListPrepenter;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Actualize.WorkMvListActivity;
import com.velvovex.me.view.Interface.IPersonalWorksListView;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalWorksListFragment extends Fragment implements IPersonalWorksListView {

    private View view = null;
    private IPersonalWorksListPrepenter personalWorksListPrepenter;
    private RecyclerView personal_works_mv_RecyclerView;
    private PersonalWorksMVAdapter personalWorksMVAdapter;
    private RecyclerView personal_works_music_RecyclerView;
    private PersonalWorksMusicAdapter personalWorksMusicAdapter;
    private BaseBean baseBean;
    private List<WorkBean> worksMVBeans;
    private List<WorkBean> workMP3Beans;
    private LinearLayout works_MvMore;
    private LinearLayout works_MusicMore;
    /**
     * Only music requests send this page. OnSucceedList also checks it, so the empty state is
     * shown only on page 1.
     */
    private int curPage = 1;//默认是第一页
    private LinearLayout Data_Layout;
    private LinearLayout NoData;
    private IntentFilter intentFilter;
    private SmaRe smaRe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personal_works_layout, container, false);
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        intentFilter = new IntentFilter();
        intentFilter.addAction("works");
        smaRe = new SmaRe();
        // Registered on the host activity; onDestroyView unregisters it from that activity.
        getActivity().registerReceiver(smaRe, intentFilter);
        // initView must run before setOpation, which uses works_MvMore and personalWorksMVAdapter
        // created there.
        initView(view);
        setOpation();
        personalWorksListPrepenter = new PersonalWorksListPrepenter(this);
        // The two requests are separate. OnSucceedList handles each reply on its own, then
        // recomputes the empty state from both lists.
        personalWorksListPrepenter.listMV(PersonalHomepageActivity.childUid);
        personalWorksListPrepenter.listMP3(PersonalHomepageActivity.childUid, curPage);
        return view;
    }

    private void initView(View view) {
        // Both adapters start on these empty lists; replies replace the fields and pass the new
        // lists through the adapters' setters.
        worksMVBeans = new ArrayList<>();
        workMP3Beans = new ArrayList<>();
        //MV
        personal_works_mv_RecyclerView = (RecyclerView) view.findViewById(R.id.personal_works_mv_RecyclerView);
        personal_works_mv_RecyclerView.setNestedScrollingEnabled(false);
        // Horizontal and not reversed, so the MVs form one row that scrolls sideways.
        personal_works_mv_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        personalWorksMVAdapter = new PersonalWorksMVAdapter(getActivity(), worksMVBeans);
        personal_works_mv_RecyclerView.setAdapter(personalWorksMVAdapter);
        //音乐
        personal_works_music_RecyclerView = (RecyclerView) view.findViewById(R.id.personal_works_music_RecyclerView);
        personal_works_music_RecyclerView.setNestedScrollingEnabled(false);
        personal_works_music_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        personalWorksMusicAdapter = new PersonalWorksMusicAdapter(getActivity(), workMP3Beans);
        personal_works_music_RecyclerView.setAdapter(personalWorksMusicAdapter);

        works_MvMore = (LinearLayout) view.findViewById(R.id.works_MvMore);
        works_MusicMore = (LinearLayout) view.findViewById(R.id.works_MusicMore);
        NoData = (LinearLayout) view.findViewById(R.id.NoData);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
    }

    /**
     * Only the music list is paged; the MV strip is not requested again.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
        personalWorksListPrepenter.listMP3(PersonalHomepageActivity.childUid, curPage);
    }

    private void setOpation() {
        //列表更多
        works_MvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkMvListActivity.class);
                intent.putExtra("uid", PersonalHomepageActivity.childUid);
                startActivity(intent);
            }
        });

        personalWorksMVAdapter.setOnCallBack(new PersonalWorksMVAdapter.onCallBack() {
            // One Intent is shared by every MV tap; each tap overwrites its class and extras
            // before starting it.
            Intent intent = new Intent();

            @Override
            public void PlayMv(int pos) {
                intent.setClass(getActivity(), VideoViewActivity.class);
                // The field holds the last MV reply, the same list passed to the adapter, so pos
                // indexes the item that was tapped.
                intent.putExtra("video_path", worksMVBeans.get(pos).getWpath());
                intent.putExtra("video_name", worksMVBeans.get(pos).getWname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked for null because the adapter is only created in initView.
        if (personalWorksMusicAdapter != null) {
            personalWorksMusicAdapter.playEndOrFail();
        }
        getActivity().unregisterReceiver(smaRe);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("XXX", "onPause");
        if (personalWorksMusicAdapter != null) {
            personalWorksMusicAdapter.playEndOrFail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (personalWorksMusicAdapter != null) {
            personalWorksMusicAdapter.playEndOrFail();
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        // The empty state appears only when neither list shows any item.
        if (personalWorksMusicAdapter.getItemCount() <= 0 && personalWorksMVAdapter.getItemCount() <= 0) {
            NoData.setVisibility(View.VISIBLE);
            Data_Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        // The final visibility is decided after the switch, from both lists.
        Data_Layout.setVisibility(View.VISIBLE);
        switch (ReqType) {
            case "mv列表":
                // MV success needs only status 0. Null or empty data hides the MV "more" link
                // without a toast.
                if (baseBean.getStatus() == 0) {
                    worksMVBeans = (List<WorkBean>) baseBean.getData();
                    if (worksMVBeans != null && worksMVBeans.size() > 0) {
                        personalWorksMVAdapter.setWorksMVBeans(worksMVBeans);
                        works_MvMore.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                    } else {
                        works_MvMore.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero MV status shows the server's message and keeps the current strip.
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "音乐列表":
                // A non-zero music status or null data hides the music "more" link with no toast.
                // An empty page only shows a toast and keeps the rows.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    workMP3Beans = (List<WorkBean>) baseBean.getData();
                    if (workMP3Beans != null && workMP3Beans.size() > 0) {
                        personalWorksMusicAdapter.setWorkBeans(workMP3Beans);
                        works_MusicMore.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    works_MusicMore.setVisibility(View.GONE);
                }
                break;
        }
        // Example on page 1: the MV reply is empty and the music reply has not arrived, so the
        // field still holds the initial empty list and the empty state shows. A music reply with
        // rows then switches back to the data layout. On page 2 or later, the data layout always
        // stays.
        if ((workMP3Beans == null || workMP3Beans.size() <= 0)
                && (worksMVBeans == null || worksMVBeans.size() <= 0) && curPage == 1) {
            Data_Layout.setVisibility(View.GONE);
            NoData.setVisibility(View.VISIBLE);
        } else {
            Data_Layout.setVisibility(View.VISIBLE);
            NoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops music a last time as the fragment is destroyed, in addition to the stops in
        // onPause, onStop and onDestroyView.
        if (personalWorksMusicAdapter != null) {
            personalWorksMusicAdapter.playEndOrFail();
        }
    }

    //创建Dialog
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) does nothing; showLoading shows the dialog and showProgress(false)
        // hides it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }


    /**
     * Reacts to the "works" broadcast while the view exists.
     */
    class SmaRe extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("works")) {
                int curPageSm = intent.getIntExtra("curPage", 1);
                // Missing extras default to 1 for both page and uid; the uid overwrites the
                // activity's static field.
                PersonalHomepageActivity.childUid = intent.getIntExtra("uid", 1);
                curPage = curPageSm;
                // Only the music list is requested again; the MV strip keeps whatever the first
                // request loaded.
                personalWorksListPrepenter.listMP3(PersonalHomepageActivity.childUid, curPage);
            }

        }
    }

}
