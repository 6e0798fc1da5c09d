/*
 * Previews a repayment plan as a list of orders held inside one MakePlanBean. Each row shows an
 * amount, a rate, an execute time, and a label saying whether the step repays or spends. It
 * extends RecyclerView.Adapter directly and wires no item listener. setData ignores input that has
 * no orders, so the previous plan stays on screen.
 */
package cn.zennelin.repay.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.TimerUtil;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.bean.request.PreviewList;

public class ListPlanSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MakePlanBean data;



    public ListPlanSAdapter(MakePlanBean data) {
        this.data = data;
    }

    /**
     * A null plan, or one whose orders list is null, is ignored; an empty orders list is accepted
     * and leaves no rows.
     */
    public void setData(MakePlanBean data) {
        if(data == null || data.getOrders() == null)
            return;
        this.data = data;
        this.notifyDataSetChanged();
    }

    class ListViewHolder extends RecyclerView.ViewHolder{
        TextView
                        tv_repaymoney ,//还款金额
                        tv_paymenttime , // 费率
                        tv_repaytypr , //还款类型
                        tv_paytime; //还款时间

        public ListViewHolder(View itemView) {
            super(itemView);
            tv_repaymoney = itemView.findViewById(R.id.tv_repaymoney);
            tv_paymenttime = itemView.findViewById(R.id.tv_paymenttime);
            tv_repaytypr = itemView.findViewById(R.id.tv_repaytypr);
            tv_paytime = itemView.findViewById(R.id.tv_paytime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_planmake,parent,false);
        ListViewHolder viewHolder = new ListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows index straight into the plan's orders, so the list order is the order of the steps
        // shown.
        PreviewList previewList = data.getOrders().get(position);
        ((ListViewHolder)holder).tv_repaymoney.setText(previewList.getTotalAmount());
        ((ListViewHolder)holder).tv_paymenttime.setText(String.valueOf(previewList.getRate()));
        ((ListViewHolder)holder).tv_paytime.setText(TimerUtil.stampToDate(previewList.getExcuteTime(),"MM月dd日HH时mm分"));
        // Shows the repay label unless the order type is a non-empty string other than REPAY.
        if(isRepay(previewList.getOrderType())){
            ((ListViewHolder)holder).tv_repaytypr.setText("还款金额:");
        }else
            ((ListViewHolder)holder).tv_repaytypr.setText("消费金额:");
    }

    /**
     * Null, empty and "REPAY" all count as repayment; for example, "PAY" returns false and the row
     * gets the spend label.
     */
    private boolean  isRepay(String type) {
        if(type == null || type.length() <= 0 || type.equals("REPAY"))
            return true;
        return false;
    }

    @Override
    public int getItemCount() {
        // Zero when either the plan or its orders are null, the same two cases that setData
        // rejects.
        return data != null && data.getOrders() != null  ? data.getOrders().size() : 0;
    }
}
