/*
 * Splits a list of PlanBean items by status code: one method keeps plans whose status is "0", and
 * the other keeps every other non-empty status. Both build a new list in input order and leave the
 * source list untouched.
 */
package cn.zennelin.repay.configure;

import cn.zennelin.repay.bean.adapter.PlanBean;

import java.util.ArrayList;
import java.util.List;

public class PlanScreening {

    private static final String PLANSTATUS_STATE = "0";                         //进行中
    private static final String PLANSTATUS_FINISH = "1";                        //执行完成
    private static final String PLANSTATUS_SUSPEND= "2";                        //暂停
    private static final String PLANSTATUS_END = "3";                        //结束


    /**筛选还款计划item*/
    public static List<PlanBean> screening_statePlan(List<PlanBean> ls){
        List<PlanBean> list = null;
        // Null or empty input yields null rather than an empty list, so callers must check the
        // result before iterating.
        if (!isNull(ls)){
            list = new ArrayList<PlanBean>();
            for (PlanBean bean : ls){
                // Beans with a null or empty status are dropped here and in the second filter, so
                // they appear in neither result.
                if (bean.getStatus()!=null&&bean.getStatus().length()>0){
                    if (bean.getStatus().equals(PLANSTATUS_STATE)){
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    /**筛选完成还款计划item*/
    public static List<PlanBean> screening_FinshPlan(List<PlanBean> ls){
        List<PlanBean> list = null;
        if (!isNull(ls)){
            list = new ArrayList<PlanBean>();
            for (PlanBean bean : ls){
                if (bean.getStatus()!=null&&bean.getStatus().length()>0){
                    // Any status other than "0" is kept, including codes outside the four
                    // constants.
                    if (!bean.getStatus().equals(PLANSTATUS_STATE)){
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    /**判断List 是否是空*/
    private static boolean isNull(List<PlanBean> ls){
        if (null==ls || ls.size()<=0) return true;
        return false;
    }
}
