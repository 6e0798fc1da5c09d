package cn.obnodex.repaymodel.fragment.fragmentlist;

/**
 * @describe 无数据页：显示提示文字，给了 OnClickRenovate 时再显示一个按钮。
 * 由 State 系列页面通过 StateRegion 显示（布局 view_state_nodata）。
 */
public final class NoDataFragment {

    private NoDataFragment() {
    }

    /**
     * Called when the no-data view's button is tapped.
     */
    public interface OnClickRenovate {
        void onRenovate();
    }
}
