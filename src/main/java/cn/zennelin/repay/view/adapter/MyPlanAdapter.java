/*
 * Shows a list of PlanBean repayment plans as rows in a BaseRecycleView, each with a card icon,
 * card number, repayment date and plan type. The list is held by reference and replaced as a whole
 * through setData, which triggers a full refresh. getData lets callers look up the bean behind a
 * row, and every ViewHolder is given the base adapter's item listener.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.util.LoadCardIconHelper;

import java.util.List;

public class MyPlanAdapter extends BaseRecycleView.BaseRecycleAdapter<MyPlanAdapter.ViewHolder> {

    /**
     * Backing list; it may be null, in which case the adapter reports zero rows.
     */
    private List<PlanBean> ls_bean;

    public MyPlanAdapter(List<PlanBean> ls) {
        this.ls_bean = ls;
    }

    public void setData(List<PlanBean> ls) {
        ls_bean = ls;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when the list is null or too short. With three items,
     * position 2 passes because 3 < 3 is false, while position 3 gives null because 3 < 4.
     */
    public PlanBean getData(int positon) {
        if (ls_bean == null || ls_bean.size() < positon + 1) {
            return null;
        }
        return ls_bean.get(positon);
    }

    @Override
    public MyPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root of the item layout gets no layout params from a
        // parent at inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myplay, null);
        MyPlanAdapter.ViewHolder viewHolder = new MyPlanAdapter.ViewHolder(view, onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyPlanAdapter.ViewHolder holder, int position) {
        PlanBean planBean = ls_bean.get(position);
        // The icon is reset to a fixed mipmap before LoadCardIconHelper is given the card id, so a
        // recycled row starts from the default image instead of the previous card's.
        holder.include_im_playicon.setImageResource(R.mipmap.jiaoyijilu_sss);
        LoadCardIconHelper.loadCardIcon(holder.include_im_playicon).cardIDLoad(planBean.getCardId());
        holder.include_tv_playname.setText(planBean.getCardNo());
        // The repayment timestamp is formatted with the yyyy-MM-dd pattern and prefixed with a
        // fixed label.
        holder.include_tx_date.setText("还款日" + TimerUtil.stampToDate(planBean.getRepaymentDate(), "yyyy-MM-dd"));
        holder.tv_plantypename.setText("计划" + planBean.getPlanType());
    }

    @Override
    public int getItemCount() {
        return ls_bean == null ? 0 : ls_bean.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        private LinearLayout include_ll_playtext;
        private ImageView include_im_playicon;
        private BandCardTextView include_tv_playname;
        private TextView include_tx_date, tv_plantypename;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener listener) {
            super(itemView, listener);
            include_ll_playtext = itemView.findViewById(R.id.ll_playtext);
            include_im_playicon = itemView.findViewById(R.id.im_playicon);
            include_tv_playname = itemView.findViewById(R.id.tv_playname);
            include_tx_date = itemView.findViewById(R.id.tx_date);
            tv_plantypename = itemView.findViewById(R.id.tv_plantypename);
        }
    }

}
