package cn.zennelin.repay.bean.receive;

/**
 * Read-only holder of a single string value, returned by getValue.
 */
public class XlUrl {

    private String value;

    public String getValue() {
        return value;
    }
}
