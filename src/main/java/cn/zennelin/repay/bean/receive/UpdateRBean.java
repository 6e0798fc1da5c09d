/*
 * Read-only upgrade option: a name, price, details and icon address as strings, an optype string,
 * and two int flags.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /userUpgrade/myList 返回的升级选项
 */
public class UpdateRBean {

    private String name;
    private String money;
    private String details;
    private String iconUrl;
    private String optype;
    /**
     * Ints default to 0 when unset, so a missing isState or upgrade value reads as 0.
     */
    private int isState;
    private int upgrade;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getDetails() {
        return details;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOptype() {
        return optype;
    }

    public int getIsState() {
        return isState;
    }

    public int getUpgrade() {
        return upgrade;
    }
}
