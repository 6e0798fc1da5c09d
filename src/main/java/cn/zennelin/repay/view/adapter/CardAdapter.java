/*
 * Shows a list of credit cards, each row with the bank name, the card number, a bank icon loaded
 * by card id, and a background drawable picked from the row's position. Rows pass both the click
 * and long-click listeners held by the base adapter to their holder. The list comes from the
 * constructor and can be swapped with setNewData.
 */
package cn.zennelin.repay.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.configure.Color;
import cn.zennelin.repay.util.LoadCardIconHelper;

import java.util.ArrayList;

public class CardAdapter extends BaseRecycleView.BaseRecycleAdapter<CardAdapter.ViewHolder> {
    /**
     * Kept as the caller's own list; getItemCount reports zero while it is null.
     */
    private ArrayList<SysCreditCard> data;

    public CardAdapter(ArrayList<SysCreditCard> data) {

        this.data = data;
    }

    public ArrayList<SysCreditCard> getData(){
        return data;
    }
    /**
     * Keeps the new list as given, not a copy, and redraws every row.
     */
    public void setNewData(ArrayList<SysCreditCard> data) {
        if(this.data != null)
            this.data = null;
        this.data = data;
        this.notifyDataSetChanged();
    }


    /**
     * Holds the row views; the card number goes into a BandCardTextView instead of a plain
     * TextView.
     */
    class ViewHolder extends BaseRecycleView.BaseViewHolder{

         private
         TextView tv_cardBank;
         private
         BandCardTextView tv_cardNo;
         private
         LinearLayout ll_cardback;
         private
         ImageView im_cardicon;


        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener, BaseRecycleView.OnItemlongListener onItemlongListener) {
            super(itemView, onItemListener, onItemlongListener);
            tv_cardBank = itemView.findViewById(R.id.tv_cardBank);
            tv_cardNo = itemView.findViewById(R.id.tv_cardNo);
            ll_cardback = itemView.findViewById(R.id.ll_cardback);
            im_cardicon = itemView.findViewById(R.id.im_cardicon);
        }
    }


    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent,false);
        CardAdapter.ViewHolder viewHolder = new CardAdapter.ViewHolder(view, onItemListener, onItemlongListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CardAdapter.ViewHolder holder, int position) {

        SysCreditCard item = data.get(position);
        // The background depends only on position, so a card that moves to another position is
        // drawn with a different background.
        Drawable back  = holder.ll_cardback.getContext().getResources().getDrawable(Color.getBackGroundValue(position));
        holder.ll_cardback.setBackground(back);
        holder.tv_cardBank.setText(item.getBankName());
        holder.tv_cardNo.setText(item.getCardNo());
        // The icon is looked up only by card id here, with no card number fallback like the one in
        // BillAdapter.
        LoadCardIconHelper.loadCardIcon(holder.im_cardicon).cardIDLoad(item.getId());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
