/*
 * Adds nothing to RelayActivity and inherits its behaviour unchanged under this package and name.
 */
package com.teltano.brickvalley.cn.wxapi;

import com.teltano.sugar.RelayActivity;

public class WXEntryActivity extends RelayActivity {
}
