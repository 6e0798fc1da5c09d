/*
 * Shows bill query results as RecyclerView rows in one of three layouts, chosen once by the type
 * given to the constructor and not per item. Type 1 shows plan rows with a card icon, bill date
 * and four amounts. Type 2 shows code records with an operation, count, money and add time. Type 3
 * shows records with card number, fee, add time and check time. onCreateViewHolder and
 * onBindViewHolder switch on the same type, so the holder built in one matches the cast in the
 * other, and each row's status code becomes a label and a colour resource before it is shown.
 */
package cn.zennelin.repay.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.BillQueryReceive;
import cn.zennelin.repay.util.LoadCardIconHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 信用卡账单适配器
 */

public class BillAdapter extends BaseRecycleView.BaseRecycleAdapter<BaseRecycleView.BaseViewHolder> {

    /**
     * Rows to show, kept as the caller's own list; while null, getItemCount reports zero and
     * nothing is bound.
     */
    private List<BillQueryReceive> data;
    /**
     * Layout selector fixed at construction (1, 2 or 3) and read again on every create and bind,
     * so one adapter never mixes row kinds.
     */
    private int type;

    public  List<BillQueryReceive> getData(){
        return data;
    }
    public BillAdapter(int type) {
        this.type  = type;
    }

    /**
     * Keeps the given list itself, not a copy, and notifyDataSetChanged makes every visible row
     * bind again from it.
     */
    public void setData(List<BillQueryReceive> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }
    /**
     * Returns null instead of throwing when the list is null or the index is at or past the end;
     * for example, with 3 items, index 2 gives the last item and index 3 gives null.
     */
    public BillQueryReceive getData(int index) {
        return data != null && data.size() > index ? data.get(index) : null;
    }

    @Override
    public BaseRecycleView.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleView.BaseViewHolder holder = null;
        View view;
        // viewType is ignored: the layout comes from type alone, and only plan rows get the item
        // listener held by the base adapter.
        switch (type){
            case 1:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billdetail,parent,false);
                 holder = new PlanViewHolder(view,onItemListener);
                break;
            case 2:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repaycodes,parent,false);
                holder = new CodeViewHolder (view);
                break;
            case 3:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_makemoneys,parent,false);
                holder = new MoneyViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecycleView.BaseViewHolder holder, int position) {
        // The casts below depend on the holder having been made for the same type; a null entry
        // skips all binding for that row.
        BillQueryReceive receive = data.get(position);
        if(receive != null){
            switch (type){
                case 1:
                    addPlanView((PlanViewHolder) holder,receive);
                    break;
                case 2:
                    addCodeView((CodeViewHolder) holder,receive);
                    break;
                case 3:
                    addMoneyView((MoneyViewHolder) holder,receive);
                    break;
            }
        }
    }

    /**
     * View holder for a plan row, and the only holder in this adapter that passes the item
     * listener to its base holder.
     */
    class PlanViewHolder extends BaseRecycleView.BaseViewHolder{

        public ImageView iv_icon;
        public TextView tv_saveamount, //节省
                tv_status, //状态
                tv_billdate,//账单日期
                tv_repayamount, //  还款
                tv_payamount,
                tv_servicefee,//手续费
                tv_cardno;//卡号


        public PlanViewHolder(View view, BaseRecycleView.OnItemListener onItemListener) {
            super(view, onItemListener);
            tv_saveamount = view.findViewById(R.id.tv_saveamount);
            tv_status = view.findViewById(R.id.tv_status);
            tv_billdate = view.findViewById(R.id.tv_billdate);
            tv_repayamount = view.findViewById(R.id.tv_repayamount);
            tv_payamount = view.findViewById(R.id.tv_payamount);
            tv_servicefee = view.findViewById(R.id.tv_servicefee);
            tv_cardno = view.findViewById(R.id.tv_cardno);
            iv_icon = view.findViewById(R.id.iv_icon);
        }

    }
    class CodeViewHolder  extends BaseRecycleView.BaseViewHolder{
        public TextView tv_status, //状态
                tv_optype,//操作动作
                tv_codemount,
                tv_payamount, //实际金额
                tv_repaytimer;

        public CodeViewHolder(View view) {
            super(view);
            tv_status = view.findViewById(R.id.tv_status);
            tv_optype = view.findViewById(R.id.tv_optype);
            tv_codemount = view.findViewById(R.id.tv_codemount);
            tv_payamount = view.findViewById(R.id.tv_payamount);
            tv_repaytimer = view.findViewById(R.id.tv_repaytimer);
        }
    }
    class MoneyViewHolder  extends BaseRecycleView.BaseViewHolder{
        public TextView tv_status, //状态
                tv_moneytimer,
                tv_money, //实际金额
                tv_timer,//审核时间
                tv_cardno;//卡号

        public MoneyViewHolder(View view) {
            super(view);
            tv_status = view.findViewById(R.id.tv_status);
            tv_moneytimer = view.findViewById(R.id.tv_moneytimer);
            tv_money = view.findViewById(R.id.tv_money);
            tv_timer = view.findViewById(R.id.tv_timer);
            tv_cardno = view.findViewById(R.id.tv_cardno);
        }
    }


    /**
     * Fills a plan row: card number and icon, the bill date as month and day, a coloured status
     * label, then four amounts written through String.valueOf.
     */
    private void addPlanView(PlanViewHolder holder, BillQueryReceive receive) {
        holder.tv_cardno.setText(receive.getCardNo());
        // Loads the icon by card id when one is present and otherwise by card number, so a record
        // with neither id nor number still reaches cardNOLoad.
        if(!TextUtils.isEmpty(receive.getCardId())){
            LoadCardIconHelper.loadCardIcon(holder.iv_icon)
                    .setOnCardICON(null)
                    .cardIDLoad(receive.getCardId());
        }else {
            LoadCardIconHelper.loadCardIcon(holder.iv_icon)
                    .setOnCardICON(null)
                    .cardNOLoad(receive.getCardNo());
        }
        // Goes through the two-argument getTimer, so a null bill date sets null text.
        holder.tv_billdate.setText(getTimer(receive.getBillDate(),"MM月dd日"));
         String status = receive.getStatus();
        String statustext  = null;
        int color = 0;
         // Codes 0 to 3 map to in progress, completed, interrupted and terminated, each with its
         // own colour; any other non-empty code sets a null label and leaves the colour as it was,
         // and an empty status skips both steps.
         if(!TextUtils.isEmpty(status)){
             if("0".equals(status)){
                 statustext = "进行中";
                 color = R.color.make_ll;
             }else if("1".equals(status)){
                 statustext = "已完成";
                 color = R.color.bill_ba;
             }else if("2".equals(status)){
                 statustext = "中断";
                 color = R.color.possible_resul;
             }else if("3".equals(status)){
                 statustext = "终止";
                 color = R.color.i_rdescribe;
             }
             holder.tv_status.setText(statustext);
             // Zero means no code matched; Android resource ids are never zero, so this check
             // stops getColor from being called without a real resource.
             if (color != 0) {
                 holder.tv_status.setTextColor(holder.tv_status.getResources().getColor(color));
             }
         }
        // These four values go through String.valueOf, while the code and third row types pass
        // their getter results straight to setText.
        holder.tv_repayamount.setText(String.valueOf(receive.getRealRepayAmount()));
        holder.tv_payamount.setText(String.valueOf(receive.getRealPayAmount()));
        holder.tv_servicefee.setText(String.valueOf(receive.getRealServiceFee()));
        holder.tv_saveamount.setText(String.valueOf(receive.getSaveAmount()));
    }
    /**
     * Fills a code row; getCodeState codes 0, 1 and 2 mean not reviewed, approved and not
     * approved, checked the same way as in addPlanView.
     */
    private void addCodeView(CodeViewHolder holder, BillQueryReceive receive) {
        String status = receive.getCodeState();
        String statustext  = null;
        int color = 0;
        if(!TextUtils.isEmpty(status)) {
            if ("0".equals(status)) {
                statustext = "未审核";
                color = R.color.possible_resul;
            } else if ("1".equals(status)) {
                statustext = "审核通过";
                color = R.color.bill_ba;
            } else if ("2".equals(status)) {
                statustext = "审核未通过";
                color = R.color.i_rdescribe;
            }
            holder.tv_status.setText(statustext);
            if (color != 0) {
                holder.tv_status.setTextColor(holder.tv_status.getResources().getColor(color));
            }
        }
        holder.tv_optype.setText(receive.getOptype());
        // The add time uses the fixed month, day, hour and minute pattern, and a null time gives
        // null text.
        holder.tv_repaytimer.setText(getTimer(receive.getAddTime()));
        holder.tv_codemount.setText(receive.getCodeNum());
        holder.tv_payamount.setText(receive.getMoney());
    }
    /**
     * Fills a third-type row from getStatus, where 0, 1 and 2 mean not reviewed, approved and
     * rejected; codes 0 and 2 use the same colour resources as in addCodeView.
     */
    private void addMoneyView(MoneyViewHolder holder, BillQueryReceive receive) {
         holder.tv_cardno.setText(receive.getCardNo());
         String status = receive.getStatus();
        String statustext  = null;
        int color = 0;
        if(!TextUtils.isEmpty(status)) {
            if ("0".equals(status)) {
                statustext = "未审核";
                color = R.color.possible_resul;
            } else if ("1".equals(status)) {
                statustext = "已通过";
                color = R.color.bill_ba;
            } else if ("2".equals(status)) {
                statustext = "已拒绝";
                color = R.color.i_rdescribe;
            }
            holder.tv_status.setText(statustext);
            if (color != 0) {
                holder.tv_status.setTextColor(holder.tv_status.getResources().getColor(color));
            }
        }
        holder.tv_money.setText(receive.getFee());
        holder.tv_moneytimer.setText(getTimer(receive.getAddTime()));
        // The check time is formatted by TimerUtil.stampToDate with the same pattern that getTimer
        // applies to the add time.
        holder.tv_timer.setText(TimerUtil.stampToDate(receive.getCheckTime(),"MM月dd日HH时mm分"));
    }
    /**
     * Formats with a fixed month-day-hour-minute pattern; each call builds a new SimpleDateFormat,
     * so the default locale and time zone apply.
     */
    private String getTimer(Date timer) {

        if( timer == null)
            return null;
        SimpleDateFormat dateFormat =  new SimpleDateFormat("MM月dd日HH时mm分");
        return dateFormat.format(timer);
    }
    /**
     * Same as the one-argument form but with a caller-given pattern; a null date returns null, not
     * an empty string.
     */
    private String getTimer(Date timer,String format) {

        if( timer == null)
            return null;
        SimpleDateFormat dateFormat =  new SimpleDateFormat(format);
        return dateFormat.format(timer);
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so nothing is bound before setData supplies rows.
        return data == null ?0 : data.size();
    }
}
