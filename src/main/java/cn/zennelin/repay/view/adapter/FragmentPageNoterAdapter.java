package cn.zennelin.repay.view.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import cn.obnodex.repaymodel.fragment.BaseFragment;

import java.util.List;

/**
 * One ViewPager page per fragment, in list order, that never destroys a page: a page left behind
 * keeps its view and what it has loaded (a preview page loads only once, when attached).
 */
public class FragmentPageNoterAdapter extends FragmentPageAdapter {

    public FragmentPageNoterAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }

    /**
     * Keeps the page: the fragment is not detached, so its view stays.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
