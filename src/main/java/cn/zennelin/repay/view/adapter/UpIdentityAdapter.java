/*
 * Binds a list of UpdateRBean rows into a RecyclerView through the BaseRecycleView adapter base,
 * inflating item_upidentity for each row and filling in the icon, price, details and name. Taps on
 * the upgrade button and on the details text both go to a single OnClickListener, with values read
 * from the bean bound to that row. The listener is read only at bind time, so set it before rows
 * are bound, or refresh the list afterwards, for taps to be wired.
 */
package cn.zennelin.repay.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.net.loadimage.ImageLoadHelper;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.UpdateRBean;

import java.util.ArrayList;

public class UpIdentityAdapter extends BaseRecycleView.BaseRecycleAdapter<UpIdentityAdapter.ViewHolder> {
    /**
     * Held by reference as passed to the constructor. getItemCount treats null as empty, but
     * getItem and onBindViewHolder index it directly.
     */
    private ArrayList<UpdateRBean> ls_bean;
    private Context context;
    private OnClickListener onClickListener;

    public UpIdentityAdapter(Context context, ArrayList<UpdateRBean> ls_bean) {
        this.context = context;
        this.ls_bean = ls_bean;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, and NullPointerException if
     * the list is null.
     */
    public UpdateRBean getItem(int index) {
        return ls_bean.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upidentity, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The bean is captured as final, so each click handler reports this row's values and bound
        // position as they were when the row was bound.
        final UpdateRBean bean = ls_bean.get(position);
        // Handlers are attached only when a listener is set; otherwise a recycled holder keeps any
        // handlers it already had.
        if (onClickListener != null) {
            holder.bt_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onUpdate(position, bean.getIsState(), bean.getUpgrade(), bean.getOptype());
                }
            });
            holder.tv_ondetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.ondetails(bean.getIsState(), bean.getOptype());
                }
            });
        }
        // A null or empty URL skips the load and leaves the ImageView unchanged.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            ImageLoadHelper.loadImage(holder.im_icon.getContext(),
                    holder.im_icon, bean.getIconUrl());
        }
        // Prefixes the yen sign, so a money value of 99 shows as ￥99.
        holder.tv_money.setText("￥" + bean.getMoney());
        holder.tv_details.setText(bean.getDetails());
        holder.tv_name.setText(bean.getName());
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return ls_bean == null ? 0 : ls_bean.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        TextView bt_upgrade;
        TextView tv_money;
        TextView tv_details;
        TextView tv_name;
        TextView tv_ondetails;
        ImageView im_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            bt_upgrade = itemView.findViewById(R.id.bt_upgrade);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_details = itemView.findViewById(R.id.tv_details);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_ondetails = itemView.findViewById(R.id.tv_ondetails);
            im_icon = itemView.findViewById(R.id.im_icon);
        }
    }

    /**
     * Callbacks fired by the row's views. onUpdate receives the position, then the bean's state,
     * upgrade and optype values, in that order.
     */
    public interface OnClickListener {
        /**
         * 升级/激活
         */
        void onUpdate(int index, int iskey,int upgrade,String name);
        void ondetails(int index, String name);
    }
}
