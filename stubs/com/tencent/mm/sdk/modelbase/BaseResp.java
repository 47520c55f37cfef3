// Stand-in for WeChat's open SDK, which no reachable registry serves: only what the pay screens use.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;

	public abstract int getType();
}
