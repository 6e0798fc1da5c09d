/*
 * Loads a page of messages of one type from the server, records new notices in local storage, and
 * passes a list to the view. requestMessage posts the user id, page and type to
 * RequestUrl.MESSAGE, and the parsed reply goes to dataLoad. For page 0, dataLoad shows what the
 * local model returns for that type and user; for later pages it shows the server reply as
 * received. Network failures and empty results both end at message_fail.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.MessageResult;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.request.Messagequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MessagListFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.model.MessageListFragmentModel;

import java.util.List;

public class MessageListFragmentPresenter extends MessagListFragmentMVPManager.MainPresenter {
    private SysUser sysUser = new LoginActivityModel().getSysUser();

    private MessageListFragmentModel model = new MessageListFragmentModel();

    @Override
    public void requestMessage(final String type, final int page) {
        Messagequest messagequest = new Messagequest();
        messagequest.setUserId(sysUser.getUserId());
        messagequest.setPage(page);
        messagequest.setType(type);
        HttpHelper.post(RequestUrl.MESSAGE, messagequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                List<MessageResult>list=JsonUtil.fromList(result,MessageResult.class);
                // Only page 0 switches dataLoad to the stored list; for example, page 2 passes
                // false, so the view gets just that page's reply.
                boolean isFirstPage = page == 0;
                dataLoad(list,type,isFirstPage);
            }

            @Override
            public void onFailed(int status, String message) {
                if(ViewTAG!=null){
                    ViewTAG.message_fail(status,message);
                }
            }
        });
    }

    // Stores notices not yet saved locally; when isshow is set, the stored list is shown instead of the received one.
    private synchronized void dataLoad(List<MessageResult> ls_results, String type, boolean isshow) {
        if(ls_results != null && ls_results.size() > 0){
            for(MessageResult result : ls_results) {
                if(result != null){
                    String noticeId = result.getNoticeId();
                    if(!TextUtils.isEmpty(noticeId)){
                        // A notice is looked up by its id, the model's user id and the type. It is
                        // saved only when nothing matches, so a notice already stored for that
                        // user and type is not saved a second time.
                        List<MessageResult> list = model.getnoticeId(noticeId, model.getSysUser().getUserId(),type);
                        if(list == null || list.size() < 1){
                            // New rows start with isshow 0 and are tagged with the type and user
                            // id, which are the keys the lookups here are made with.
                            result.setIsshow(0);
                            result.setSavetype(type);
                            result.setUserId(sysUser.getUserId());
                            result.save();
                        }
                    }
                }
            }
        }
        List<MessageResult>new_ls;
        if(isshow){
            new_ls=model.getMessageDate(type,sysUser.getUserId());
        }else{
            new_ls=ls_results;
        }

        // A null or empty list, including a first page where the server and local storage both
        // have nothing, is reported as a failure with status 6 rather than as an empty success.
        if(ViewTAG != null)
            if(new_ls!=null&&new_ls.size()>0){
                ViewTAG.message_success(new_ls);
            }else{
                ViewTAG.message_fail(6,"暂无消息");
            }
    }
}
