/*
 * Write-only request with one user type string, set through setUserType.
 */
package cn.zennelin.repay.bean.request;

public class BuyCodebean {

    private String userType;

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
