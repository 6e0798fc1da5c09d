/*
 * Checks the make-plan form and converts it into a PreviewRequest. LoadPlanType checks four text
 * fields in order, converts the amounts to BigDecimal, adds the stored user id and card id, parses
 * both dates, and passes the request and ticket id to the view. No network call is made here.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.util.LogUtil;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.request.PreviewRequest;
import cn.zennelin.repay.manager.mvp.MakePlanActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 制定计划界面实现类
 **/

public class MakePlanActivityPresenter extends MakePlanActivityMVPManager.MainPresenter {

    private SysUser sysUser;
    /**
     * Set through setTicket_ID and handed back unchanged with the request. It is null if it was
     * never set.
     */
    private String ticket_ID;

    public MakePlanActivityPresenter() {
        sysUser = new LoginActivityModel().getSysUser();
    }

    public void setTicket_ID(String ticket_ID) {
        this.ticket_ID = ticket_ID;
    }

    @Override
    public void LoadPlanType(String repayment, String recharge, String cardId, String billDate, String repaymentDate) {
        // Each empty field stops the method with code 900. cardId is not checked.
        if (TextUtils.isEmpty(repayment)) {
            ViewTAG.LoadPlanTypefail(900, "请填写充值金额");
        } else if (TextUtils.isEmpty(recharge)) {
            ViewTAG.LoadPlanTypefail(900, "请填写还款金额");
        } else if (TextUtils.isEmpty(billDate)) {
            ViewTAG.LoadPlanTypefail(900, "请选择还款周期-启");
        } else if (TextUtils.isEmpty(repaymentDate)) {
            ViewTAG.LoadPlanTypefail(900, "请选择还款周期-末");
        } else {
            PreviewRequest previewRequest = new PreviewRequest();
            // Amounts go through double before BigDecimal.valueOf. For example, "100.5" becomes
            // 100.5.
            double repay = Double.valueOf(repayment);
            double rechar = Double.valueOf(recharge);
            previewRequest.setRepayment(BigDecimal.valueOf(repay));
            previewRequest.setRecharge(BigDecimal.valueOf(rechar));
            previewRequest.setUserId(sysUser.getUserId());
            previewRequest.setCardId(cardId);

            // Full yyyy-MM-dd dates parse directly. If either one fails, the fallback below parses
            // both again.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                previewRequest.setBillDate(df.parse(billDate));
                previewRequest.setRepaymentDate(df.parse(repaymentDate));
            } catch (Exception e) {
                //只填了日期中的天时，补上当前年月再解析
                try {
                    // Day-only input gets the current yyyy-MM prefix, so a day of 15 becomes
                    // yyyy-MM-15 before parsing.
                    Date date = new Date();
                    DateFormat d = new SimpleDateFormat("yyyy-MM");
                    String s = d.format(date);

                    String string_billDate = s + "-" + billDate;
                    String string_repaymentDate = s + "-" + repaymentDate;

                    previewRequest.setBillDate(df.parse(string_billDate));
                    previewRequest.setRepaymentDate(df.parse(string_repaymentDate));

                } catch (Exception e2) {
                    // If the prefixed forms also fail, the view gets code 900 and the method
                    // returns without calling the success callback.
                    ViewTAG.LoadPlanTypefail(900, "日期格式错误");
                    LogUtil.e("test-error","test_error" + e.toString());
                    return;
                }
            }

            ViewTAG.LoadPlanTypeSuccess(previewRequest,ticket_ID);
        }
    }
}
