/*
 * One Serializable profit entry: a name, a fee held as a double, and an integer type code. The
 * codes' meanings are not defined here. Accessors read and write the fields directly.
 */
package cn.zennelin.repay.bean.receive;

import java.io.Serializable;

public class ProfitList implements Serializable {
    private String profitName;
    /**
     * A double can show binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double profitFee;
    private int profitType;

    public String getProfitName() {
        return profitName;
    }

    public void setProfitName(String profitName) {
        this.profitName = profitName;
    }

    public double getProfitFee() {
        return profitFee;
    }

    public void setProfitFee(double profitFee) {
        this.profitFee = profitFee;
    }

    public int getProfitType() {
        return profitType;
    }

    public void setProfitType(int profitType) {
        this.profitType = profitType;
    }
}
