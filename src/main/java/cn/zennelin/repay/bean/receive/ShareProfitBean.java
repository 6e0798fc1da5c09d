/*
 * Wraps a list of ProfitListBean entries. getProfitList returns null if the field was never set.
 */
package cn.zennelin.repay.bean.receive;

import java.util.List;

/**
 * /my/profit/list 的返回
 */
public class ShareProfitBean {

    private List<ProfitListBean> profitList;

    public List<ProfitListBean> getProfitList() {
        return profitList;
    }
}
