package cn.zennelin.repay.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.obnodex.repaymodel.fragment.BaseFragment;

import java.util.List;

/**
 * One ViewPager page per fragment, in list order, that never destroys a page: the pages build
 * their lists and indicators once and keep them in fields, so a page left behind keeps its view
 * and what it has loaded.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;

    public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * Keeps the page: the fragment is not detached, so its view stays.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
