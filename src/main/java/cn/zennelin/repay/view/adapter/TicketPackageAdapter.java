/*
 * Shows TicketPackageReceive coupons with a name, amount, description and a validity range built
 * from the add and close times. setData swaps in a new list and redraws, and getChildData reads
 * one coupon by row.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.TicketPackageReceive;

import java.util.List;

public class TicketPackageAdapter extends BaseRecycleView.BaseRecycleAdapter<TicketPackageAdapter.ViewHolder> {

    private List<TicketPackageReceive> ls;

    public TicketPackageAdapter(List<TicketPackageReceive> ls) {
        this.ls = ls;
    }

    /**
     * The old list is cleared in place before the field points at the new one, so any other holder
     * of that old list sees it emptied. Passing in the list that is already held therefore leaves
     * no rows.
     */
    public void setData(List<TicketPackageReceive> list) {
        if (ls != null && ls.size() > 0) {
            ls.clear();
        }
        this.ls = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null only for a null or empty list; otherwise the position goes straight to
     * List.get.
     */
    public TicketPackageReceive getChildData(int position) {
        if (ls != null && ls.size() > 0) {
            return ls.get(position);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ticketpackage, viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view, onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TicketPackageReceive bean = ls.get(position);
        if (bean != null) {
            viewHolder.tv_name.setText(bean.getCouponName());
            viewHolder.tv_money.setText(bean.getCouponMoney());
            viewHolder.tv_info.setText(bean.getCouponInfo());
            // The validity text is the add time, a separator character and the close time, all as
            // raw strings with no date formatting.
            viewHolder.tv_time.setText(bean.getAddTime() + "至" + bean.getCloseTime());
        }
    }

    @Override
    public int getItemCount() {
        return ls == null ? 0 : ls.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        TextView tv_money;
        TextView tv_name;
        TextView tv_info;
        TextView tv_time;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
