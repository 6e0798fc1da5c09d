/*
 * Shows NeedMakePlanReceive entries, each with a card number, statement date, repayment date, a
 * day value and a card icon. setData swaps in a new list and triggers a full refresh. getData
 * gives a null-safe lookup by row, and each holder gets the base adapter's item listener.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.NeedMakePlanReceive;
import cn.zennelin.repay.util.LoadCardIconHelper;

import java.util.List;

public class NeedMakePlanAdapter extends BaseRecycleView.BaseRecycleAdapter<NeedMakePlanAdapter.ViewHolder> {

    private List<NeedMakePlanReceive> ls_bean;

    public NeedMakePlanAdapter(List<NeedMakePlanReceive> ls) {
        this.ls_bean = ls;
    }

    public void setData(List<NeedMakePlanReceive> ls) {
        ls_bean = ls;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or the position is at or past its end. For a two-item
     * list, position 1 returns the second item and position 2 returns null.
     */
    public NeedMakePlanReceive getData(int positon) {
        if (ls_bean == null || ls_bean.size() < positon + 1) {
            return null;
        }
        return ls_bean.get(positon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_makeplay, null);
        ViewHolder viewHolder = new ViewHolder(view, onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NeedMakePlanReceive nmb = ls_bean.get(position);
        // The date fields are shown as the strings the bean holds, with no formatting, unlike the
        // plan list, which formats a timestamp.
        holder.tv_cardname.setText(nmb.getCardNo());
        holder.tv_statement_date.setText(nmb.getStatement_date());
        holder.tv_repayment_date.setText(nmb.getRepayment_date());
        holder.tx_date.setText(nmb.getDay());

        // A fixed mipmap is set first; LoadCardIconHelper is then given the entry's id, not a
        // separate card id field.
        holder.im_cardicon.setImageResource(R.mipmap.jiaoyijilu_sss);
        LoadCardIconHelper.loadCardIcon(holder.im_cardicon).cardIDLoad(nmb.getId());
    }

    @Override
    public int getItemCount() {
        return ls_bean == null ? 0 : ls_bean.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        ImageView im_cardicon;
        BandCardTextView tv_cardname;
        TextView tv_statement_date;
        TextView tv_repayment_date;
        TextView tx_date;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            im_cardicon = itemView.findViewById(R.id.im_cardicon);
            tv_cardname = itemView.findViewById(R.id.tv_cardname);
            tv_statement_date = itemView.findViewById(R.id.tv_statement_date);
            tv_repayment_date = itemView.findViewById(R.id.tv_repayment_date);
            tx_date = itemView.findViewById(R.id.tx_date);
        }
    }
}
