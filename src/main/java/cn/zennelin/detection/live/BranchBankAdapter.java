package cn.zennelin.detection.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zennelin.detection.bean.SysBankSon;
import cn.zennelin.repay.R;

import java.util.List;

/**
 * 支行列表: one row per branch showing its name. The list is used by reference, so the owner
 * refills it and calls notifyDataSetInvalidated.
 */
public class BranchBankAdapter extends BaseAdapter {
    private Context context;
    private List<SysBankSon> list;

    public BranchBankAdapter(Context context, List<SysBankSon> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The row's SysBankSon, as the item click reads it.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_branch_bank, parent, false);
        }
        TextView tv_branch_name = convertView.findViewById(R.id.tv_branch_name);
        tv_branch_name.setText(list.get(position).getBankSonName());
        return convertView;
    }
}
