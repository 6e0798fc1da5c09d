/*
 * Lists SteamListReceive members with nickname, activation status and registration time, and
 * colours the status by whether it matches one literal. setList appends a page to the held list,
 * while cleanList replaces the reference outright; both then redraw every row. Each holder gets
 * the base adapter's item listener.
 */
package cn.zennelin.repay.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SteamListReceive;

import java.util.ArrayList;

public class SteamArgensListAdapter extends BaseRecycleView.BaseRecycleAdapter<SteamArgensListAdapter.ViewHolder> {
    private ArrayList<SteamListReceive> list;

    public SteamArgensListAdapter(ArrayList<SteamListReceive> list) {
        this.list = list;
    }

    /**
     * Appends in place, so the caller's original list grows as well. If no list is held, the new
     * items are dropped and nothing is redrawn.
     */
    public void setList(ArrayList<SteamListReceive> nlist) {
        if (list != null) {
            list.addAll(nlist);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces rather than merges: the adapter now shares the given list, and a null argument
     * leaves zero rows.
     */
    public void cleanList(ArrayList<SteamListReceive> nlist) {
        if (list != null) {
            list = null;
        }
        list = nlist;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_argensusersteam, parent,false);
        ViewHolder viewHolder = new ViewHolder(view, onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SteamListReceive listReceive = list.get(position);
        // A null entry in the list leaves the row's views as the recycled holder last had them.
        if (listReceive != null) {
            holder.tv_name.setText(listReceive.getNickName());

            String status = listReceive.getActivationState();
            holder.tv_status.setText(status);
            // Cleared on every bind, so a recycled row never keeps another member's time when this
            // entry has no status or an empty register time.
            holder.tv_timer.setText(null);
            // Register time and status colour are only applied when the status is non-empty.
            // Otherwise the time stays empty and the colour keeps the recycled row's value.
            if (status != null && status.length() > 0) {
                Context context = holder.tv_status.getContext();
                String timer = listReceive.getRegisterTime();
                if (!TextUtils.isEmpty(timer)) {
                    timer = TimerUtil.stampToDate(timer, "MM月dd日HH时mm分");
                    holder.tv_timer.setText("注册时间: " + timer);
                }
                // Exact string match: only the activated-state literal gets the bill_ba colour,
                // and any other non-empty status gets nothavecode.
                if (status.equals("已激活")) {
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.bill_ba));

                } else {
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.nothavecode));
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_timer;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_timer = itemView.findViewById(R.id.tv_timer);
        }
    }
}
