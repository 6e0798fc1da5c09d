/*
 * Read-only holder of a single string value, returned by getValue.
 */
package cn.zennelin.repay.bean.receive;

public class RequestWXKey {

    private String value;

    public String getValue() {
        return value;
    }
}
