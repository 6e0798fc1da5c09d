/*
 * Displays CustomerServiceBean entries as single text rows, one account each, with the base
 * adapter's item listener attached to every holder. The list is fixed at construction and has no
 * setter.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CustomerServiceBean;

import java.util.List;

public class PhoneServiceAdapter extends BaseRecycleView.BaseRecycleAdapter<PhoneServiceAdapter.ViewHolder> {
    private List<CustomerServiceBean> ls_phone_data;

    public PhoneServiceAdapter(List<CustomerServiceBean> ls_phone_data) {
        this.ls_phone_data = ls_phone_data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone, parent,false), onItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the bean directly from the list by position. Rows exist only while getItemCount
        // reports them, and it reports zero for a null list.
        holder.text.setText(ls_phone_data.get(position).getAccount());
    }

    @Override
    public int getItemCount() {
        return ls_phone_data == null ? 0 : ls_phone_data.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {

        private TextView text;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            text = itemView.findViewById(R.id.text);
        }
    }
}
