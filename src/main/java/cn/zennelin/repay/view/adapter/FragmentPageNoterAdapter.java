package cn.zennelin.repay.view.adapter;

import android.support.v4.app.FragmentManager;

import cn.obnodex.repaymodel.fragment.BaseFragment;

import java.util.List;

/**
 * The plan preview's pager: one page per fragment, in list order, none destroyed (a preview page
 * loads only once, when attached).
 */
public class FragmentPageNoterAdapter extends FragmentPageAdapter {

    public FragmentPageNoterAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
