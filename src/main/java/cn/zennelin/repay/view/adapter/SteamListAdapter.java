/*
 * Lists SteamListReceive members in one of two modes fixed at construction. With isShow set, each
 * row shows the nickname, a profit label, the profit fee and the time the profit was added;
 * otherwise it shows the nickname, registration time and a coloured activation status. setList
 * appends to the held list and cleanList replaces it, and each is followed by a full redraw.
 */
package cn.zennelin.repay.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SteamListReceive;

import java.util.ArrayList;

public class SteamListAdapter extends BaseRecycleView.BaseRecycleAdapter<SteamListAdapter.ViewHolder> {
    private ArrayList<SteamListReceive> list;
    /**
     * Chooses the row mode. It defaults to false, so the one-argument constructor gives the status
     * view.
     */
    private boolean isShow = false;

    public SteamListAdapter(ArrayList<SteamListReceive> list) {
        this.list = list;
    }

    public SteamListAdapter(ArrayList<SteamListReceive> list, boolean isShow) {
        this.list = list;
        this.isShow = isShow;
    }

    /**
     * Adds to the held list in place, so the caller's list grows too. With no list held, the new
     * items are ignored and nothing is redrawn.
     */
    public void setList(ArrayList<SteamListReceive> nlist) {
        if (list != null) {
            list.addAll(nlist);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the given list as it is; passing null leaves zero rows.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usersteam, parent,false);
        ViewHolder viewHolder = new ViewHolder(view, onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SteamListReceive listReceive = list.get(position);
        if (listReceive != null) {
            holder.tv_name.setText(listReceive.getNickName());
            // Only the views of the chosen mode are written; the others keep whatever the layout
            // or an earlier bind left in them.
            if (isShow) {
                holder.tv_key.setText("带来收益");
                holder.tv_profitFee.setText(String.valueOf(listReceive.getProfitFee()));
                String timer = listReceive.getAddTime();
                // The time is written only when the stamp is non-empty, so otherwise a recycled
                // row keeps the previous member's time text.
                if (!TextUtils.isEmpty(timer)) {
                    // TimerUtil.stampToDate gets a pattern of month, day, hour and minute with
                    // unit characters after each part, and no year.
                    timer = TimerUtil.stampToDate(timer, "MM月dd日HH时mm分");
                    holder.tv_timer.setText("收益时间: " + timer);
                }
            } else {
                String timer = listReceive.getRegisterTime();
                if (!TextUtils.isEmpty(timer)) {
                    timer = TimerUtil.stampToDate(timer, "MM月dd日HH时mm分");
                    holder.tv_timer.setText("注册时间: " + timer);
                }
                String status = listReceive.getActivationState();
                holder.tv_status.setText(status);
                if (status != null && status.length() > 0) {
                    Context context = holder.tv_status.getContext();
                    // Only an exact match with the activated-state literal gives bill_ba, and
                    // every other non-empty status gets nothavecode. A null or empty status leaves
                    // the colour as it was.
                    if (status.equals("已激活")) {
                        holder.tv_status.setTextColor(context.getResources().getColor(R.color.bill_ba));

                    } else {
                        holder.tv_status.setTextColor(context.getResources().getColor(R.color.nothavecode));
                    }

                }
            }


        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        private TextView tv_name, tv_profitFee;
        private TextView tv_status;
        private ImageView iv_icon;
        private TextView tv_timer;
        private TextView tv_key;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_profitFee = itemView.findViewById(R.id.tv_profitFee);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_timer = itemView.findViewById(R.id.tv_timer);
            tv_key = itemView.findViewById(R.id.tv_key);
        }
    }
}
