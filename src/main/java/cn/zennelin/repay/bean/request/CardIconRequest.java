/*
 * Write-only request that names a card by its ID and by its card number, both with setters only.
 */
package cn.zennelin.repay.bean.request;

public class CardIconRequest {

    private String cardId;
    private String cardNo;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
