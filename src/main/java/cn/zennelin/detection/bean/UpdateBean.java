/*
 * Request fields for the auth update. name and idcardNum can be read back as well as set, while
 * userId, address and validity can only be set.
 */
package cn.zennelin.detection.bean;

/**
 * /user/authUp 的请求
 */
public class UpdateBean {

    private String userId;
    private String name;
    private String idcardNum;
    private String address;
    private String validity;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * name and idcardNum are the only fields that other code can read back from this object.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcardNum() {
        return idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
