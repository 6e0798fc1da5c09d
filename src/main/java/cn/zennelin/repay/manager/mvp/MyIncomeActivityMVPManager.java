/*
 * Defines the income screen contract. initProfitTeam returns SteamListReceive lists, shareProfit
 * pages through ProfitListBean lists by page and type, and getnotDrawMoney returns a ToInComeBean.
 * The fail callbacks of the first two carry an int named type in place of a code.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.ProfitListBean;
import cn.zennelin.repay.bean.receive.SteamListReceive;
import cn.zennelin.repay.bean.receive.ToInComeBean;

import java.util.ArrayList;
import java.util.List;

public interface MyIncomeActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void initProfitTeamSuccess(ArrayList<SteamListReceive> list);

        void initProfitTeamfail(int type, String msg);

        void userMySteam();

        void dlMySteam();

        /**
         * Takes only a message, unlike the other fail callbacks here, which also carry an int.
         */
        void tofail(String msg);

        void shareProfitsuccess(List<ProfitListBean> list);

        void shareProfitfail(int type, String msg);

        void getnotDrawMoneySuccess(ToInComeBean bean);

        void getnotDrawMoney_fail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void initProfitTeam(int type);

        public  abstract  void toMySteam();

        public abstract void toOrdinary();

        public abstract void toAgent();

        public abstract void getnotDrawMoney();

        /**
         * Both page and type are passed on each call, so paging state is held by the caller, not
         * by this contract.
         */
        public abstract void shareProfit(int page, int type);
    }
}
