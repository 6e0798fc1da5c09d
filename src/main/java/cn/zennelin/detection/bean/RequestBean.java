/*
 * Request with a user id and the raw comparison data; both fields can be set but not read.
 */
package cn.zennelin.detection.bean;

/**
 * /user/auth 的请求
 */
public class RequestBean {

    private String userId;
    private String authentication; //人脸比对返回的原始数据

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }
}
