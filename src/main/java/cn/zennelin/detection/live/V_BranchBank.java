/*
 * Receives the branch bank list, or a failure code and message.
 */
package cn.zennelin.detection.live;

import cn.zennelin.detection.bean.SysBankSon;

import java.util.ArrayList;

public interface V_BranchBank {
    void authListSonBank_success(ArrayList<SysBankSon> list);

    void authListSonBank_fail(int e,String msg);
}
