/*
 * Empty subclass of Umeng's WXCallbackActivity, so all of its behaviour is inherited.
 */
package cn.zennelin.repay.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
