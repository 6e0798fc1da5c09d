/*
 * Read-only wrapper around one string, exposed through getValue.
 */
package cn.zennelin.repay.bean.receive;

public class QQid {

    private String value;

    public String getValue() {
        return value;
    }
}
