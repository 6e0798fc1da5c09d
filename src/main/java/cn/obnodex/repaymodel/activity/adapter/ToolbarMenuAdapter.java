/*
 * Feeds the toolbar popup list: each string in datas becomes one row inflated from
 * item_toolbar_menu. Each holder is handed the adapter's onItemListener at the moment it is
 * created, and binding only sets the row text.
 */
package cn.obnodex.repaymodel.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.R;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;

import java.util.List;

/**
 * Rows of the toolbar's popup menu: one text row per string, taps reported by position.
 */
public class ToolbarMenuAdapter extends BaseRecycleView.BaseRecycleAdapter<ToolbarMenuAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. A null list shows no rows.
     */
    private List<String> datas;

    public ToolbarMenuAdapter(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toolbar_menu, parent, false);
        // Passes the listener's current value, so a listener set later never reaches holders that
        // already exist.
        return new ViewHolder(view, onItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_menu.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // Counting null as zero rows means onBindViewHolder is never called with a null list.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends BaseRecycleView.BaseViewHolder {
        private TextView tv_menu;

        ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_menu = itemView.findViewById(R.id.tv_menu);
        }
    }
}
