package cn.zennelin.repay.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.obnodex.repaymodel.fragment.BaseFragment;

import java.util.List;

/**
 * One ViewPager page per fragment, in list order.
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
}
