/*
 * Inherits all behaviour from the Umeng social library's WXCallbackActivity and adds no members of
 * its own.
 */
package com.sydarix.androidbutler.sx.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
 
}
