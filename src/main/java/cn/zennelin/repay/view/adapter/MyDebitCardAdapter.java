/*
 * Shows the user's debit card as two rows: row 0 is the card with bank name, card number and bank
 * icon, and row 1 holds an edit button. Both rows exist only when a SysUserAuth is set. The view
 * type equals the position, so the two layouts map one to one onto positions 0 and 1. The edit
 * button reports through OnclickAddCard, which the holder captures when row 1 is created.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.util.LoadCardIconHelper;

/**
 * Describe:我的借记卡
 */
public class MyDebitCardAdapter extends BaseRecycleView.BaseRecycleAdapter<MyDebitCardAdapter.ViewHolder> {
    private SysUserAuth data;

    public MyDebitCardAdapter(SysUserAuth data) {
        this.data = data;
    }
    public void setData(SysUserAuth data){
        this.data=null;
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=null;
        View view=null;
        if (viewType==0){
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card,parent,false);
            viewHolder=new ViewHolder(view,onItemListener);
        }else if (viewType==1){
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editcard,parent,false);
            viewHolder=new ViewHolder(view,onItemListener,onclickAddCard);
        }
        return viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        // The view type is the position itself; with getItemCount capped at 2, only types 0 and 1
        // occur, matching the two branches in onCreateViewHolder.
        return position ;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only row 0 has data to bind; row 1's button was wired when its holder was built.
        if (position==0&&data!=null){
            holder.tv_cardBank.setText(data.getBankName());
            holder.tv_cardNo.setText(data.getBankCard());
            LoadCardIconHelper.loadCardIcon(holder.im_cardicon).cardNOLoad(data.getSettlement_card());
        }
    }

    @Override
    public int getItemCount() {
        // Two rows when data exists, none when it is null.
        return data==null?0:2;
    }
     class ViewHolder extends BaseRecycleView.BaseViewHolder {
        private TextView tv_cardBank;
        private BandCardTextView tv_cardNo;
        private ImageView im_cardicon;
        private Button bt_edit;
        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_cardBank=itemView.findViewById(R.id.tv_cardBank);
            tv_cardNo=itemView.findViewById(R.id.tv_cardNo);
            im_cardicon=itemView.findViewById(R.id.im_cardicon);
        }

        /**
         * The listener is captured here, so setOnclickAddCard must be called before row 1 is
         * created; a later call does not reach an existing holder.
         */
        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener, final OnclickAddCard onclickAddCard) {
            super(itemView, onItemListener);
            bt_edit=itemView.findViewById(R.id.bt_edit);
            bt_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickAddCard.onAddcard();
                }
            });
        }
    }
    public interface OnclickAddCard{
        void onAddcard();
    }
    private OnclickAddCard onclickAddCard;

    public void setOnclickAddCard(OnclickAddCard onclickAddCard) {
        this.onclickAddCard = onclickAddCard;
    }
}
