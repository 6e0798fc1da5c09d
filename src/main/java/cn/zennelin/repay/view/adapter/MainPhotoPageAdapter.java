/*
 * Feeds a ViewPager of banner images from a list of MainPhotoBean. instantiateItem inflates each
 * page and loads its picture from the bean's picture URL. A tap on a page hands the bean's
 * separate link value to the OnClickURL listener, and destroyItem removes the page again. setLs
 * swaps the list and tells the pager to rebuild.
 */
package cn.zennelin.repay.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obnodex.repaymodel.net.loadimage.ImageLoadHelper;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MainPhotoBean;

import java.util.List;

/**
 * Describe:首页PagerAdapter
 */
public class MainPhotoPageAdapter extends PagerAdapter {
    private List<MainPhotoBean> ls;
    public void setOnClickURL(OnClickURL onClickURL) {
        this.onClickURL = onClickURL;
    }

    private OnClickURL onClickURL;
    public MainPhotoPageAdapter(List<MainPhotoBean> ls) {
        this.ls = ls;
    }

    public void setLs(List<MainPhotoBean> ls) {
        this.ls = ls;
        // Without this notify the pager keeps the old page count and pages.
        notifyDataSetChanged();
    }

    public List<MainPhotoBean> getLs() {
        return ls;
    }

    @Override
    public int getCount() {
        return ls==null?0:ls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MainPhotoBean bean=ls.get(position);
        View view=LayoutInflater.from(container.getContext()).inflate(R.layout.item_mainphoto,container,false);
        ImageView imageView=view.findViewById(R.id.iv_page);
        // An empty or null URL skips loading and leaves the ImageView as inflated.
        if (!TextUtils.isEmpty(bean.getPicUrl())) {
            ImageLoadHelper
                    .loadImage(container.getContext(), imageView,bean.getPicUrl());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after the pages exist; with
                // none set, a tap does nothing.
                if (onClickURL!=null){
                    onClickURL.onLoadURL(bean.getPicHttp());
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnClickURL{
        void onLoadURL(String url);
    }
}
