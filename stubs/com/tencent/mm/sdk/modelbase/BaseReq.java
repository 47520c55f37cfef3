// Stand-in for WeChat's open SDK, which no reachable registry serves: only what the pay screens use.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
