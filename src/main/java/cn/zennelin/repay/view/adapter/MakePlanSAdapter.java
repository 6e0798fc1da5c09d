/*
 * Lays out a repayment plan preview as one header row followed by one row per order. The header at
 * position 0 draws on three sources: dates and totals from the PreviewRequest, name and
 * description from the MakePlanTypeBean, and order count and service fee from the MakePlanBean.
 * Every later position p shows order p-1, with its amount, rate, execution time and a label chosen
 * by order type. All three sources are set together, through the constructor or setData. The row
 * count depends only on the MakePlanBean's order list.
 */
package cn.zennelin.repay.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.TimerUtil;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.MakePlanTypeBean;
import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.bean.request.PreviewList;
import cn.zennelin.repay.bean.request.PreviewRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MakePlanSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MakePlanBean data;
    private PreviewRequest previewRequest;
    private MakePlanTypeBean typebean;
    /**
     * View type of the header row, which only position 0 gets.
     */
    private final int ViewTOP = 0;
    private final int ViewList = 1;

    public MakePlanSAdapter(PreviewRequest previewRequest, MakePlanTypeBean typebean, MakePlanBean data) {
        this.data = data;
        this.previewRequest = previewRequest;
        this.typebean = typebean;
    }

    /**
     * The update is all or nothing: if any argument is null, the call is ignored and the previous
     * three values stay in place.
     */
    public void setData(MakePlanBean data, MakePlanTypeBean typebean, PreviewRequest previewRequest) {
        if (data != null && previewRequest != null && typebean != null) {
            this.previewRequest = previewRequest;
            this.data = data;
            this.typebean = typebean;
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        if (viewType==ViewTOP){
            View view= inflater.inflate(R.layout.item_makeplantop,parent,false);
            viewHolder=new TopViewHolder(view);
        }else {
            View view=inflater.inflate(R.layout.item_planmake,parent,false);
            viewHolder=new ListViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        int viewType=getItemViewType(position);
        // The header reads all three sources, so none may be null when a header row exists; the
        // plan size text is 共0 when orders is null, otherwise 共N笔, e.g. 共3笔 for three orders.
        if (viewType==ViewTOP){
            ((TopViewHolder)holder).tv_billdate.setText(String.valueOf(previewRequest.getBillDate()));
            ((TopViewHolder)holder).tv_nice.setText(typebean.getDescription());
            ((TopViewHolder)holder).tv_planname.setText(typebean.getName().toString());
            ((TopViewHolder)holder).tv_plansize.setText(data.getOrders()==null?"共0":"共"+String.valueOf(data.getOrders().size())+"笔");
            ((TopViewHolder)holder).tv_repayment.setText(previewRequest.getRepayment().toString());
            ((TopViewHolder)holder).tv_recharge.setText(previewRequest.getRecharge().toString());
            ((TopViewHolder)holder).tv_billdate.setText(getTimer(previewRequest.getBillDate()));
            ((TopViewHolder)holder).tv_repaymentdate.setText(getTimer(previewRequest.getRepaymentDate()));
            ((TopViewHolder)holder).tv_servicefee.setText("手续费:"+data.getRealServiceFee()+"元");
        }else {
            // Shift by one for the header: with three orders there are four rows, and position 2
            // binds orders.get(1).
            PreviewList previewList=data.getOrders().get(position-1);
            ((ListViewHolder)holder).tv_repaymoney.setText(previewList.getTotalAmount());
            ((ListViewHolder)holder).tv_paymenttime.setText(String.valueOf(previewList.getRate()));
            ((ListViewHolder)holder).tv_paytime.setText(TimerUtil.stampToDate(previewList.getExcuteTime(),"MM月dd日HH时mm分"));
            // Picks the row label: repayment amount for repay orders, consumption amount
            // otherwise.
            if (isRepay(previewList.getOrderType())){
                ((ListViewHolder)holder).tv_repaytypr.setText("还款金额:");
            }else {
                ((ListViewHolder)holder).tv_repaytypr.setText("消费金额:");
            }
        }
    }
    /**
     * Formats a date as month, day, hour and minute, e.g. 5 March 14:07 gives 03月05日14时07分. A null
     * date gives null, which leaves the TextView empty.
     */
    private String getTimer(Date date){
        if (date==null){
            return null;
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日HH时mm分");
        return simpleDateFormat.format(date);
    }
    /**
     * A null or empty type, or exactly REPAY, counts as a repayment; any other value, including a
     * lower-case repay, counts as consumption.
     */
    private boolean isRepay(String ordertype){
        return ordertype==null||ordertype.length()<=0||ordertype.equals("REPAY")?true:false;
    }
    @Override
    public int getItemViewType(int position) {
        return position==0?ViewTOP:ViewList;
    }

    @Override
    public int getItemCount() {
        // There are zero rows, not even a header, when the plan or its order list is null;
        // otherwise the header plus one row per order, e.g. 1 + 3 = 4.
        return data!=null&&data.getOrders()!=null?1+data.getOrders().size():0;
    }
     /**
      * Holder for one order row inflated from item_planmake.
      */
     class ListViewHolder extends RecyclerView.ViewHolder{
        TextView tv_repaytypr;
        TextView tv_repaymoney;
        TextView tv_paymenttime;
        TextView tv_paytime;
        public ListViewHolder(View itemView) {
            super(itemView);
            tv_repaymoney=itemView.findViewById(R.id.tv_repaymoney);
            tv_paymenttime=itemView.findViewById(R.id.tv_paymenttime);
            tv_repaytypr=itemView.findViewById(R.id.tv_repaytypr);
            tv_paytime=itemView.findViewById(R.id.tv_paytime);
        }
    }
    /**
     * Holder for the header row inflated from item_makeplantop.
     */
    class TopViewHolder extends RecyclerView.ViewHolder{
        TextView tv_planname;//计划名称
        TextView tv_servicefee;//计划手续费
        TextView tv_nice;//计划说明
        TextView tv_plansize;//计划笔数
        TextView tv_repayment;//还款总额
        TextView tv_recharge;//消费总额
        TextView tv_billdate;//账单日
        TextView tv_repaymentdate;//还款日
        public TopViewHolder(View itemView) {
            super(itemView);
            tv_planname=itemView.findViewById(R.id.tv_planname);
            tv_servicefee=itemView.findViewById(R.id.tv_servicefee);
            tv_nice=itemView.findViewById(R.id.tv_nice);
            tv_plansize=itemView.findViewById(R.id.tv_plansize);
            tv_repayment=itemView.findViewById(R.id.tv_repayment);
            tv_recharge=itemView.findViewById(R.id.tv_recharge);
            tv_billdate=itemView.findViewById(R.id.tv_billdate);
            tv_repaymentdate=itemView.findViewById(R.id.tv_repaymentdate);
        }
    }
}
