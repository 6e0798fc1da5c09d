/*
 * Shows entries made of an icon and a label, each row passing the item listener held by the base
 * adapter to its holder. The list given at construction can be replaced with setLs_bean, which
 * redraws every row. getLs_bean hands back the held list itself.
 */
package cn.zennelin.repay.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MainIconBean;

import java.util.List;

public class MainIconAdapter extends BaseRecycleView.BaseRecycleAdapter<MainIconAdapter.ViewHolder> {
    private List<MainIconBean> ls_bean;

    /**
     * Keeps the given list itself; getItemCount reports zero while it is null.
     */
    public MainIconAdapter(List<MainIconBean> ls_bean) {
        this.ls_bean = ls_bean;
    }

    public void setLs_bean(List<MainIconBean> ls_bean) {
        this.ls_bean = ls_bean;
        this.notifyDataSetChanged();
    }


    public List<MainIconBean> getLs_bean() {
        return ls_bean;
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder{

          ImageView iv_icon;
          TextView tv_text;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the root of the row layout are
        // dropped, unlike the other adapters, which inflate with the parent and false.
        View view = LinearLayout.inflate(parent.getContext(), R.layout.item_mainicon,null);
        ViewHolder viewHolder =  new ViewHolder(view,onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainIconBean bean = ls_bean.get(position);
        // getImageID is used directly as a drawable resource id.
        holder.iv_icon.setImageResource(bean.getImageID());
        holder.tv_text.setText(bean.getText());
    }

    @Override
    public int getItemCount() {
        return ls_bean == null ?0 : ls_bean.size();
    }



}
