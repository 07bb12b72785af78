/*
 * Changes the user's password: the finish button checks all three fields, submitPasswordChange
 * posts a signed request, and on success a timed dialog returns RESULT_OK with confirm set, closes
 * the screen and logs out.
 */
package com.hr.guess.view.activity;

import app.net.ApiService;
import app.net.RetrofitClient;
import app.net.ResponseObserver;
import app.common.AppUtils;
import app.common.ClickFilter;
import app.common.SignUtil;
import app.common.TitleBar;
import app.guess.dialog.CountdownDialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.rest.PostData;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    public EditText oldPassword;
    public EditText newPassword;
    public EditText confirmPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initData() {
        new TitleBar(this).setTitle("修改密码");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        oldPassword = findViewById(R.id.edit_old_password);
        newPassword = findViewById(R.id.edit_new_password);
        confirmPassword = findViewById(R.id.edit_confirm_password);
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when isClickAllowed returns true.
                if (ClickFilter.isClickAllowed()) {

                    // Each field must be 6 to 12 characters inclusive, checked in the order old,
                    // new, confirm, and the first failure shows its toast; a 5-character old
                    // password stops here. Length counts untrimmed text, so spaces count.
                    if (!TextUtils.isEmpty(oldPassword.getText().toString())&&(oldPassword.getText().toString().length()<=12&&oldPassword.getText().toString().length()>=6)) {

                        if(!TextUtils.isEmpty(newPassword.getText().toString())&&(newPassword.getText().toString().length()<=12&&newPassword.getText().toString().length()>=6)){
                            if(!TextUtils.isEmpty(confirmPassword.getText().toString())&&(confirmPassword.getText().toString().length()<=12&&confirmPassword.getText().toString().length()>=6)){
                                // Reached only when all three lengths pass; the mismatch check
                                // comes last.
                                if(!newPassword.getText().toString().equals(confirmPassword.getText().toString())){
                                    AppUtils.showMessageToast(ModifyPasswordActivity.this,"新密输入不一致");
                                    return;
                                }
                                 submitPasswordChange();
                            }else
                            {
                                AppUtils.showMessageToast(ModifyPasswordActivity.this,"请输入正确的新密码");
                            }
                        }else
                        {
                            AppUtils.showMessageToast(ModifyPasswordActivity.this,"请输入正确的新密码");
                        }
                    } else {
                        AppUtils.showMessageToast(ModifyPasswordActivity.this,"请输入正确的旧密码");
                    }

                }
            }
        });
    }

    public final void submitPasswordChange() {
        showLoading();
        PostData data = new PostData();
        // uid is filled from the TOKEN preference.
        data.put("uid", AppUtils.getStringPrefOrEmpty("TOKEN"));
        data.put("password", oldPassword.getText().toString().trim());
        // The new password comes from the confirm field, equal to the new field at this point;
        // unlike the old password it is not trimmed.
        data.put("newpassword", confirmPassword.getText().toString());
        // signParams receives the data after the other three entries are in place, so the sign is
        // computed with them present.
        data.put("sign", SignUtil.signParams(data));
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).updatePassword(data), new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                // On failure only the progress is dismissed and the server message is shown.
                showSuccessDialog();

                dismissProgress();
            }

            @Override
            public void onFail(String msg, String code) {
                dismissProgress();
                AppUtils.showMessageToast(ModifyPasswordActivity.this,msg);
            }
        });

    }

    @Override
    public void initParams() {

    }


    public void showSuccessDialog() {
        CountdownDialog dialog = new CountdownDialog(this);
        dialog.setDuration(1000L);
        dialog.setMessage("修改密码成功!");
        dialog.show();
        dialog.setListener(new CountdownDialog.TimeoutListener() {
            @Override
            public void onTimeout() {
                // The caller receives RESULT_OK with confirm set to true; then this screen
                // finishes and the base class logout runs.
                Intent intent=new Intent();
                intent.putExtra("confirm",true);
                ModifyPasswordActivity.this.setResult(RESULT_OK,intent);
                ModifyPasswordActivity.this.finish();

                logout();
            }
        });
    }
}
