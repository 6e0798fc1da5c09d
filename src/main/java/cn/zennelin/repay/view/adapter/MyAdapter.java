/*
 * Fills the My page entry list with one row per MyBean, showing its icon resource and name. The
 * list is held as passed. Each holder gets the inherited onItemListener so that entry taps are
 * reported.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MyBean;

import java.util.List;

/**
 * Describe:我的入口
 */
public class MyAdapter extends BaseRecycleView.BaseRecycleAdapter<MyAdapter.ViewHolder> {
    private List<MyBean> ls;
    public MyAdapter(List<MyBean> ls) {
        this.ls = ls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given and attachToRoot is false, so the root view's layout_ attributes are
        // not applied.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my, null, false);
        ViewHolder viewHolder=new ViewHolder(view,onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyBean bean=ls.get(position);
        // getIconID must be a drawable resource id for setImageResource.
        holder.iv_icon.setImageResource(bean.getIconID());
        holder.iv_name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // A null list means zero entries.
        return ls==null?0:ls.size();
    }
     class ViewHolder extends BaseRecycleView.BaseViewHolder {
        ImageView iv_icon;
        TextView iv_name;
        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            iv_name=itemView.findViewById(R.id.iv_name);
        }
    }
}
