/*
 * Talks to the remote services on behalf of a V_Prov view and reports every outcome back through
 * its callbacks. checkResult judges the liveness result JSON, faceidfaify posts the liveness data
 * and ID details for face comparison, and grade sends the comparison response to the backend. The
 * view starts each next step from the previous callback, so the three run in that order.
 */
package cn.zennelin.detection.live;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.LogUtil;
import cn.zennelin.detection.bean.ProBean;
import cn.zennelin.detection.bean.ProvBean;
import cn.zennelin.detection.bean.RequestBean;
import cn.zennelin.detection.util.PhotoManager;
import cn.zennelin.repay.configure.RequestUrl;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.apache.http.Header;

public class ProvPrester {

    private V_Prov v;
    private final String API_KEY ="YOUR_API_KEY";
    private final String API_SECRET = "YOUR_API_SECRET";

    public ProvPrester(V_Prov v) {

        this.v = v;
    }

    public void checkResult(String json){
        ProvBean bean = JsonUtil.convertJsonToObject(json,ProvBean.class);
        if (bean != null){
            // Only the exact result text 验证成功 counts as passed; any other value, including null,
            // goes to faceidverify_fail.
            if ("验证成功".equals(bean.getResult())){
                v.faceidverify_success(bean.getResult());
            }else {
                v.faceidverify_fail(bean.getResult());
            }
        }else {
            v.faceidverify_fail("数据解析失败");
        }
    }

    public void faceidfaify(FaceIDDataStruct idDataStruct,PhotoManager.PhotoBean photoBean){
        RequestParams requestParams=new RequestParams();
        requestParams.put("idcard_name", photoBean.getName());
        requestParams.put("idcard_number",photoBean.getId_card_number());
        // If the reference image file cannot be opened, the field is left out and the request is
        // still sent.
        try {
            requestParams.put("image_ref1", new FileInputStream(new File(photoBean.getImageBestData())));
        }catch (Exception e){

        }
        requestParams.put("delta", idDataStruct.delta);
        requestParams.put("api_key", API_KEY);
        requestParams.put("api_secret", API_SECRET);
        requestParams.put("comparison_type", "1");
        requestParams.put("face_image_type", "meglive");
        // Each liveness image is added as its own stream part under the key it has in the map.
        for (Map.Entry<String, byte[]> entry : idDataStruct.images.entrySet()) {
            requestParams.put(entry.getKey(), new ByteArrayInputStream(entry.getValue()));
        }
        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        // The base address can be overridden with a system property; the verify path is appended
        // to it.
        String url=System.getProperty("megvii.api", "https://api.megvii.com") + "/faceid/v2/verify";
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String successStr=new String(bytes);
                v.verify_success(successStr);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // no response body when the request never reached the server
                v.verify_fail(0, bytes != null ? new String(bytes) : "");
            }
        });
    }
    public void grade(String id,String authentication){
        LogUtil.e("test", "test" + authentication+"---id----"+id);
        RequestBean dbean=new RequestBean();
        dbean.setUserId(id);
        dbean.setAuthentication(authentication);
        HttpHelper.post(RequestUrl.AUTH,dbean,new HttpResponseCallback(){

            @Override
            public void onSuccess(String result) {
                ProBean bean=JsonUtil.convertJsonToObject(result,ProBean.class);
                // Success needs a parsed body with authStatus 0; anything else is turned into
                // failure code 5 through onFailed, so the view sees a single failure path.
                if(bean !=null && bean.getAuthStatus() == 0){
                    v.grade_success(bean.getMsg());
                }else {
                    onFailed(5,"解析结果出错");
                }
            }

            @Override
            public void onFailed(int e, String msg) {
                v.grade_fail(e,msg);
            }
        });
    }


}
