// Stand-in for WeChat's open SDK, which no reachable registry serves: only what the pay screens use.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public String extData;

	// 5: pay response
	@Override
	public int getType() {
		return 5;
	}
}
