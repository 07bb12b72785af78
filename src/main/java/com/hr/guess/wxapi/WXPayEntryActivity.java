/*
 * Receives WeChat Open SDK callbacks and, for pay responses, shows a toast and closes itself.
 * onCreate builds the IWXAPI and passes it the launch intent. onNewIntent passes later intents to
 * the same api, so an instance that is reused still handles new results. handleIntent dispatches
 * to onReq or onResp with this activity as handler, so onCreate must run first.
 */
package com.hr.guess.wxapi;

import app.common.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent.
     */
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns the latest one.
        setIntent(intent);
        api.handleIntent(intent, this);
        intent.toString();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReq(BaseReq req) {
        String openIdLog = req.openId + "onReq";
    }

    @Override
    public void onResp(BaseResp resp) {
        String strMsg = "Sam = " + resp.toString();
        String strMsg2 = "";
        // strMsg2 holds the SDK error text prefixed with "msg=" only when that text is non-empty;
        // otherwise it stays empty.
        if (resp != null) {
            if (resp.errStr != null && !resp.errStr.isEmpty()) {
                strMsg2 = "msg=" + resp.errStr;
            }
        }

        String strMsg3 = "";
        // Only pay responses are handled; any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Every branch shows a toast and finishes: code 0 shows a fixed success text, -1 and
            // -2 show only strMsg2, which may be empty.
            switch (resp.errCode) {
                case 0:
                    strMsg3 = "微信支付成功";
                    AppUtils.showMessageToast(this, strMsg3);
                    this.finish();
                    break;
                case -1:
                    strMsg3 = "" + strMsg2;
                    AppUtils.showMessageToast(this, strMsg3);
                    this.finish();
                    break;
                case -2:
                    strMsg3 = "" + strMsg2;
                    AppUtils.showMessageToast(this, strMsg3);
                    this.finish();
                    break;
                // Any other code shows the number, then strMsg2 on the next line.
                default:
                    strMsg3 = "" + resp.errCode;
                    AppUtils.showMessageToast(this, strMsg3 + "\n" + strMsg2);
                    this.finish();
            }
        }
    }
}
