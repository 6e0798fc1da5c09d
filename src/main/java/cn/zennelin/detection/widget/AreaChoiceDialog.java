/*
 * Shows a centred dialog with two wheels, provinces then cities, filled from a sub-district
 * request that takes a parent id. The constructor asks for parent "0". That answer fills the
 * province wheel, puts each province id in mapProvince with no cities yet, and then asks for the
 * selected province's cities. Each city answer is cached in mapProvince under its province and
 * goes to the city wheel only while that province is still selected. Turning the province wheel
 * calls initProvinceData, which uses the cache or asks the network, and confirm hands the chosen
 * pair to AreaSelect.
 */
package cn.zennelin.detection.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.detection.bean.AuthListSubDistrict;
import cn.zennelin.detection.bean.LocationGetEnum;
import cn.zennelin.detection.bean.SysCascadeDistrict;
import cn.zennelin.repay.R;
import cn.zennelin.repay.configure.RequestUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AreaChoiceDialog extends Dialog {
    Context context;
    LinearLayout llAllLayout;
    Button btnCancelChoice;
    Button btnSureChoice;
    RollView rvProvinceChoice;
    RollView rvCityChoice;

    ArrayList<SysCascadeDistrict> listProvince;
    ArrayList<SysCascadeDistrict> listCity;
    ArrayList<String> stringProvince;
    ArrayList<String> stringCity;
    /**
     * Keys are province ids, added only by the province answer; a value stays null until that
     * province's cities arrive and then holds the city list, so a null value means "not yet
     * loaded".
     */
    private HashMap<String , ArrayList<SysCascadeDistrict>> mapProvince;
    AreaSelect areaSelect;

    public interface AreaSelect {
        void ChoiceArea(SysCascadeDistrict province, SysCascadeDistrict city, SysCascadeDistrict squire);
    }

    public AreaChoiceDialog(Context context,AreaSelect areaSelect) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_area_choice);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
        this.areaSelect = areaSelect;
        setCanceledOnTouchOutside(true);//点外部可取消
        setCancelable(true);//true为可以按返回键取消,false则不可以.

        llAllLayout = findViewById(R.id.llAllLayout);

        int width = CustomUtility.getWindowWidth(context);//获取屏幕宽度
        ViewGroup.LayoutParams llAllLayoutParams =  llAllLayout.getLayoutParams();
        // Integer division runs before the multiply, so 1080 px gives 270 * 3 = 810, and 1079
        // gives 269 * 3 = 807.
        llAllLayoutParams.width = (width/4)*3;

        btnCancelChoice = findViewById(R.id.btnCancelChoice);
        btnSureChoice = findViewById(R.id.btnSureChoice);
        rvProvinceChoice = findViewById(R.id.rvProvinceChoice);
        rvCityChoice = findViewById(R.id.rvCityChoice);

        btnSureChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires only once the selected province's cities have loaded (the
                // wheel then shows them). Otherwise confirm just closes the dialog without
                // reporting anything.
                if(listCity!=null&&listCity.size()>0
                        &&mapProvince.get(listProvince.get(rvProvinceChoice.getSelectedItem()).getId())!=null){
                     // The wheel indices read listProvince and listCity directly, so each list
                     // must keep the same order as the names shown on its wheel.
                     int pPosition =  rvProvinceChoice.getSelectedItem();
                     int cPosition =  rvCityChoice.getSelectedItem();
                    SysCascadeDistrict cityBean = listCity.get(cPosition);
                    // The third level is always reported as null from this dialog.
                    SysCascadeDistrict squireBean = null;
                    areaSelect.ChoiceArea(listProvince.get(pPosition),cityBean,squireBean);
                }
                dismiss();
            }
        });

        btnCancelChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listProvince = new ArrayList<>();
        listCity = new ArrayList<>();
        stringProvince = new ArrayList<>();
        stringCity = new ArrayList<>();
        mapProvince  = new HashMap<>();
        // "0" is the parent id that the response handler treats as the province list; every other
        // id is handled by the enum passed with it.
        getNetWorkListsubDistrict("0", LocationGetEnum.PROVINCE);
        initAllScroll();
    }

    /**
     * The answer is routed first by id and only then by the enum, so a request with id "0" is
     * always taken as the province list whatever enum it carries.
     */
    private void getNetWorkListsubDistrict(String id, LocationGetEnum locationGetEnum){
        AuthListSubDistrict authListSubDistrict = new AuthListSubDistrict();
        authListSubDistrict.setParentId(id);
        HttpHelper.post(RequestUrl.AUTH_LISTSUBDISTRICT, authListSubDistrict, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<SysCascadeDistrict> listBean = JsonUtil.fromList(result, SysCascadeDistrict.class);
                if(id.equals("0")){
                    for(int i = 0;i<listBean.size();i++) {
                        mapProvince.put(listBean.get(i).getId(), null);
                        stringProvince.add(listBean.get(i).getName());
                    }
                    rvProvinceChoice.setItems(stringProvince);
                    listProvince.addAll(listBean);
                    // Setting the wheel to position 0 makes the next line ask for the first
                    // province's cities.
                    rvProvinceChoice.setInitPosition(0);
                    getNetWorkListsubDistrict(listBean.get(rvProvinceChoice.getSelectedItem()).getId(), LocationGetEnum.CITY);
                }else if(locationGetEnum == LocationGetEnum.CITY){
                    // Only the selected province's cities go to the wheel. A late answer for another
                    // province is only cached; if the wheel is still empty (so the province wheel's
                    // listener did not ask), the selected province's cities are asked for instead.
                    if(id.equals(listProvince.get(rvProvinceChoice.getSelectedItem()).getId())){
                        listCity.clear();
                        listCity.addAll(listBean);

                        stringCity.clear();
                        for(int i = 0;i<listCity.size();i++) {
                            stringCity.add(listCity.get(i).getName());
                        }
                        rvCityChoice.setItems(stringCity);
                    }else if(listCity.size()<=0){
                        initProvinceData();
                    }

                    // cache the loaded cities under their province
                    for(Map.Entry<String, ArrayList<SysCascadeDistrict>> mapNow : mapProvince.entrySet()){
                        // Only an empty slot is filled, so when a province's cities come back
                        // twice the first list is kept, and an id not among the province keys is
                        // never cached.
                        if(id.equals(mapNow.getKey())&&mapNow.getValue()==null) {
                           mapNow.setValue(listBean);
                        }
                    }
                    try {
                        // This asks for districts of the selected city; any exception, such as
                        // indexing an empty city list, is caught and ends the handler quietly.
                        getNetWorkListsubDistrict(listBean.get(rvCityChoice.getSelectedItem()).getId(), LocationGetEnum.DISTRICT);
                    }catch (Exception e){

                    }
                }else if(locationGetEnum == LocationGetEnum.DISTRICT){

                }
            }

            @Override
            public void onFailed(int status, String message) {
                // A failure only shows the message; the province's map slot stays null, so
                // selecting it again sends a new request.
                ToastUtility.showToast(message);
            }
        });
    }

    private void initAllScroll(){
        // The index argument is not used; the wheel's current selection is read instead, and
        // nothing happens until some cities have been loaded once.
        rvProvinceChoice.setItemSelectListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(listCity==null||listCity.size()<=0)
                    return;
                else{
                    int position = rvCityChoice.getSelectedItem();
                    SysCascadeDistrict bean = listCity.get(position);
                    initProvinceData();
                }
            }
        });

        // Turning the city wheel loads nothing; the city is read from the wheel only when confirm
        // is pressed.
        rvCityChoice.setItemSelectListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
    }

    /**
     * Looks up the selected province by a linear scan of the map and stops at the first match. For
     * example, with provinces A and B, first selecting B finds null and sends a request; once that
     * answer is cached, selecting A and then B again fills the wheel from the cache with no
     * request.
     */
    private void initProvinceData(){
        int position = rvProvinceChoice.getSelectedItem();
        SysCascadeDistrict bean = listProvince.get(position);
        for(Map.Entry<String, ArrayList<SysCascadeDistrict>> mapNow : mapProvince.entrySet()){
            if(bean.getId().equals(mapNow.getKey())) {
                if (mapNow.getValue() ==null) {
                    getNetWorkListsubDistrict(bean.getId(), LocationGetEnum.CITY);
                }else {
                    // listCity and stringCity are rebuilt together so that wheel index i names
                    // listCity element i, which confirm relies on.
                    listCity.clear();
                    listCity.addAll(mapNow.getValue());

                    stringCity.clear();
                    for(int i = 0;i<listCity.size();i++) {
                        stringCity.add(listCity.get(i).getName());
                    }
                    rvCityChoice.setItems(stringCity);
                }
                break;
            }
        }
    }
}
