/*
 * Builds the server endpoint addresses by appending fixed paths to one base URL that is read when
 * the class loads. The base comes from the system property repay.api and falls back to a built-in
 * default. Every path starts with a slash, so the base must not end with one. The fields are
 * public, static and not final, so callers read them directly and any code can reassign one.
 */
package cn.zennelin.repay.configure;

public class RequestUrl {

        /**
         * This is read once during class initialisation, and every endpoint below is concatenated
         * in its own initializer. Setting the property later, or changing this field afterwards,
         * therefore leaves those endpoints unchanged.
         */
        private static String URL = System.getProperty("repay.api", "http://server.example:20700/api");            //官网

    /**获取登录接口*/
    public static String CLIENT_GETCODE = URL+"/client/getCode";

    /**注册接口*/
    public static String CLIENT_REGIST = URL+"/client/regist";

    /**验证码接口*/
    public static String VERIFY_GETVERIFYCODE = URL+"/verify/getVerifyCode";

    /**找回密码的短信验证码*/
    public static String CLIENT_GETPWDCODE = URL+"/client/getPwdCode";

    /**找回密码发送短信验证码*/
    public static String CLIENT_RESETPWD = URL+"/client/resetPwd";

    /**登录接口*/
    public static String CLIENT_LOGIN = URL+"/client/login";

    /**初始化数据*/
    public static String INIT_GETINITDATA = URL+"/init/getInitData";

    /**
     * Path /user/authUp sits beside AUTH at /user/auth; the two differ only in the trailing Up, so
     * pick the field carefully.
     */
    public static String authUp = URL+"/user/authUp";

    /**获取开户地址位置 省一级*/
    public static String AUTH_LISTSUBDISTRICT = URL + "/auth/listSubDistrict";

    /**获取银行信息*/
    public static String AUTH_GETBANKINFO = URL + "/auth/getBankInfo";

    /**上传地址*/
    public static String AUTH_UPDATEAUTHINFO = URL + "/auth/updateAuthInfo";

    /**上传地址  子分行*/
    public static String AUTH_LISTSONBANK = URL + "/auth/listSonBank";

    /**实名认证*/
    public static String AUTH = URL + "/user/auth";


    /**信用卡列表*/
    public static String CREDIT_LIST = URL + "/credit/list";

    /**删除银行卡*/
    public static String CREDIT_DELETECARD = URL + "/credit/deleteCard";

    /**获取验证码*/
    public static String ADDCARD_CODE = URL + "/credit/getCode";

    /**绑定银行卡*/
    public static String ADDCARD = URL + "/credit/addCard";

    /**我的卡包*/
    public static String AUTH_MYCARD = URL + "/auth/myCard";

    /**关于我们 -> 保证*/
    public static String SET_GETABOUTUSPAGE = URL + "/set/getAboutUsPage";

    /**
     * Reads /userUpgrade/myList, which uses a different path prefix from the /userCode upgrade
     * endpoints that follow.
     */
    public static String UPDATE_LIST = URL + "/userUpgrade/myList";


    /**升级*/
    public static String UPDATE = URL + "/userCode/upgrade";


    /**升级查询*/
    public static String UPDATESELECT = URL + "/userCode/selectUsercodeInfo";

    /**我的激活码*/
    public static String CODELIST = URL + "/userCode/myCodeList";

    /**激活*/
    public static String CODEUPDATE = URL + "/userCode/updateState";

    public static String SET_MEQI = URL+"/set/mEQI";

    /**我的 信用卡详情*/
    public static String Detail = URL + "/credit/selectCardDetails" ;

    /**转入还款账户*/
    public static String TOINCOME = URL + "/credit/saveDeposit" ;

    /**获取未提现金额*/
    public static String DrawMoney = URL + "/credit/getnotDrawMoney" ;

    /**分润团队*/
    public static String STEAM = URL + "/my/profitTeam" ;


    /**我的团队*/
    public static String MYSTEAM = URL + "/my/myTeam" ;

    /**获取团队下分润信息列表*/
    public static String SHAREPROFIT = URL + "/my/profit/list" ;

    /**
     * This is the bare /my/profit path; SHAREPROFIT above extends the same path with /list.
     */
    public static String PROFIT = URL + "/my/profit" ;

    public static String KEY = URL + "/set/getsharekey" ;


    public static String PICTURE = URL + "/userPicture/listPic" ;

    /**上传头像*/
    public static String CLIENT_UPLOADAVATAR = URL + "/portrait/uploadAvatar" ;




    public static String MY_GETINVITE = URL + "/my/getInvite" ;

    public static String MY_REGAGREEMENT = URL + "/my/regAgreement" ;



    public static String CustomerService = URL + "/service/managers" ;

    /**优惠卷 接口{失效的 , 未使用的 , 使用的} */
    public static String CouponList = URL + "/userCoupon/couponList" ;


    public static String video = URL + "/group/video" ;


    /**
     * Unlike the others, this address already carries a query string, so any extra parameters must
     * be appended with & rather than ?.
     */
    public static String dlsx = URL+"/group/zhengce?type=20";


    /**
     * The plan endpoints below share the /plan and /plantype prefixes; CONPAY is grouped with them
     * although it sits under /credit.
     */
    public static String QUERYALL = URL + "/plan/queryall" ;
    public static String ALLTYPES = URL + "/plantype/getAllTypes" ;
    public static String PREVIEW = URL + "/plan/preview" ;
    public static String EXCPAY = URL + "/plan/excpayment" ;
    public static String PLANSTATE = URL + "/plan/queryPlanState" ;
    public static String QUERYPLAN = URL + "/plan/queryplan" ;
    public static String CONPAY = URL + "/credit/conPay" ;

    /**
     * This is the same conPay action name as CONPAY but under the /userCode prefix, so the two are
     * separate endpoints.
     */
    public static String USERCODECONPAY = URL + "/userCode/conPay" ;

    public static String USERCODECONPAYBUY = URL + "/userCode/conPayBuy" ;


    public static String SET_SOFTWARESHARE = URL+"/set/softwareShare";

    /**
     * GETCODE targets /userCode/getCode, which is distinct from CLIENT_GETCODE and ADDCARD_CODE;
     * those also fetch codes, under /client and /credit.
     */
    public static String GETCODE = URL+"/userCode/getCode";

    public static String MESSAGE = URL+"/notice/getNotice";


    public static String TEAMCOUNT = URL+"/my/getTeamCount";
    public static String AGRECOUNT = URL+"/my/getAgReCount";


    /**
     * BUYCODE and BUY both sit under /userCode and differ only in their final segment.
     */
    public static String BUYCODE = URL+"/userCode/buyCode";

    public static String BUY = URL+"/userCode/buy";



    public static String PROFITAGENTREF = URL+"/my/profitAgentRef"; //被推荐用户给代理分润接口

    /**查看还款计划*/
    public static String QUERYHISTORYPLAN = URL+"/plan/queryhistoryplan";//历史计划
    public static String ABANDON = URL+"/plan/abandon";//作废计划

    public static String UPGRADEINGO = URL+"/group/upgradeInfo";//升级信息
    public static String UPGRADEBENEFIT = URL+"/group/upgradebenefit";//升级的权益


    /**
     * Path /group/purchase is one of several /group endpoints, alongside video, upgradeInfo,
     * profit and agent.
     */
    public static String PURCHASE = URL + "/group/purchase";


    public static String CARDLOGO = URL+"/card/logo";//卡logo

    public static String BUILLQALL = URL+"/bill/queryall";//账单
    public static String GETDETAIL = URL+"/bill/getdetail";//交易详情


    public static String MNOWDATE = URL+"/userCoupon/couponMoneyNowDate";//优惠卷 可以直接抵扣的金额 。根据时间判断

    public static String UTYPENAME = URL+"/userCode/getUtypeName";//  查询升级会员显示的名字


    public static String PAYMODE = URL+"/userCode/paymode";//  查询支付类型


    public static String PROFIT_JSP = URL+"/group/profit";//集团合作伙伴分润计划


    public static String AGENT = URL+"/group/agent";//代理商分享落地页


    /**跳转 代理商分润计划*/
    public static String SHARECODE = URL+"/group/videoUrl";



}
