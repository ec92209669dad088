/*
 * Shows a form for a receiver name, phone number, region and detail address, and sends it to the
 * presenter as a new address or as an edit of an existing one. onCreate reads the Type,
 * addressBean and NewaddressBean extras before building views, and onResume prefills the form from
 * NewaddressBean when Type is the edit value. The region comes back from AddressDialogFragment
 * through getDataFrom_DialogFragment. On submit, isReq validates the form, region and detail are
 * joined with a slash, and the presenter's answer arrives in OnSucceedList, which sets the result
 * and finishes on status 0.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.AddressBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyAddAddressPresenter;
import com.velvovex.me.presenter.Interface.IMyAddAddressPreperter;
import com.velvovex.me.view.Actualize.Fragment.AddressDialogFragment;
import com.velvovex.me.view.Interface.IMyAddAddressView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

public class MyAddAddressActivity extends BasePermissionActivity implements IMyAddAddressView,View.OnClickListener,AddressDialogFragment.AddressDialogFragment_Listener {
        private ImageView base_title_back;
        private TextView base_title_name;
        private LinearLayout add_receiving_popwindow;
        private AddressDialogFragment passwordDialogFragment;
        /**
         * Request mode from the launching intent. It is compared with the edit value and the
         * cart-add value to choose the presenter call and the shape of the result.
         */
        private String Type="";
        private Button submit;
        private Intent intent;
        private FirshUserBean firshUserBean;
        private LinearLayout addreceivingpopwindow;
        private Switch isdefault;
        private IMyAddAddressPreperter myAddAddressPreperter;
        private BaseBean baseBean;
        private TextView receivingaddress;
        private EditText ContactNumber;
        private EditText CollectgoodsPerson;
        private EditText detailsAddress;
        private LoadingDialog dialog;
        private LoadingDialog.Builder builder;
        /**
         * Address with adstate 1 in the caller's list, or an empty bean when no row has it; its
         * adid travels with every add or edit request.
         */
        private AddressBean addressBean;
        /**
         * Address being edited. It is read only when Type is the edit value.
         */
        private AddressBean NewaddressBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_receiving_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        firshUserBean= BaseAppction.firshUserBean;
        intent=getIntent();
        if (intent!=null){
            Type=intent.getStringExtra("Type");
            addressBean=intent.getParcelableExtra("addressBean");
            NewaddressBean=intent.getParcelableExtra("NewaddressBean");
        }
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        myAddAddressPreperter=new MyAddAddressPresenter(this);
        initView();
        setOpation();
        initData();
    }

    /**
     * Region part of the stored address, taken as the text before the first slash.
     */
    String ReqAddress="";
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the form is refilled from NewaddressBean each time the screen
        // comes back to the foreground. Stored addresses look like region/detail with region
        // pieces joined by '+'. For example, "A+B+C/Room 5" shows "A B C" as the region and "Room
        // 5" as the detail.
        if (Type.equals("编辑")){//有地址来
            CollectgoodsPerson.setText(""+NewaddressBean.getAdname());
            ContactNumber.setText(""+NewaddressBean.getAdphone());
            ReqAddress=NewaddressBean.getAdaddress();
            // adaddress must contain a slash; without one indexOf gives -1 and substring throws.
            ReqAddress=ReqAddress.substring(0,ReqAddress.indexOf("/"));

            String Details=NewaddressBean.getAdaddress();
            Details=Details.substring(Details.indexOf("/")+1,Details.length());
            receivingaddress.setText(ReqAddress.replace("+"," "));
            detailsAddress.setText(Details);
            // adstate 1 marks the default address, so the switch mirrors it.
            if (NewaddressBean.getAdstate()==1){
                isdefault.setChecked(true);
            }else{
                isdefault.setChecked(false);
            }
        }
    }

    private void initView() {
        add_receiving_popwindow=(LinearLayout)findViewById(R.id.add_receiving_popwindow);
        base_title_back=(ImageView)findViewById(R.id.base_title_back);
        base_title_name=(TextView)findViewById(R.id.base_title_name);
        submit=(Button)findViewById(R.id.submit);
        isdefault = (Switch)findViewById(R.id.is_default);
        detailsAddress = (EditText)findViewById(R.id.details_Address);
        addreceivingpopwindow = (LinearLayout) findViewById(R.id.add_receiving_popwindow);
        receivingaddress = (TextView) findViewById(R.id.receiving_address);
        ContactNumber = (EditText)findViewById(R.id.Contact_Number);
        CollectgoodsPerson = (EditText) findViewById(R.id.Collect_goodsPerson);
    }

    private void setOpation() {
        add_receiving_popwindow.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initData(){
        // One fragment instance is created here and reused for every show.
        passwordDialogFragment=new AddressDialogFragment();
        base_title_name.setText("添加收货地址");
    }


    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.add_receiving_popwindow:  //触发弹窗.
                    // The picked region comes back asynchronously through
                    // getDataFrom_DialogFragment.
                    passwordDialogFragment.show(getFragmentManager(), "AddressDialogFragment");
                    break;
                case R.id.submit: //添加地址
                    if(isReq()){
                        // Builds the region/detail format that onResume splits. The region keeps
                        // the spaces shown on screen, because getDataFrom_DialogFragment already
                        // replaced the '+' signs.
                        String address = receivingaddress.getText().toString()+"/"+detailsAddress.getText().toString();
                        int adstate;
                        // The switch maps to the adstate flag: 1 for default, 0 otherwise.
                        if (isdefault.isChecked()){
                            adstate = 1 ;
                        }else{
                            adstate = 0 ;
                        }
                        if(Type.equals("编辑")){//修改地址
                            // Only the receiver name is checked for emoji; a hit shows a toast and
                            // sends nothing.
                            if(ToolsUtil.isEmoji(CollectgoodsPerson.getText().toString()))
                            {
                                ToastUtil.showToast(this,"您输入的内容含有非法字符");
                            }else{
                                // Argument order: edited address id, current default id, user id,
                                // phone, joined address, name, default flag.
                                myAddAddressPreperter.editMyAddress(NewaddressBean.getAdid()+"",
                                        addressBean.getAdid()+"",
                                        firshUserBean.getUid(),
                                        ContactNumber.getText().toString(),
                                        address,
                                        CollectgoodsPerson.getText().toString(),
                                        adstate);
                            }
                        }else{  //新增地址
                            // From the address list this extra is always present, as an empty bean
                            // when no row is default. Without it, an empty id string is sent in
                            // its place.
                            if(addressBean!=null){  //购物车过来有默认地址来
                                if(ToolsUtil.isEmoji(CollectgoodsPerson.getText().toString())){
                                    ToastUtil.showToast(this,"您输入的内容含有非法字符");
                                }else{
                                    myAddAddressPreperter.addMyAddress(addressBean.getAdid()+"",
                                            firshUserBean.getUid(),
                                            ContactNumber.getText().toString(),
                                            address,
                                            CollectgoodsPerson.getText().toString(),
                                            adstate);
                                }

                            }else{

                                if(ToolsUtil.isEmoji(CollectgoodsPerson.getText().toString()))
                                {
                                    ToastUtil.showToast(this,"您输入的内容含有非法字符");
                                }else{
                                    myAddAddressPreperter.addMyAddress("",
                                            firshUserBean.getUid(),
                                            ContactNumber.getText().toString(),
                                            address,
                                            CollectgoodsPerson.getText().toString(),
                                            adstate);
                                }

                            }
                        }

                    }else{
                        // isReq has already toasted the specific problem; this general toast
                        // follows it.
                        ToastUtil.showToast(this,"你填写的信息有误" );
                    }
                    break;
                case R.id.base_title_back:
                    finish();
                    break;
            }
    }


    //验证信息
    public boolean isReq() {
        // Checks run in order: name, phone, region, detail. Only the first failure is toasted, and
        // true is returned only when every check in the taken branch passes.
        boolean isemssge = false ;
        if (CollectgoodsPerson.getText().length() <= 0) {
            ToastUtil.showToast(this, "请输入收货人");
        } else if (!ContactNumber.getText().equals("")) {
            // The phone must be non-empty and pass ToolsUtil.isMobile before the address fields
            // are checked.
            boolean isM=ToolsUtil.isMobile(ContactNumber.getText().toString());
            if(ContactNumber.getText().length() <= 0||!isM){
                ToastUtil.showToast(this,"您填写的联系电话有误");
            }else{
                // A region TextView that still holds the initial prompt text means nothing was
                // picked from the dialog.
                if (receivingaddress.getText().toString().equals("请选择")) {
                    ToastUtil.showToast(this, "请选择您的收货地址");
                } else if (detailsAddress.getText().length() <= 0) {
                    ToastUtil.showToast(this, "请填写您的详细地址");
                } else {
                    isemssge = true;
                }
            }
        }else {
            if (receivingaddress.getText().toString().equals("请选择")) {
                ToastUtil.showToast(this, "请选择您的收货地址");
            } else if (detailsAddress.getText().length() <= 0) {
                ToastUtil.showToast(this, "请填写您的详细地址");
            } else {
                isemssge = true;
            }
        }
        return isemssge ;
    }



    @Override
    public void getDataFrom_DialogFragment(String address) {
        // Region pieces arrive joined by '+' and are shown with spaces. The shown text is what
        // goes into the saved address at submit.
        receivingaddress.setText(""+address.replace("+" , " "));
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX","" + e.getMessage(), e);
        // Any request failure gets the same generic network toast; the cause is only logged.
        ToastUtil.showToast(this,"网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
       // Both request types answer with a BaseBean. ReqType tells the add response from the edit
       // response.
       baseBean=(BaseBean) bean;
        switch (ReqType){
            case "添加地址":
                // Status 0 is success. Only then is a result set and the screen closed.
                if (baseBean.getStatus()==0){
                    // In cart-add mode the result also carries Succeed=0. Other modes return a
                    // bare RESULT_OK, which MyAddressActivity answers by reloading page 1.
                    if (Type.equals("添加=购物车")){
                        Intent intent=new Intent();
                        intent.putExtra("Succeed",0);
                        setResult(RESULT_OK,intent);
                    }else{
                    setResult(RESULT_OK);
                    }
                    // Finishing goes through AppManager, matching the addActivity call in
                    // onCreate.
                    AppManager.getAppManager().finishActivity(this);
                }
                // The server message is toasted on success and on failure alike.
                ToastUtil.showToast(this,baseBean.getMessage());
                break;
            case "修改地址":
                if(baseBean.getStatus()==0){
                    setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity(this);
                }
                ToastUtil.showToast(this,baseBean.getMessage());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy so its window does not outlive
        // the activity.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false acts here; showing the dialog happens in showLoading.
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
