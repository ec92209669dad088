/*
 * Lets the user pick a nearby place to attach to a post and stores the choice in the static
 * address field. onCreate wires the views and an AMap location client, then starts locating. Each
 * successful fix in onLocationChanged launches an asynchronous POI search within 10000 meters of
 * that position, using the search box text as the keyword. onPoiSearched rebuilds gorBeans with a
 * "不显示位置" entry first, followed by the results, and refreshes the adapter. Tapping a row sets
 * address and closes the screen, while the keyboard search action restarts locating so that a new
 * search runs.
 */
package com.velvovex.issue.view.Actualize;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velvovex.R;
import com.velvovex.adapter.issue.DynamicLocationAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.thirdparty.GorBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RecyclerItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 动态定位
 */
public class DynamicLocationActivity extends BasePermissionActivity implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {
    //选择的位置
    public static String address = "不显示位置";
    private ImageView base_title_back;
    private TextView base_title_name;
    private RecyclerView dynamicrecyclerview;
    private DynamicLocationAdapter dynamicLocationAdapter;
    /**
     * Created in initView, restarted by the keyboard search action, and stopped and destroyed in
     * onDestroy.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private RelativeLayout dynamic_location_seach_relative;
    private EditText dynamic_location_deit;
    /**
     * Both are replaced on every successful location fix, so these fields hold only the latest
     * search.
     */
    private PoiSearch.Query query;
    private PoiSearch search;
    /**
     * This list backs the adapter directly. onPoiSearched edits the same list, so it must not be
     * replaced after the adapter is created.
     */
    private List<GorBean> gorBeans;
    /**
     * A pipe-separated POI category filter, passed as the type argument of each search query.
     */
    private String SearchType = "风景名胜|商务住宅|政府机构及社会团体|交通设施服务|公司企业|道路附属设施|公司企业|餐饮服务|商务住宅|生活服务|地名地址信息";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_location_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // The order matters: initView creates the views, the list and the location client that
        // setOpation and initData then use.
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        dynamicrecyclerview = (RecyclerView) findViewById(R.id.dynamic_recycler_view);
        dynamic_location_seach_relative = (RelativeLayout) findViewById(R.id.dynamic_location_seach_relative);
        dynamic_location_deit = (EditText) findViewById(R.id.dynamic_location_deit);
        gorBeans = new ArrayList<>();
        dynamicLocationAdapter = new DynamicLocationAdapter(this, gorBeans);
        // This activity is the listener, so location fixes arrive in onLocationChanged.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    private void initData() {
        base_title_name.setText("定位");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dynamicrecyclerview.setLayoutManager(layoutManager);
        dynamicrecyclerview.setAdapter(dynamicLocationAdapter);
        // High-accuracy mode is set on the option before the option is applied to the client and
        // locating starts.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();

        dynamicrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 is the placeholder added in onPoiSearched. Choosing it resets address to
                // the text meaning no location is shown.
                if (gorBeans.get(position).getPoiName().equals("不显示位置")) {
                    address = "不显示位置";
                } else {
                    // For example, a row with district 朝阳区 and name 望京 gives the address 朝阳区·望京.
                    address = gorBeans.get(position).getDistrict() + "·" + gorBeans.get(position).getPoiName();
                }
                // The screen closes through AppManager right after the choice is stored in the
                // static field.
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
        dynamic_location_deit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //去搜索
        final Drawable drawable = getResources().getDrawable(R.mipmap.icon_search);
        // setCompoundDrawables only draws a drawable that has bounds, so the search icon is given
        // its intrinsic size here before it is reused below.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dynamic_location_deit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count is the number of characters just inserted, so any insertion hides the left
                // search icon.
                if (count != 0) {
                    dynamic_location_deit.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the box becomes empty again, the icon prepared above is restored on the
                // left.
                if (TextUtils.isEmpty(editable)) {
                    dynamic_location_deit.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        //软件盘事件
        dynamic_location_deit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A running client is stopped before starting again, so locating restarts and the
                // next fix reruns the POI search with the text now in the box.
                if (mlocationClient.isStarted()) {
                    mlocationClient.stopLocation();
                }
                mlocationClient.startLocation();
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result or a nonzero error code starts no search, and errors are only logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                // The current search box text becomes the keyword, combined with the SearchType
                // category filter.
                query = new PoiSearch.Query(dynamic_location_deit.getText().toString(), SearchType, "");
                // Each result page holds up to 20 items.
                query.setPageSize(20);
                search = new PoiSearch(this, query);
                // The search bound is a circle of 10000 meters around the new fix.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 10000));
                search.setOnPoiSearchListener(this);
                // Results arrive later in onPoiSearched, because this activity is set as the
                // listener.
                search.searchPOIAsyn();
            } else {
                //定位失败:amapLocation.getErrorCode()错误码:amapLocation.getErrorInfo() 错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.base_title_back:
                // The back button closes this screen without touching address, so the previous
                // selection is kept.
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed response or a null result returns early and leaves the current list and adapter
        // untouched.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        PoiSearch.Query query = poiResult.getQuery();
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        // Clearing first keeps earlier results from piling up. The placeholder is then added again
        // so it is row 0 after each successful search.
        gorBeans.clear();
        GorBean firstgorbean = new GorBean();
        firstgorbean.setPoiName("不显示位置");
        gorBeans.add(firstgorbean);
        for (PoiItem poi : poiItems) {
            GorBean gorBean = new GorBean();
            // Province, city, district, name and snippet are copied from each POI, and the click
            // handler uses the district and the name.
            gorBean.setProvince(poi.getProvinceName());
            gorBean.setPoiName(poi.getTitle());
            gorBean.setCity(poi.getCityName());
            gorBean.setDistrict(poi.getAdName());
            gorBean.setAddress(poi.getSnippet());
            gorBeans.add(gorBean);
            poiResult.toString();
            poi.toString();
            Log.d("haha", "poi" + poi.toString());
        }
        // The adapter gets one full refresh after the list has been rebuilt.
        dynamicLocationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the activity is torn down.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
