/*
 * Holds a list of SysCreditCard items behind a getter and a setter; the list is stored and
 * returned as given, without a copy.
 */
package cn.zennelin.repay.bean.request;

import cn.zennelin.repay.bean.receive.SysCreditCard;

import java.util.ArrayList;

public class CardListResult {

    ArrayList<SysCreditCard>listItems;

    public ArrayList<SysCreditCard> getListItems() {
        return listItems;
    }

    public void setListItems(ArrayList<SysCreditCard> listItems) {
        this.listItems = listItems;
    }
}
