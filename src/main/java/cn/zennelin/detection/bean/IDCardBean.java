/*
 * Holder for the name and number read from the card's front; it has getters only.
 */
package cn.zennelin.detection.bean;

/**
 * 身份证正面识别结果
 */
public class IDCardBean {

    private String name;
    private String id_card_number;

    public String getName() {
        return name;
    }

    public String getId_card_number() {
        return id_card_number;
    }
}
