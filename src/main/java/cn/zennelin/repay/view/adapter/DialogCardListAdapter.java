/*
 * Single-choice card list for a dialog. Tapping a row stores its position and redraws every row,
 * so only that row is marked selected with its check icon shown. The tap is then reported to the
 * item listener held by the base adapter. The selection is kept only as a position, not as a card.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysCreditCard;

import java.util.ArrayList;

public class DialogCardListAdapter extends BaseRecycleView.BaseRecycleAdapter<DialogCardListAdapter.ViewHolder> {
    private ArrayList<SysCreditCard> list;
    // -5 matches no position, so no item starts out selected
    private int selectedPosition = -5;

    /**
     * Keeps the given list and leaves selectedPosition unchanged, so an earlier choice now points
     * at whatever card sits at that position.
     */
    public void setData(ArrayList<SysCreditCard> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialogcardlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SysCreditCard sysCreditCard =  list.get(position);
        holder.tv_cardname.setText(sysCreditCard.getBankName());
        holder.tv_cardno.setText(sysCreditCard.getCardNo());
        // The selected state and the check icon are set on every bind, so a recycled row never
        // keeps the mark of another position.
        holder.itemView.setSelected(selectedPosition==position);
        if (selectedPosition == position) {
            holder.im_check.setVisibility(View.VISIBLE);
        }else {
            holder.im_check.setVisibility(View.GONE);
        }
        // The listener captures the position of this bind; the full redraw after a tap rebinds
        // every row and gives each a fresh listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                // Selection and redraw happen even with no listener set; the callback gets the row
                // view and its position.
                if (onItemListener != null) {
                    onItemListener.onclickitem(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    public class ViewHolder extends BaseRecycleView.BaseViewHolder{
        private TextView tv_cardname,tv_cardno;
        private ImageView im_check;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_cardname = itemView.findViewById(R.id.tv_cardname);
            tv_cardno = itemView.findViewById(R.id.tn_cardno);
            im_check = itemView.findViewById(R.id.im_check);
        }
    }
}
