/*
 * Lets a logged-in user replace the account's mobile number. The user enters a new 11-character
 * number, asks the server to send a code to it, and then submits the number together with that
 * code. A successful change shows a one-second dialog, sets a result intent carrying confirm=true,
 * finishes the activity and calls logout(). The resend label and codeTimer share state: sending a
 * code disables the label and starts a 60-second countdown, and the end of that countdown enables
 * the label again.
 */
package com.hr.guess.view.activity;

import app.common.AppUtils;
import app.common.ClickFilter;
import app.common.SignUtil;
import app.common.TitleBar;
import app.guess.dialog.CountdownDialog;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.rest.PostData;

/**
 * 更换手机号
 */
public class ForGetMobileActivity extends BaseActivity{

    /**
     * Assigned in initView and read by the listeners and request methods, so initView has to run
     * before initParams or initListener use them.
     */
    private EditText etMobile, etCode;
    private TextView title , tvGetCode;
    private Button btnSubmit ;
    /** The running resend countdown, cancelled when a new one starts and at destroy. */
    private CodeCountDownTimer codeTimer;

    @Override
    public void initListener() {
        // The current number is shown only when user info is stored; otherwise title is left
        // unchanged.
        if (AppUtils.getUserInfo() != null ){
            title.setText("更换手机号后，下次登录可以使用新手机号登录 当前手机号："+AppUtils.getUserInfo().getMobile());
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        etMobile = findViewById(R.id.et_forget_mobile);
        etCode = findViewById(R.id.et_forget_verify_code);
        tvGetCode = findViewById(R.id.tv_forget_get_code);
        btnSubmit = findViewById(R.id.btn_forget_complete);
    }

    @Override
    public void initParams() {
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so any entry of exactly 11 characters passes; a
                // 10-character entry is rejected here and no code is sent.
                if (TextUtils.isEmpty(etMobile.getText().toString()) || etMobile.getText().toString().length() != 11) {
                    AppUtils.showMessageToast(ForGetMobileActivity.this, "请输入正确的手机号");
                    return;
                }
                requestSendCode();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit proceeds only when ClickFilter.isClickAllowed() returns true; otherwise
                // the tap does nothing.
                if (ClickFilter.isClickAllowed()) {
                    // The same 11-character check as the code button is repeated because submit
                    // can be tapped without ever requesting a code.
                    if (TextUtils.isEmpty(etMobile.getText().toString()) || etMobile.getText().toString().length() != 11) {
                        AppUtils.showMessageToast(ForGetMobileActivity.this, "请输入正确的手机号");
                        return;
                    }
                    // Only emptiness is checked locally; a wrong code comes back through onFail as
                    // the server's message.
                    if (TextUtils.isEmpty(etCode.getText().toString())) {
                        AppUtils.showMessageToast(ForGetMobileActivity.this, "请输入正确的验证码");
                        return;
                    }
                    requestChangeMobile();
                }
            }
        });
    }


    /**
     * 修改手机号 同时注销登录状态
     */
    private void requestChangeMobile() {
        // The sign is computed over uid, mobile and code before the sign field itself is added, so
        // the signature never covers its own value. Adding sign earlier would change what SignUtil
        // signs.
        PostData postData = new PostData();
        postData.put("uid", AppUtils.getStringPrefOrEmpty("TOKEN"));
        postData.put("mobile", etMobile.getText().toString().trim());
        postData.put("code", etCode.getText().toString().trim());
        String sign = SignUtil.signParams(postData);
        postData.put("sign", sign);
        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
        RetrofitClient.subscribe(service.changeMobile(postData), new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // Success is reported through showSuccessAndFinish, which ends this screen only
                // after its dialog times out.
                dismissProgress();
               showSuccessAndFinish();
            }

            @Override
            public void onFail(String msg, String code) {
                dismissProgress();
                // On failure the screen stays open with its inputs, so the user can correct them
                // and submit again.
                AppUtils.showMessageToast(ForGetMobileActivity.this, msg);
            }
        });
    }

    /**
     * Sends only the trimmed number, without a sign, to sendRegMsg; the countdown starts only
     * after the server replies with success.
     */
    private void requestSendCode(){
        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
        RetrofitClient.subscribe(service.sendRegMsg(etMobile.getText().toString().trim()), new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // Sixty seconds in one-second ticks; the label restarts at about 59 because the
                // first tick's remaining time is just under 60000 ms. The label takes no tap
                // until the countdown ends.
                if (codeTimer != null) codeTimer.cancel();
                codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
                codeTimer.start();
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFail(String msg, String code) {
                // A failed send leaves tvGetCode enabled and unchanged, so the user can tap it
                // again at once.
                AppUtils.showMessageToast(ForGetMobileActivity.this, msg);
            }
        });
    }

    /**
     * Called only from the success path of requestChangeMobile. The dialog runs for 1000 ms, and
     * its timeout callback does the finishing.
     */
    public void showSuccessAndFinish() {
        final CountdownDialog countdownDialog = new CountdownDialog(this);
        countdownDialog.setDuration(1000);
        countdownDialog.setMessage("修改手机号成功!");
        countdownDialog.show();
        countdownDialog.setListener(new CountdownDialog.TimeoutListener() {
            @Override
            public void onTimeout() {
                Intent intent = new Intent();
                intent.putExtra("confirm", true);
                // The result code is RESULT_CANCELED, so callers must read the "confirm" extra
                // rather than the result code.
                ForGetMobileActivity.this.setResult(RESULT_CANCELED, intent);
                // finish() runs before logout(), and the result intent is set before both.
                ForGetMobileActivity.this.finish();
                logout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished countdown so that onTick and onFinish no longer write to tvGetCode
        // after the activity is gone.
        if (codeTimer != null) codeTimer.cancel();
    }

    @Override
    public void initData() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("更换手机号");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_mobile;
    }

    /**
     * 验证码计时器
     */
    public class CodeCountDownTimer extends CountDownTimer{


        /**
         * As a non-static inner class, each timer writes straight to the activity's tvGetCode.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 45500 ms left shows 45 followed by the
            // resend text.
            tvGetCode.setText(millisUntilFinished / 1000 + "后重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the label text and enables the label again; this is the only place the
            // countdown gives the button back.
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
        }
    }
}
