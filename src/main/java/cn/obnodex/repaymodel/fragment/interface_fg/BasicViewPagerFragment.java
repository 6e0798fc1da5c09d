/*
 * Contract for pager fragments: requestData() asks for data and returns a boolean.
 */
package cn.obnodex.repaymodel.fragment.interface_fg;

public interface BasicViewPagerFragment {
    public boolean requestData();
}
