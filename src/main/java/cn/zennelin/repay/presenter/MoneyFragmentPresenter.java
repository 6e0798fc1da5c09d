/*
 * Backs the money screen. It builds a fixed menu of four items and picks which team view to open
 * from the stored user's type. It also makes two server calls: one for the user's undrawn balance
 * and one for share data. The LoginActivityModel is kept as a field and asked for the SysUser at
 * each call rather than once at construction. Server calls report to paired success/fail view
 * methods, and null parses are turned into failures.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MoneyItemBean;
import cn.zennelin.repay.bean.receive.SoftShareResult;
import cn.zennelin.repay.bean.receive.ToInComeBean;
import cn.zennelin.repay.bean.request.MyToInComeRequest;
import cn.zennelin.repay.bean.request.SetSoftWareShare;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MoneyFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;
import java.util.List;

public class MoneyFragmentPresenter extends MoneyFragmentMVPManager.MainPresenter {
    private LoginActivityModel model = new LoginActivityModel();

    @Override
    public void initMoney() {
        // The menu is fixed: each item pairs an image resource with a title and a description, and
        // the view receives them in this order.
        List<MoneyItemBean> ls = new ArrayList<>();
        ls.add(new MoneyItemBean(R.mipmap.zhq_fenxiangerweima, "分享二维码", "分享你的二维码给好友可以获得奖励金。"));
        ls.add(new MoneyItemBean(R.mipmap.fenxiang_zhucelianjie, "分享注册链接", "分享APP的注册链接，可下载，可注册。"));
        ls.add(new MoneyItemBean(R.mipmap.zhq_wodetuandui, "我的团队", "查看你的赚钱团队"));
        ls.add(new MoneyItemBean(R.mipmap.zhq_zhuanqiangonglue, "赚钱攻略", "真正躺着赚钱的APP"));
        ViewTAG.loadMoney(ls);
    }

    @Override
    public void toMySteam() {
        String type = model.getSysUser().getUserType();
        // A null user type opens neither view. Only the exact string "11" leads to userMySteam,
        // and any other non-null value leads to dlMySteam.
        if (type != null) {
            if (type.equals("11")) {
                ViewTAG.userMySteam();
            } else {
                ViewTAG.dlMySteam();
            }
        }
    }

    @Override
    public void getnotDrawMoney() {
        MyToInComeRequest request = new MyToInComeRequest();
        request.setUserId(model.getSysUser().getUserId());
        HttpHelper.post(RequestUrl.DrawMoney,request,new HttpResponseCallback(){

            @Override
            public void onSuccess(String result) {
                ToInComeBean beans=JsonUtil.convertJsonToObject(result,ToInComeBean.class);
                // Any parsed bean counts as success; only a null parse result is turned into
                // failure status 900.
                if(beans!=null){
                    if(ViewTAG!=null){
                        ViewTAG.getnotDrawMoneySuccess(beans);
                    }
                }else {
                    onFailed(900,"暂未查询到余额信息");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if(ViewTAG!=null){
                    ViewTAG.getnotDrawMoney_fail(status,message);
                }
            }
        });
    }

    @Override
    public void share() {
        SetSoftWareShare setSoftWareShare = new SetSoftWareShare();
        setSoftWareShare.setUserId(model.getSysUser().getUserId());
        setSoftWareShare.setToken(model.getSysUser().getAccessToken());
        HttpHelper.post(RequestUrl.SET_SOFTWARESHARE, setSoftWareShare, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                SoftShareResult bean = JsonUtil.convertJsonToObject(result, SoftShareResult.class);
                // Any non-null parsed SoftShareResult goes to share_success, and a null parse
                // becomes failure status 1 through the same onFailed the network layer uses.
                if (null != bean) {
                    if (ViewTAG != null)
                        ViewTAG.share_success(bean);
                } else {
                    onFailed(1, "分享数据获取失败!");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (null != ViewTAG)
                    ViewTAG.share_fail(status, message);
            }
        });
    }
}
