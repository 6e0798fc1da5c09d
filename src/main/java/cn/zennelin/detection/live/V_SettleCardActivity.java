/*
 * Callbacks for the card lookup and card upload results, plus text and camera actions the
 * settlement card screen offers.
 */
package cn.zennelin.detection.live;

public interface V_SettleCardActivity {
    void cardNumber_success(String name, String cardType);
    void cardNumber_fail(int code, String msg);

    void addText(String name, String code);

    void toHttpSaveCard_success(String msg);

    void toHttpSaveCard_fail(int code, String msg);

    //调用摄像照相
    void takePictureByCamera(int resId, int type);
}
