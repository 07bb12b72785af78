package app.common;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.hr.guess.view.bean.WxSginResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a server-made payment order to Alipay or WeChat Pay. WeChat reports its result to
 * WXPayEntryActivity; Alipay's result is shown here.
 */
public class PayHelper {

    public final Activity activity;
    /** What the payment is for (0: recharge). */
    public final int type;

    public PayHelper(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /** Alipay blocks while the user pays, so it runs off the main thread. */
    public void aliPay(final String orderInfo, String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showMessageToast(activity, paid ? "支付成功" : "支付未完成");
                    }
                });
            }
        }).start();
    }

    public void wxPay(WxSginResponse response) {
        if (response == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, response.getAppid());
        api.registerApp(response.getAppid());
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayid();
        req.nonceStr = response.getNoncestr();
        req.timeStamp = response.getTimestamp();
        req.packageValue = response.getPack();
        req.sign = response.getSign();
        if (!api.sendReq(req)) {
            AppUtils.showMessageToast(activity, "请先安装微信");
        }
    }
}
