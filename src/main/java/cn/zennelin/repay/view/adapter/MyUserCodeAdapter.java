/*
 * Lists CodeReceive activation codes, one text row each; adddate refreshes the content and redraws
 * every row.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CodeReceive;

import java.util.ArrayList;

public class MyUserCodeAdapter extends BaseRecycleView.BaseRecycleAdapter<MyUserCodeAdapter.ViewHolder> {

    private ArrayList<CodeReceive> listdata;

    public MyUserCodeAdapter(ArrayList<CodeReceive> listdata) {
        this.listdata = listdata;
    }

    /**
     * When a list is already held, it is emptied and refilled in place, so the list the caller
     * passed to the constructor changes too. Only when no list is held does the adapter adopt the
     * new list's reference.
     */
    public void adddate(ArrayList<CodeReceive> nlistdata) {
        if (listdata != null) {
            listdata.clear();
            listdata.addAll(nlistdata);
        } else {
            listdata = nlistdata;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usercode, null,false);
        MyUserCodeAdapter.ViewHolder viewHolder = new MyUserCodeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CodeReceive codeReceive = listdata.get(position);
        holder.tv_code.setText(codeReceive.getActivationcode());
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        TextView tv_code;

        /**
         * Uses the single-argument base constructor, so unlike the other holders here this one is
         * handed no item listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
        }
    }

}
