/*
 * Lays out a row of SteamtitleBean entries, each showing an icon and a title with a head count,
 * and gives every cell an equal share of the window width. The share is computed once in the
 * constructor from the list size, so later changes to the list do not resize the cells.
 */
package cn.zennelin.repay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.ScreenUtil;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.SteamtitleBean;

import java.util.ArrayList;

public class MySteamTitleAdapter extends BaseRecycleView.BaseRecycleAdapter<MySteamTitleAdapter.ViewHolder> {
    private ArrayList<SteamtitleBean> list;
    private int size;

    public MySteamTitleAdapter(Context context, ArrayList<SteamtitleBean> list) {
        this.list = list;
        int windowwidth = ScreenUtil.getWindowWidth(context);//获取宽度
        int wsize=list.size();
        // Integer division: a 1080-pixel window with four entries gives cells 270 wide. The list
        // must be non-null and non-empty, because its size is the divisor.
        size= windowwidth/wsize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view layout params, and
        // the width override below relies on them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysteamtitle, parent,false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width=size;
        ViewHolder viewHolder = new ViewHolder(view, onItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SteamtitleBean steamtitleBean = list.get(position);
        holder.iv_icon.setImageResource(steamtitleBean.getIcon());
        holder.tv_title.setText(steamtitleBean.getTitle()+"共"+steamtitleBean.getCount()+"人");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleView.BaseViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;

        public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
            super(itemView, onItemListener);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
