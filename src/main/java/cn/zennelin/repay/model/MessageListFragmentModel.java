/*
 * Reads stored MessageResult rows through LitePal for one user and save type. It returns either
 * all of them, newest first by addTime, or only those that match a notice id. Both queries swallow
 * any exception and return null, so callers must treat null as a failed read, separate from an
 * empty list.
 */
package cn.zennelin.repay.model;

import cn.zennelin.repay.bean.db.MessageResult;
import cn.zennelin.repay.manager.mvp.MessagListFragmentMVPManager;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageListFragmentModel extends MessagListFragmentMVPManager.MainModel {

    @Override
    public List<MessageResult> getnoticeId(String noticeId, String userid, String type) {

        List<MessageResult> noticeid = null;
        try {
            noticeid = DataSupport.where("userId = ? and noticeId = ? and savetype = ?", userid, noticeId, type)
                    .find(MessageResult.class);

        } catch (Exception e) {
        }

        return noticeid;
    }

    public List<MessageResult> getMessageDate(String type, String userid) {
        List<MessageResult> allData = null;
        try {
            allData = DataSupport.where("userId = ? and savetype = ?", userid, type).order("addTime desc").find(MessageResult.class);

        } catch (Exception e) {
        }
        return allData;
    }
}
