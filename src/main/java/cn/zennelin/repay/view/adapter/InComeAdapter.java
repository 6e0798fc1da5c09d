/*
 * Lists profit entries, each row showing an avatar, a nickname, a profit amount and a labelled
 * profit time. The list can be replaced with setProfitList or grown with addProfitList, and both
 * redraw the whole list. Rows carry no item listener.
 */
package cn.zennelin.repay.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.net.loadimage.ImageLoadHelper;
import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.ProfitListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class InComeAdapter extends BaseRecycleView.BaseRecycleAdapter<InComeAdapter.ViewHolder> {

    /**
     * Null until set unless passed to the constructor; while null, getItemCount reports zero.
     */
    private List<ProfitListBean> profitList;

    public InComeAdapter(List<ProfitListBean> profitList) {
        this.profitList = profitList;
    }

    /**
     * Starts with no list; rows appear only after setProfitList or addProfitList.
     */
    public InComeAdapter() {
    }

    public void setProfitList(List<ProfitListBean> profitList) {
        this.profitList = profitList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, first creating an empty ArrayList if none is held. When the held
     * list is the caller's own, addAll changes that list too, and a null argument throws.
     */
    public void addProfitList(List<ProfitListBean> profitList) {
        if (this.profitList == null) {
            this.profitList = new ArrayList<>();
        }
        this.profitList.addAll(profitList);
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseRecycleView.BaseViewHolder{
        private ImageView iv_icon;
        private TextView tv_timer, tv_name, tv_income;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_income = itemView.findViewById(R.id.tv_income);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_timer = itemView.findViewById(R.id.tv_timer);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProfitListBean bean = profitList.get(position);
        // A null entry skips binding, so its row keeps what it showed before.
        if(bean != null){
            // With no avatar the row shows the default picture, and with no time the bare label, so
            // a recycled row keeps nothing of its earlier entry.
            if(!TextUtils.isEmpty(bean.getAvatar())){
                ImageLoadHelper.loadImage(holder.iv_icon.getContext(), holder.iv_icon, bean.getAvatar());
            }else {
                // Glide.clear cancels any load still pending for this view, so an avatar meant for
                // an earlier entry cannot replace the default picture.
                Glide.clear(holder.iv_icon);
                holder.iv_icon.setImageResource(R.mipmap.wd_morentouxiang);
            }
            holder.tv_name.setText(bean.getNickName());
            // Nickname and profit fee go to setText exactly as returned.
            holder.tv_income.setText(bean.getProfitFee());
            String timer = bean.getAddTime();
            if(!TextUtils.isEmpty(timer)){
                // The stamp is formatted as month, day, hour and minute and then placed after the
                // fixed label.
                timer = TimerUtil.stampToDate(timer,"MM月dd日HH时mm分");
               holder.tv_timer.setText("收益时间: "+timer);
            }else {
                holder.tv_timer.setText("收益时间: ");
            }
        }
    }

    @Override
    public int getItemCount() {

        return profitList == null ? 0 : profitList.size();
    }

}
