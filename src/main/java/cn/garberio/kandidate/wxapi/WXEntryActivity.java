/*
 * Empty subclass that keeps the inherited WeChat callback handling unchanged.
 */
package cn.garberio.kandidate.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
