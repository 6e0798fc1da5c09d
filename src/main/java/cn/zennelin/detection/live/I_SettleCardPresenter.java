/*
 * Presenter contract: one call looks up the opening bank from a card number, and the other submits
 * the card's details and three photo values.
 */
package cn.zennelin.detection.live;

public interface I_SettleCardPresenter {
    //银行卡卡号查询开户行
    void cardNumber(String card_number);

    //提交结算卡信息(正面、背面、手持照片)
    void toHttpSaveCard(String cardNumber, String bankName, String bankType,
                        String bankProvince, String bankCity, String bankBranch,
                        String bankBranchCode, String dameBankCardFront, String bankBack,
                        String handBankFront);
}
