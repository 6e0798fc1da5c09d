/*
 * Holds a bank name and the search name paired with it, as plain get/set properties with no
 * checks.
 */
package cn.zennelin.detection.bean;

public class AuthListSonBank {
    /**
     * bankName : 农商银行
     * searchName : #%#农商银行#%?
     */

    private String bankName;
    private String searchName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
