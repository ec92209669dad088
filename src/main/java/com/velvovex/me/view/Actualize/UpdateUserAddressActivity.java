/*
 * Lets the user pick a new city from a two-level province and city list bundled with the app, then
 * sends the choice to the server. setData parses region.json with Gson into regionBeans and
 * mirrors each province into a name-and-flag CheboxBean for the upper list. Tapping a province
 * makes setDataCity rebuild cityCheboxBean from that province's cities, and tapping a city sends
 * its name to the presenter's editaddress. The presenter reports back through OnSucceedList for
 * "修改地址", which stores the address locally and returns it to the caller.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.AddAddresslevelThreeAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.CheboxBean;
import com.velvovex.bean.thirdparty.RegionBean;
import com.velvovex.me.presenter.Actualize.UpdateUserAddressPrepenter;
import com.velvovex.me.presenter.Interface.IUpdateUserAddressPreseter;
import com.velvovex.me.view.Interface.IUpdateUserAddressView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserAddressActivity extends BasePermissionActivity implements IUpdateUserAddressView , View.OnClickListener{
    private Intent intent;
    private Gson gson;
    private FirshUserDao firshUserDao;

    private int uid = 0;
    /**
     * Holds the value last sent to the server. The success handler stores and returns exactly this
     * value instead of reading the list again.
     */
    private String uaddress = "";

    // 省级集合
    private List<RegionBean> regionBeans;
    /**
     * Parallel to regionBeans: entry i holds the name of province i, so a tap position on the
     * province list indexes both lists.
     */
    private List<CheboxBean> cheboxBeans;
    // 城市集合
    private List<RegionBean.CityBean> cityBeans;
    /**
     * The same list object is reused for every province. setDataCity clears and refills it, and
     * the city tap handler reads it by position.
     */
    private List<CheboxBean> cityCheboxBean;


    private RecyclerView user_addressRecyclerView;

    private AddAddresslevelThreeAdapter addAddresslevelThreeAdapter;
    private IUpdateUserAddressPreseter updateUserAddressPreseter;
    private BaseBean baseBean;
    private RecyclerView user_cityRecyclerView;

    private ImageView base_title_back;
    private TextView base_title_name;

    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    /**
     * The lists are created before setData runs, because setData appends into cheboxBeans.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_address);
        ToolsUtil.highApiEffects(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        gson = new Gson();
        regionBeans = new ArrayList<>();
        cheboxBeans = new ArrayList<>();
        cityBeans = new ArrayList<>();
        cityCheboxBean = new ArrayList<>();
        AppManager.getAppManager().addActivity(this);
        firshUserDao = new FirshUserDao(this);
        intent = getIntent();
        if (intent!=null){
            uid = intent.getIntExtra("uid",0);
        }
        updateUserAddressPreseter = new UpdateUserAddressPrepenter(this);
        initView();
        setData();
        setOpation();
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        user_addressRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // setDataCity fills cityCheboxBean before the adapter is built on it, so the city
                // list opens already holding the tapped province's cities.
                setDataCity(position);
                // The city list gets its own adapter over the city entries, so the province list
                // keeps showing provinces.
                user_cityRecyclerView.setVisibility(View.VISIBLE);
                user_cityRecyclerView.setAdapter(new AddAddresslevelThreeAdapter(UpdateUserAddressActivity.this, cityCheboxBean));
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));

        user_cityRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // String.replace drops every "市" in the name, not only a trailing one. The
                // stripped name is what gets sent and later stored.
                uaddress = cityCheboxBean.get(position).getName();
                uaddress = uaddress.replace("市","");
                updateUserAddressPreseter.editaddress(uid,uaddress);
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }

    private void initView() {
        user_addressRecyclerView = findViewById(R.id.user_addressRecyclerView);
        user_cityRecyclerView = findViewById(R.id.user_cityRecyclerView);
        user_addressRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        user_cityRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("修改地址");
    }


    /**
     * 初始化省级列表数据
     */
    private void setData() {
        // 读取region.json文件内容
        String json = ToolsUtil.getJson(this, "region.json");
        // 将json文件转换成我们所要的集合类型
        // new TypeToken<集合泛型>(){}.getType()
        // 集合泛型：我们所要解析的类
        regionBeans = gson.fromJson(json, new TypeToken<List<RegionBean>>(){}.getType());
        // 初始化第一级省列表儿数据
        for (RegionBean regionBean : regionBeans) {
            // Every province starts unchecked. Entries keep the order of region.json, which is
            // what lets setDataCity index regionBeans with a list position.
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setName(regionBean.getName());
            cheboxBean.setCheboxfalg(false);
            cheboxBeans.add(cheboxBean);
        }
        addAddresslevelThreeAdapter = new AddAddresslevelThreeAdapter(this,cheboxBeans);
        user_addressRecyclerView.setAdapter(addAddresslevelThreeAdapter);
    }
    /**
     * 初始化所选省份的城市列表数据
     *
     */
    private void setDataCity(int position) {
        // Clearing first keeps the cities of a previously tapped province from piling up in the
        // shared list.
        cityCheboxBean.clear();
        RegionBean regionBean =  regionBeans.get(position);
        cityBeans = regionBean.getCity();
        for (RegionBean.CityBean cityBean : cityBeans) {
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setName(cityBean.getName());
            cheboxBean.setCheboxfalg(false);
            cityCheboxBean.add(cheboxBean);
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * A failed request only shows a toast. The screen stays open, so another city can be tapped.
     */
    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    /**
     * Only dismisses the dialog; showLoading is what shows it.
     */
    @Override
    public void showProgress(boolean enable) {
        if (!enable){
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
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * Only status 0 saves the address through FirshUserDao for this uid, returns it under the
     * "uaddress" extra with RESULT_OK and finishes the screen. The server message is toasted
     * whether or not the change succeeded.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "修改地址":
                if (baseBean.getStatus()==0){
                    firshUserDao.setUaddress(uaddress,uid);
                    Intent intent = new Intent();
                    intent.putExtra("uaddress",uaddress);
                    setResult(RESULT_OK,intent);
                    AppManager.getAppManager().finishActivity(this);
                }
                ToastUtil.showToast(this,baseBean.getMessage());
                break;
        }
    }
}
