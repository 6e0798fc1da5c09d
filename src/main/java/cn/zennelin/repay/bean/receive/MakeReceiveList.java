/*
 * Wraps a list of NeedMakePlanReceive items under listItems; the list is stored and returned as
 * given.
 */
package cn.zennelin.repay.bean.receive;

import java.util.List;

public class MakeReceiveList {
    private  List<NeedMakePlanReceive> listItems;

    public List<NeedMakePlanReceive> getListItems() {
        return listItems;
    }

    public void setListItems(List<NeedMakePlanReceive> listItems) {
        this.listItems = listItems;
    }
}
