/*
 * Shows the discovery list of money-making entries in a RecyclerView, binding each MoneyItemBean's
 * image resource, title and description into a row. The list is held as passed. Item taps go
 * through the inherited onItemListener given to each holder.
 */
package cn.zennelin.repay.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MoneyItemBean;

import java.util.List;

/**
 * Describe:发现立即赚钱适配器
 */
public class MakeMoneyAdapter extends BaseRecycleView.BaseRecycleAdapter<MakeMoneyAdapter.ViewHolder> {
    private List<MoneyItemBean> ls;
    public MakeMoneyAdapter(List<MoneyItemBean> ls) {
        this.ls = ls;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LinearLayout.inflate is the View.inflate helper; with a null root, the item layout's
        // root layout_ attributes are not applied.
        View view= LinearLayout.inflate(parent.getContext(), R.layout.item_makemoney,null);
        ViewHolder viewHolder=new ViewHolder(view,onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoneyItemBean bean=ls.get(position);
        // getImageID must be a drawable resource id, since it is passed to setImageResource.
        holder.iv_icon.setImageResource(bean.getImageID());
        holder.tv_name.setText(bean.getText());
        holder.tv_describe.setText(bean.getDescribe());
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return ls==null?0:ls.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_describe;
        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_describe=itemView.findViewById(R.id.tv_describe);
        }
    }
}
