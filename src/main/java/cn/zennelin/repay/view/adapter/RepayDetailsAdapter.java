/*
 * Recycler adapter that inflates one row layout per item and puts the item's string in the row's
 * text view. Each row receives the base adapter's item listener when it is created. The item count
 * is the size of the list.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款进度列表: one text row per entry. The screen gives it no entries, so the list starts and
 * stays empty.
 */
public class RepayDetailsAdapter extends BaseRecycleView.BaseRecycleAdapter<RepayDetailsAdapter.ViewHolder> {
    /**
     * Nothing in this class adds to this list, so getItemCount stays zero unless the list is
     * changed elsewhere.
     */
    private List<String> ls_data = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onItemListener comes from the base adapter; passing it at creation lets each holder
        // report taps on its row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repaydetails, parent, false), onItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_text.setText(ls_data.get(position));
    }

    @Override
    public int getItemCount() {
        return ls_data.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {

        private TextView tv_text;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
