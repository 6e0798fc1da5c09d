package cn.zennelin.repay.bean.receive;

/**
 * Read-only holder of a single string value, returned by getValue.
 */
public class WXid {

    private String value;

    public String getValue() {
        return value;
    }
}
