/*
 * Presenter contract asking for branch banks by bank name and search name.
 */
package cn.zennelin.detection.live;

public interface I_BranchBankPresenter {
    void authListSonBank(String bankName, String searchName);
}
