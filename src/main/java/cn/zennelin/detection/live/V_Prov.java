/*
 * Callbacks for the three verification stages, each with a success and a failure method.
 */
package cn.zennelin.detection.live;

public interface V_Prov {
    void faceidverify_success(String success);
    void faceidverify_fail(String fail);
    void verify_success(String success);
    void verify_fail(int code,String msg);
    void grade_success(String success);
    void grade_fail(int code,String msg);
}
