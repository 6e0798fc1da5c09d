/*
 * Holds a single result string, which can be read but not set here.
 */
package cn.zennelin.detection.bean;

/**
 * 活体检测结果
 */
public class ProvBean {

    private String result;

    public String getResult() {
        return result;
    }
}
