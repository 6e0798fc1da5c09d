/*
 * Holder for the issuing authority and validity read from the card's back; it has getters only.
 */
package cn.zennelin.detection.bean;

/**
 * 身份证背面识别结果
 */
public class IDCardBackBean {

    private String issued_by;
    private String valid_date;

    public String getIssued_by() {
        return issued_by;
    }

    public String getValid_date() {
        return valid_date;
    }
}
