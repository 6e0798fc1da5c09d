/*
 * Sends identity-check requests to a remote face service as multipart posts through
 * HttpHelper.post_file, passing the caller's HttpCallback through so results arrive there.
 * imageOCR uploads one card photo for recognition, while faceidfaify combines liveness data with
 * the name, number and best image held in a PhotoManager.PhotoBean. Both add the key and secret as
 * form fields and read the base URL from a system property, with a built-in default.
 */
package cn.zennelin.detection.util;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpCallback;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class FaceIDHelp {
    private final String API_KEY    = "YOUR_API_KEY";
    private final String API_SECRET = "YOUR_API_SECRET";

    public FaceIDHelp(){
        
    }
    
    /**
     * path is sent as the file part named image, and the response goes only to httpCallback.
     */
    public void imageOCR(String path, HttpCallback httpCallback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("api_key",API_KEY);
        hashMap.put("api_secret",API_SECRET);
        HashMap<String, String> hashMapfile = new HashMap<>();
        hashMapfile.put("image",path);
        HttpHelper.post_file(System.getProperty("faceid.api", "https://api.faceid.com") + "/faceid/v1/ocridcard", hashMap,hashMapfile,"html/image/png",httpCallback);
    }
    
    public void faceidfaify(FaceIDDataStruct idDataStruct, PhotoManager.PhotoBean bean, HttpCallback callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("api_key",API_KEY);
        hashMap.put("api_secret",API_SECRET);
        hashMap.put("idcard_name",bean.getName());
        hashMap.put("idcard_number",bean.getId_card_number());
        hashMap.put("delta",idDataStruct.delta);
        hashMap.put("comparison_type","1");
        hashMap.put("face_image_type","meglive");
        // Each liveness image becomes its own stream field, named by its map key.
        for (Map.Entry<String, byte[]> entry : idDataStruct.images.entrySet()) {
            hashMap.put(entry.getKey(), new ByteArrayInputStream(entry.getValue()));
        }
        HashMap<String, String> hashMapfile = new HashMap<>();
        hashMapfile.put("image_best",bean.getImageBestData());
        HttpHelper.post_file(System.getProperty("megvii.api", "https://api.megvii.com") + "/faceid/v2/verify", hashMap,hashMapfile,"html/image/png",callback);
    }
}
