/*
 * Server response holding the share platforms' ids and keys, each wrapped in its own small type.
 * MyApplication reads them through getValue() on each wrapper. A missing wrapper stays null here,
 * and the getters return it as null.
 */
package cn.zennelin.repay.bean.receive;

public class KeyBean {
    /*新浪微博*/
    private XlUrl xlurl;
    /**
     * Weibo's key and id sit next to xlurl; MyApplication passes all three together to the Weibo
     * setup.
     */
    private XlKey xlkey;
    private XLid xlid;

    /*QQid*/
    private QQid qqid;
    /*微信id*/
    private WXid wxid;
    /*微信key*/
    private RequestWXKey wxkey;
    /*QQ Key*/
    private RequestQQKey qqkey;

    public XlUrl getXlurl() {
        return xlurl;
    }

    public void setXlurl(XlUrl xlurl) {
        this.xlurl = xlurl;
    }

    public XlKey getXlkey() {
        return xlkey;
    }

    public void setXlkey(XlKey xlkey) {
        this.xlkey = xlkey;
    }

    public XLid getXlid() {
        return xlid;
    }

    public void setXlid(XLid xlid) {
        this.xlid = xlid;
    }

    public QQid getQqid() {
        return qqid;
    }

    public void setQqid(QQid qqid) {
        this.qqid = qqid;
    }

    public WXid getWxid() {
        return wxid;
    }

    public void setWxid(WXid wxid) {
        this.wxid = wxid;
    }

    /**
     * The WeChat key is paired with wxid when WeChat sharing is configured.
     */
    public RequestWXKey getWxkey() {
        return wxkey;
    }

    public void setWxkey(RequestWXKey wxkey) {
        this.wxkey = wxkey;
    }

    /**
     * The QQ key is paired with qqid when QQ sharing is configured.
     */
    public RequestQQKey getQqkey() {
        return qqkey;
    }

    public void setQqkey(RequestQQKey qqkey) {
        this.qqkey = qqkey;
    }
}
