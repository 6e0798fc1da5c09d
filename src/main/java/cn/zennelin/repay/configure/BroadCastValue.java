/*
 * Gathers string constants used as broadcast keys; each value equals its own field name, so
 * senders and receivers match on one shared string.
 */
package cn.zennelin.repay.configure;

public class BroadCastValue {

    /**刷新用户信息*/
    public static final String UPDATEUSER = "UPDATEUSER";

    /**添加卡成功*/
    public static final String ADDCARDACTION = "ADDCARDACTION";

    /**收入关闭*/
    public static final String INCOMESUCCESS = "INCOMESUCCESS";

    /**生成计划*/
    public static final String MAKEPLANSUCCESS = "MAKEPLANSUCCESS";

    /**接收推送消息*/
    public static final String MYMESSAGE = "MYMESSAGE";

    /**加载激活码*/
    public static final String LOADCODE = "LOADCODE";

}
