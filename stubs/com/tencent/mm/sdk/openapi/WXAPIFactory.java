// Stand-in for WeChat's open SDK, which no reachable registry serves: only what the pay screens use.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	// Reads the pay reply that WeChat's intent carries and hands it to the handler.
	public static IWXAPI createWXAPI(Context context, String appId) {
		return (intent, handler) -> {
			PayResp resp = new PayResp();
			// a reply without errCode is a payment that did not go through
			resp.errCode = intent.getIntExtra("errCode", -1);
			resp.errStr = intent.getStringExtra("errStr");
			resp.extData = intent.getStringExtra("extData");
			handler.onResp(resp);
		};
	}
}
