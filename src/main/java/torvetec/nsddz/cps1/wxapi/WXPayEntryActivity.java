/*
 * Handles the WeChat SDK's payment callback, shows the returned error code in a centred text view,
 * and reports the outcome through EventCenter. The IWXAPI built in onCreate receives the launching
 * intent there and any later intent in onNewIntent, and either call can lead to onResp. For
 * payment responses, onResp derives an order number and tid from extData and publishes both the
 * raw code and a map of details.
 */
package torvetec.nsddz.cps1.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.door.frame.event.EventCenter;
import com.door.frame.utils.CmmUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate; onNewIntent calls it without a null check, so it relies on that order.
	 */
	private IWXAPI api;
	private String appId = "YOUR_WECHAT_APP_ID";
	private TextView textView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
        LinearLayout linearlayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
     	linearlayout.setLayoutParams(layoutParams);
     	linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
     	linearlayout.setOrientation(LinearLayout.VERTICAL);
     	linearlayout.setBackgroundColor( 0xffe1e8eb );
     	 
		setTitle("微信支付");
		textView = new TextView(this);
		textView.setLayoutParams(layoutParams);
		textView.setPadding(20, 10, 20, 10);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20);
		
		linearlayout.addView(textView);

		setContentView(linearlayout);

		
		api = WXAPIFactory.createWXAPI(this, appId);
		// The SDK reads the intent and calls back onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}
	
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent instead of the original one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		PayResp payResp = (PayResp) resp;
		String odno = null;
		String tid = null;
		// 5: pay response
		if (resp.getType() == 5) {
			
			Map<String, Object> mapData = new HashMap<String, Object>();
			textView.setText("微信支付返回："+resp.errCode);
			CmmUtils.onPayReturned();
			// When extData is null, both ids stay null; without an underscore only odno is set,
			// since reading adata[1] throws and the catch ignores it.
			try{
				// extData is "<order no>_<tid>"
				String[] adata = payResp.extData.split("_");
				odno = adata[0];
				tid = adata[1];
			}catch(Exception e){
				
			}
			// Both branches fill identical keys, except success, which is 200 for errCode 0 and -1
			// for any other code.
			if(resp.errCode == 0)
			{				
				mapData.put("success", 200);			
				mapData.put("odno", odno );
				mapData.put("tid", tid );
				mapData.put("errcode", resp.errCode);
				mapData.put("step", "STEP_WXPAY_BACK");
				mapData.put("desc", resp.errStr);		
				mapData.put("extdata", payResp.extData);		
			}else{
				mapData.put("success", -1);			
				mapData.put("odno", odno );
				mapData.put("tid", tid );
				mapData.put("errcode", resp.errCode);
				mapData.put("step", "STEP_WXPAY_BACK");
				mapData.put("desc", resp.errStr);	
				mapData.put("extdata", payResp.extData);		
			}
			// Listeners receive the error code under 500 first, then the map under 501.
			EventCenter.getInstance().notifyResult(500, resp.errCode);
			
			EventCenter.getInstance().notifyData( mapData, 501);
			
		}
	}
}
