/*
 * LitePal model: because it extends DataSupport, each field maps to a table column. Only getters
 * read noticeId, content and addTime, while isshow, savetype and userId are only written here.
 */
package cn.zennelin.repay.bean.db;

import org.litepal.crud.DataSupport;

/**
 * /notice/getNotice 返回的消息，已收到的保存在本地。
 */
public class MessageResult extends DataSupport {

    private String noticeId;
    private String content;
    private String addTime;
    private int isshow;
    private String savetype; //消息类型（本地）
    private String userId; //所属用户（本地）

    public String getNoticeId() {
        return noticeId;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * These setters change only this object in memory. LitePal writes the new values to the table
     * only when save or update runs on it.
     */
    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public void setSavetype(String savetype) {
        this.savetype = savetype;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
