/*
 * Holds the undrawn amount as a BigDecimal, which keeps decimal cents exact instead of rounding
 * them as a double would.
 */
package cn.zennelin.repay.bean.receive;

import java.math.BigDecimal;

/**
 * /credit/getnotDrawMoney 的返回
 */
public class ToInComeBean {

    private BigDecimal fee; //未提现金额

    public BigDecimal getFee() {
        return fee;
    }
}
