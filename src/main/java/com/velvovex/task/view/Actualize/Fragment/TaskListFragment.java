/*
 * Hosts the task tab: three category tabs, a collapsible filter panel of four grid lists, and a
 * child TaskListItemFragment that makes the actual request. Taps in the panel only change the
 * pending positions (cityPos and the rest) and redraw the checked state. Only the submit button
 * copies them into the applied filter fields and asks the child to reload, while switching tab
 * reloads with the filter already applied. The category sits in the static ustate, and
 * onCreateView must run initView, initData and setOpation in that order because each uses views or
 * adapters set up by the previous one.
 */
package com.velvovex.task.view.Actualize.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.velvovex.R;
import com.velvovex.adapter.task.TaskHotCityAdapter;
import com.velvovex.adapter.task.TaskMoneyAdapter;
import com.velvovex.adapter.task.TaskSingePersonAdapter;
import com.velvovex.adapter.task.TaskSupplyAdapter;
import com.velvovex.bean.CheboxBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"任务"tab：偶像 / 练习生 / 其他用户 三个分类和筛选面板，任务列表由 TaskListItemFragment 显示。
 * 当前分类放在静态的 ustate 里，TaskListItemFragment 每次请求都读它。
 * 筛选值：城市为选中的城市名（"全部"为""），人数、补给、赏金为选中项的位置（第 0 项为不限/默认）。
 */
public class TaskListFragment extends Fragment implements View.OnClickListener {
    /**
     * 当前分类："1" 偶像，"0" 练习生，"2" 其他用户
     */
    public static String ustate = "1";
    /**
     * Maps tab position to category code in the same order the tabs are added in initData:
     * position 0 → "1" idol, 1 → "0" trainee, 2 → "2" other users.
     */
    private final String[] ustates = {"1", "0", "2"};
    private TabLayout task_list_TabLayout;
    private Button task_list_screen, task_list_screen_reset, task_list_screen_submit;
    private ScrollView task_list_screen_Layout;
    private RecyclerView task_list_city_Recy, task_list_person_Recy, task_list_supply_Recy, task_list_money_Recy;
    /**
     * Child fragment that does the request; reqTaskList hands it the category and the applied
     * filter.
     */
    private TaskListItemFragment taskListItemFragment;

    //筛选项
    private List<CheboxBean> cityBeans, personBeans, supplyBeans, moneyBeans;
    private TaskHotCityAdapter taskHotCityAdapter;
    private TaskSingePersonAdapter taskSingePersonAdapter;
    private TaskSupplyAdapter taskSupplyAdapter;
    private TaskMoneyAdapter taskMoneyAdapter;
    //面板上选中的位置
    private int cityPos = 0, personPos = 0, supplyPos = 0, moneyPos = 0;

    //已生效的筛选
    private String HotCity = "";//  热门城市
    /**
     * These four hold the filter last confirmed with submit. Panel changes and reset don't touch
     * them, so the list keeps its filter until submit is pressed again.
     */
    private int TaskPerson = 0;//  任务人数
    private int supplyType = 0;//  补给类型
    private int moneyDesc = 0;//   赏金降序

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_list_fragment_layout, container, false);
        // Order matters: initData uses the views found here, and setOpation registers listeners on
        // the adapters that initData creates.
        initView(view);
        initData();
        setOpation();
        return view;
    }

    private void initView(View view) {
        task_list_TabLayout = (TabLayout) view.findViewById(R.id.task_list_TabLayout);
        task_list_screen = (Button) view.findViewById(R.id.task_list_screen);
        task_list_screen_Layout = (ScrollView) view.findViewById(R.id.task_list_screen_Layout);
        task_list_screen_reset = (Button) view.findViewById(R.id.task_list_screen_reset);
        task_list_screen_submit = (Button) view.findViewById(R.id.task_list_screen_submit);
        task_list_city_Recy = (RecyclerView) view.findViewById(R.id.task_list_city_Recy);
        task_list_person_Recy = (RecyclerView) view.findViewById(R.id.task_list_person_Recy);
        task_list_supply_Recy = (RecyclerView) view.findViewById(R.id.task_list_supply_Recy);
        task_list_money_Recy = (RecyclerView) view.findViewById(R.id.task_list_money_Recy);
    }

    private void initData() {
        //分类，第一个是偶像
        String[] typeName = {getString(R.string.idol), getString(R.string.lianxisheng), getString(R.string.otheruser)};
        for (int i = 0; i < typeName.length; i++) {
            task_list_TabLayout.addTab(task_list_TabLayout.newTab().setText(typeName[i]));
        }
        // TabLayout selects the first added tab before any listener is attached, so onTabSelected
        // doesn't fire for it; ustate is set by hand to match, or the static would keep a category
        // left by an earlier instance.
        ustate = ustates[0];

        //任务列表
        taskListItemFragment = (TaskListItemFragment) getChildFragmentManager().findFragmentById(R.id.task_list_frameLayout);
        if (taskListItemFragment == null) {
            taskListItemFragment = new TaskListItemFragment();
            getChildFragmentManager().beginTransaction().add(R.id.task_list_frameLayout, taskListItemFragment).commit();
        }

        //筛选面板
        cityBeans = cheboxBeans(new String[]{"全部", "北京", "上海", "广州", "深圳", "杭州", "成都"});
        personBeans = cheboxBeans(new String[]{"不限", "单人", "多人"});
        supplyBeans = cheboxBeans(new String[]{"不限", "提供补给", "不提供补给"});
        moneyBeans = cheboxBeans(new String[]{"默认", "从高到低"});
        taskHotCityAdapter = new TaskHotCityAdapter(getActivity(), cityBeans);
        taskSingePersonAdapter = new TaskSingePersonAdapter(getActivity(), personBeans);
        taskSupplyAdapter = new TaskSupplyAdapter(getActivity(), supplyBeans);
        taskMoneyAdapter = new TaskMoneyAdapter(getActivity(), moneyBeans);
        setScreenRecy(task_list_city_Recy, taskHotCityAdapter);
        setScreenRecy(task_list_person_Recy, taskSingePersonAdapter);
        setScreenRecy(task_list_supply_Recy, taskSupplyAdapter);
        setScreenRecy(task_list_money_Recy, taskMoneyAdapter);
        // Draws position 0 checked in all four lists on first show.
        showSelected();
    }

    private void setOpation() {
        task_list_screen.setOnClickListener(this);
        task_list_screen_reset.setOnClickListener(this);
        task_list_screen_submit.setOnClickListener(this);
        task_list_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换分类，按当前筛选从第一页重新请求
                ustate = ustates[tab.getPosition()];
                reqTaskList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        taskHotCityAdapter.onRedio(new TaskHotCityAdapter.onCallBack() {
            @Override
            public void setRedio(int pos) {
                // Only records the pending choice and redraws the checks; nothing is requested
                // until submit.
                cityPos = pos;
                showSelected();
            }
        });
        taskSingePersonAdapter.onRedio(new TaskSingePersonAdapter.onCallBack() {
            @Override
            public void setRedio(int pos) {
                personPos = pos;
                showSelected();
            }
        });
        taskSupplyAdapter.onRedio(new TaskSupplyAdapter.onCallBack() {
            @Override
            public void setRedio(int pos) {
                supplyPos = pos;
                showSelected();
            }
        });
        taskMoneyAdapter.onRedio(new TaskMoneyAdapter.onCallBack() {
            @Override
            public void setRedio(int pos) {
                moneyPos = pos;
                showSelected();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_list_screen://打开/关闭筛选
                if (task_list_screen_Layout.getVisibility() == View.VISIBLE) {
                    task_list_screen_Layout.setVisibility(View.GONE);
                } else {
                    task_list_screen_Layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.task_list_screen_reset://重置
                // Reset puts the panel back to the defaults but neither reloads nor changes the
                // applied filter.
                cityPos = 0;
                personPos = 0;
                supplyPos = 0;
                moneyPos = 0;
                showSelected();
                break;
            case R.id.task_list_screen_submit://确定
                // e.g. choosing 上海 (position 2) sends HotCity "上海", and position 0 sends "". The
                // other positions pass through unchanged: 多人 gives TaskPerson 2, 从高到低 gives
                // moneyDesc 1.
                HotCity = cityPos == 0 ? "" : cityBeans.get(cityPos).getName();
                TaskPerson = personPos;
                supplyType = supplyPos;
                moneyDesc = moneyPos;
                task_list_screen_Layout.setVisibility(View.GONE);
                reqTaskList();
                break;
            default:
                break;
        }
    }

    /**
     * 把当前分类和筛选交给任务列表，从第一页重新请求
     */
    private void reqTaskList() {
        // setparameter has to come first so that the request reads the new values.
        taskListItemFragment.setparameter(ustate, HotCity, TaskPerson, supplyType, moneyDesc);
        taskListItemFragment.reqTaskList();
    }

    private void setScreenRecy(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Four options per row; nested scrolling is off so the grids scroll with the enclosing
        // ScrollView instead of on their own.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 面板显示选中的项
     */
    private void showSelected() {
        // Each adapter is given its checked position, then all four are redrawn in full.
        taskHotCityAdapter.isSelected(cityPos);
        taskSingePersonAdapter.isSelected(personPos);
        taskSupplyAdapter.isSelected(supplyPos);
        taskMoneyAdapter.isSelected(moneyPos);
        taskHotCityAdapter.notifyDataSetChanged();
        taskSingePersonAdapter.notifyDataSetChanged();
        taskSupplyAdapter.notifyDataSetChanged();
        taskMoneyAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one CheboxBean per name in array order, so a list position equals the index in names,
     * and that index is the position value stored and sent.
     */
    private List<CheboxBean> cheboxBeans(String[] names) {
        List<CheboxBean> beans = new ArrayList<>();
        for (String name : names) {
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setName(name);
            beans.add(cheboxBean);
        }
        return beans;
    }
}
