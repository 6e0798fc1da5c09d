package cn.zennelin.repay.bean.receive;

/**
 * Read-only holder of a single string value, returned by getValue.
 */
public class XLid {

    private String value;

    public String getValue() {
        return value;
    }
}
