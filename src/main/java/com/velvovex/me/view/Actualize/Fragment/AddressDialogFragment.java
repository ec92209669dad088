/*
 * Lets the user pick a province, then a city, then an area from the bundled region.json asset, all
 * in one RecyclerView whose contents follow the current level in posi. Picking an area builds
 * "province+city+area", dismisses the dialog, and onDestroy passes that string to the host
 * activity through AddressDialogFragment_Listener. onAttach requires the host activity to
 * implement that listener. The level lists live in fields and are created only once per instance,
 * so a reshown instance restores its earlier picks through NotList. The province, city and area
 * tabs jump between levels, and three underline views mark the active one.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.AddAddresslevelThreeAdapter;
import com.velvovex.bean.CheboxBean;
import com.velvovex.bean.thirdparty.RegionBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AddressDialogFragment extends DialogFragment implements View.OnClickListener,View.OnTouchListener{
    private ImageView popwindowcolse;
    private View receivingview;
    private TextView province;
    private TextView city;
    private TextView area;
    /**
     * Underlines for the province, city and area tabs; in each handled path exactly one of them
     * ends up visible.
     */
    private View receiving_line1,receiving_line2,receiving_line3; // 收货地址创建一个线区分三个地址选择
    private AddAddresslevelThreeAdapter addAddresslevelThreeAdapter;  // 收货地址
    private RecyclerView add_address_RecyclerView;  // 加载地址选择
    private boolean line1_flag = false,line2_flag = false,line3_flag = false;
    /**
     * Display lists for the three levels. Each item wraps a name and a checked flag, and positions
     * match the parsed data lists one to one.
     */
    private List<CheboxBean> regionStrings,cityStrings, areaStrings;
    private List<RegionBean> regionBeans; // 地区的实体类
    /**
     * Cities of the province picked last; setDataArea looks up area lists by position in this
     * list.
     */
    private List<RegionBean.CityBean> cityBeans; // 地区的实体类
    private List<CheboxBean> cheboxBeans = null;
    /**
     * Current level shown in the list: 0 for province, 1 for city, 2 for area. Item clicks use it
     * to decide what the pick means.
     */
    private int posi = 0;
    private Gson gson = new Gson();
    /**
     * Cleared on every item click and filled only by an area pick; onDestroy sends it only when it
     * is not empty. If the dialog closes before any item click, the initial text is what gets
     * sent.
     */
    private String address = "请选择";
    private AddressDialogFragment_Listener addressDialogFragment_listener;  // 地址
    public AddressDialogFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is created, so this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.LEFT|Gravity.RIGHT);
        View view = inflater.inflate(R.layout.add_receiving_popwindow,container,false);
        // A transparent window background lets the inflated layout's own background and the
        // receiving_view backdrop show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView must run before the other two calls because it creates the lists and the
        // adapter that they use.
        initView(view);
        setOpatin();
        initData();
        return view;
    }

    private void initView(View view) {
        area = (TextView)view.findViewById(R.id.area);
        city = (TextView)view.findViewById(R.id.city);
        province = (TextView)view.findViewById(R.id.province);
        popwindowcolse = (ImageView)view.findViewById(R.id.popwindow_colse);
        receivingview = (View)view.findViewById(R.id.receiving_view);
        add_address_RecyclerView = (RecyclerView)view.findViewById(R.id.add_address_RecyclerView);
        receiving_line1 = (View)view.findViewById(R.id.receiving_line1);
        receiving_line2 = (View)view.findViewById(R.id.receiving_line2);
        receiving_line3 = (View)view.findViewById(R.id.receiving_line3);
        // The null check creates lists and adapter only on the first view creation, so a reused
        // instance keeps its earlier selections.
        if (regionStrings == null) {
            regionBeans = new ArrayList<>();
            cityBeans = new ArrayList<>();
            cheboxBeans = new ArrayList<>();
            regionStrings = new ArrayList<>();
            cityStrings = new ArrayList<>();
            areaStrings = new ArrayList<>();
            addAddresslevelThreeAdapter = new AddAddresslevelThreeAdapter(getActivity(),cheboxBeans);
        }
    }

    private void setOpatin() {
        receivingview.setOnClickListener(this);
        popwindowcolse.setOnClickListener(this);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        area.setOnClickListener(this);
    }

    // 不为空的时候
    public void NotList() {
        // Walks each non-empty level and, for any item whose flag is set, puts its name on that
        // level's tab and moves the underline. Each deeper level that has items calls setList
        // again, so the adapter ends on the deepest loaded level. For example, with provinces and
        // cities loaded and no areas, cityStrings is shown. posi is not changed here.
        if (regionStrings.size() != 0) {
            addAddresslevelThreeAdapter.setList(regionStrings);
            // 循环当前是否被选中
            for (CheboxBean cb : regionStrings) {
                if (cb.isCheboxfalg() == true) {
                    province.setText(cb.getName());
                    province.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                    receiving_line1.setVisibility(View.INVISIBLE);
                    receiving_line2.setVisibility(View.VISIBLE);
                    receiving_line3.setVisibility(View.INVISIBLE);
                    city.setText("请选择");
                    city.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                }
            }
            if (cityStrings.size() != 0) {
                for (CheboxBean cc : cityStrings) {
                    if (cc.isCheboxfalg() == true) {
                        city.setText(cc.getName());
                        city.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                        area.setText("请选择");
                        area.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                        receiving_line1.setVisibility(View.INVISIBLE);
                        receiving_line2.setVisibility(View.INVISIBLE);
                        receiving_line3.setVisibility(View.VISIBLE);
                    }
                }
                city.setVisibility(View.VISIBLE);
                addAddresslevelThreeAdapter.setList(cityStrings);
                if (areaStrings.size() != 0) {
                    for (CheboxBean ca :areaStrings) {
                        if (ca.isCheboxfalg() == true) {
                            area.setText(ca.getName());
                            area.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                            receiving_line1.setVisibility(View.INVISIBLE);
                            receiving_line2.setVisibility(View.INVISIBLE);
                            receiving_line3.setVisibility(View.VISIBLE);
                        }
                    }
                    addAddresslevelThreeAdapter.setList(areaStrings);
                    area.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 省加载数据
    private void setData() {
        // Reads the asset as text and parses it with Gson into RegionBean objects. Every province
        // is wrapped unchecked and appended, so initData calls this only while regionStrings is
        // empty to avoid duplicates.
        String json = ToolsUtil.getJson(getActivity(),"region.json");
        regionBeans = gson.fromJson(json,new TypeToken<List<RegionBean>>(){}.getType());
        for (RegionBean cb :regionBeans) {
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setName(cb.getName());
            cheboxBean.setCheboxfalg(false);
            regionStrings.add(cheboxBean);
        }
    }

    // 市加载数据
    private void setDataCity(int position) {
        // Clearing first means the list holds only the cities of the province at position.
        // Replacing cityBeans makes later area lookups index into that province's cities.
        cityStrings.clear();
        RegionBean regionBean = regionBeans.get(position);
        cityBeans = regionBean.getCity();
        for (RegionBean.CityBean rc: cityBeans) {
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setName(rc.getName());
            cheboxBean.setCheboxfalg(false);
            cityStrings.add(cheboxBean);
        }
    }

    // 区加载数据
    private void setDataArea(int position) {
        areaStrings.clear();
        RegionBean.CityBean cityBean = cityBeans.get(position);
        // This local List named area hides the area TextView field inside this method.
        List<String> area = cityBean.getArea();
        for (String ca: area) {
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setName(ca);
            cheboxBean.setCheboxfalg(false);
            areaStrings.add(cheboxBean);
        }
    }

    private void initData() {
        // First display parses the asset. If cities were already loaded, NotList restores the
        // saved state; otherwise the province list is shown.
        if (regionStrings.size() == 0) {
            setData();
        }
        if (cityStrings.size() != 0) {
            NotList();
        } else {
            addAddresslevelThreeAdapter.setList(regionStrings);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        add_address_RecyclerView.setLayoutManager(layoutManager);
        add_address_RecyclerView.setAdapter(addAddresslevelThreeAdapter);
        // A single click listener serves all three levels; the posi branch reads position in the
        // list that level is showing.
        add_address_RecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                address = "";
                if (posi == 0) {
                    province.setText(regionStrings.get(position).getName());
                    city.setText("请选择");
                    city.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                    area.setText("");
                    areaStrings.clear();
                    province.setVisibility(View.VISIBLE);
                    setDataCity(position);
                    // The pick is marked in the adapter before its list is switched to the cities.
                    addAddresslevelThreeAdapter.setItemSeleted(position);
                    addAddresslevelThreeAdapter.setList(cityStrings);
                    city.setVisibility(View.VISIBLE);
                    posi = 1;
                    final Animation  animation = AnimationUtils.loadAnimation(getActivity(), R.anim.line_right_out);
                    receiving_line1.startAnimation(animation);
                    receiving_line1.setVisibility(View.INVISIBLE);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            receiving_line2.setVisibility(View.VISIBLE);
                            receiving_line3.setVisibility(View.INVISIBLE);
                        }
                    });
                } else  if (posi == 1) {
                    city.setText(cityStrings.get(position).getName());
                    area.setText("请选择");
                    area.setTextColor(getActivity().getResources().getColor(R.color.color_0808));
                    area.setVisibility(View.VISIBLE);
                    setDataArea(position);
                    addAddresslevelThreeAdapter.setItemSeleted(position);
                    addAddresslevelThreeAdapter.setList(areaStrings);
                    posi = 2;
                    final Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.line_right_out);
                    receiving_line2.setVisibility(View.INVISIBLE);
                    receiving_line2.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            receiving_line1.setVisibility(View.INVISIBLE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            receiving_line3.setVisibility(View.VISIBLE);
                            line1_flag = false;
                            line2_flag = false;
                            line3_flag = true;
                        }
                    });
                } else if (posi == 2) {
                    // Area pick: the three tab texts are joined with '+', so picks A, B and C give
                    // "A+B+C". dismiss then ends the dialog, and onDestroy sends the string.
                    area.setText(areaStrings.get(position).getName() + "");
                    address = province.getText().toString() + "+" +
                            city.getText().toString()+ "+" + area.getText().toString();
                    addAddresslevelThreeAdapter.setItemSeleted(position);
                    dismiss();
                } else {
                    // Any posi outside 0 to 2 sends the next click back to the province level.
                    posi = 0;
                }
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false never consumes the event, so other handlers still receive it.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails right away, with the cast error
            // rethrown as a message naming the activity.
            addressDialogFragment_listener = (AddressDialogFragment_Listener)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implementon AddressDialogFragment_Listener");
        }
    }
    @Override
    public void onDestroy() {
        // The address is delivered before super.onDestroy, and only if a listener was attached and
        // the string is not empty.
        if(addressDialogFragment_listener != null) {
            if (!address.equals("")) {
                addressDialogFragment_listener.getDataFrom_DialogFragment(address);
            }
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // The backdrop and the close icon both dismiss. The tabs switch the list and posi without
        // clearing earlier picks, so going back to provinces and choosing again reloads cities and
        // clears areas.
        switch (v.getId()) {
            case R.id.receiving_view:
                dismiss();
                break;
            case R.id.popwindow_colse:
                dismiss();
                break;
            case R.id.province:
                addAddresslevelThreeAdapter.setList(regionStrings);
                posi = 0;
                receiving_line1.setVisibility(View.VISIBLE);
                receiving_line2.setVisibility(View.INVISIBLE);
                receiving_line3.setVisibility(View.INVISIBLE);
                break;
            case R.id.city:
                addAddresslevelThreeAdapter.setList(cityStrings);
                posi = 1;
                receiving_line1.setVisibility(View.INVISIBLE);
                receiving_line2.setVisibility(View.VISIBLE);
                receiving_line3.setVisibility(View.INVISIBLE);
                break;
            case R.id.area:
                addAddresslevelThreeAdapter.setList(areaStrings);
                posi = 2;
                receiving_line1.setVisibility(View.INVISIBLE);
                receiving_line2.setVisibility(View.INVISIBLE);
                receiving_line3.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 创建与DiologFragment的接口回掉数据
    public interface AddressDialogFragment_Listener {
        void getDataFrom_DialogFragment(String addressString);
    }
}
