/*
 * Binds message records into a RecyclerView, each row showing the content and added time of one
 * MessageResult. The adapter starts with no list; setList supplies it and triggers a full refresh.
 * getList returns the same list object the adapter reads, so edits to it show on the next bind.
 * Taps reach the inherited onItemListener through each holder.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.db.MessageResult;

import java.util.List;

/**
 * Describe:消息列表适配器
 */
public class MessageListAdapter extends BaseRecycleView.BaseRecycleAdapter<MessageListAdapter.MessageHolder> {
    private List<MessageResult> list;

    /**
     * The first call (or one with the list already held) adopts the caller's list; later calls copy
     * into that same list, so the list first passed changes too, and a later null argument throws.
     */
    public void setList(List<MessageResult> list) {
        if (this.list == null || this.list == list){
            this.list = list;
        }else {
            this.list.clear();
            this.list.addAll(list);
        }
        // Notifies on every call, including when the same list is passed again after in-place
        // edits.
        notifyDataSetChanged();
    }

    public List<MessageResult> getList() {
        return list;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagelist,parent,false);
        MessageHolder holder = new MessageHolder(view,onItemListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageResult result = list.get(position);
        // A null entry returns early, so the row keeps whatever text its holder showed before.
        if (result == null){
            return;
        }
        holder.tv_message.setText(result.getContent());
        holder.tv_timer.setText(result.getAddTime());
    }

    @Override
    public int getItemCount() {
        // Before the first setList the list is null, and the adapter reports no rows.
        return list != null?list.size():0;
    }

    class MessageHolder extends BaseRecycleView.BaseViewHolder{
        private TextView tv_message;
        private TextView tv_timer;
        public MessageHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_timer = itemView.findViewById(R.id.tv_timer);
        }
    }
}
