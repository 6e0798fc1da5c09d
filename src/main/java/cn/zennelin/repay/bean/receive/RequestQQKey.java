/*
 * Read-only holder of a single string value, returned by getValue.
 */
package cn.zennelin.repay.bean.receive;

public class RequestQQKey {

    private String value;

    public String getValue() {
        return value;
    }
}
