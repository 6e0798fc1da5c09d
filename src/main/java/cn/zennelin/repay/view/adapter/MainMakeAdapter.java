/*
 * Shows a list of plan notices in a RecyclerView, one row per MakePlanBean, each with a card icon,
 * a plan name and a date. The list passed to the constructor is held as given and read on every
 * bind. The adapter's onItemListener, inherited from BaseRecycleAdapter, is handed to each holder
 * so that item taps reach it.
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
import cn.zennelin.repay.bean.adapter.MakePlanBean;

import java.util.List;

/**
 * Describe:补缴计划通知适配器
 */
public class MainMakeAdapter extends BaseRecycleView.BaseRecycleAdapter<MainMakeAdapter.ViewHolder> {
    private List<MakePlanBean> ls_bean;

    public MainMakeAdapter(List<MakePlanBean> ls_bean) {
        this.ls_bean = ls_bean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated with no parent, so the root view's layout_ attributes from the item
        // layout are not applied.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_makeplay,null);
        ViewHolder viewHolder=new ViewHolder(view,onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MakePlanBean bean=ls_bean.get(position);
        holder.im_cardicon.setImageResource(bean.getIcon());
        holder.tv_cardname.setText(bean.getPlanName());
        holder.tx_date.setText(bean.getDate());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return ls_bean==null?0:ls_bean.size();
    }

     class ViewHolder extends BaseRecycleView.BaseViewHolder {
        ImageView im_cardicon;
        BandCardTextView tv_cardname;
        TextView tx_date;
        public ViewHolder(View itemView,BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);

            im_cardicon=itemView.findViewById(R.id.im_cardicon);
            tv_cardname=itemView.findViewById(R.id.tv_cardname);
            tx_date=itemView.findViewById(R.id.tx_date);
        }
    }
}
