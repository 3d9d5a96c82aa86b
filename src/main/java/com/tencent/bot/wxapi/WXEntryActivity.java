/*
 * Adds no members; every behavior comes from the inherited BaseWXEntryActivity.
 */
package com.tencent.bot.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
