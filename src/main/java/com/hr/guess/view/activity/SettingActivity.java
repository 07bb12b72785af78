/*
 * Shows the account and security page, filling profile fields from the cached user info and
 * linking to real-name verification, password change and mobile change screens. Logging out closes
 * the page. The password and mobile screens are opened with request code 1, and onActivityResult
 * closes this page when either returns confirm=true.
 */
package com.hr.guess.view.activity;

import app.common.AppUtils;
import app.common.TitleBar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.view.bean.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettingActivity extends BaseActivity {
    public LinearLayout realNameLayout,passwordLayout,mobileLayout;
    public TextView realNameText;
    /**
     * Set in initView only when AppUtils.getUserInfo() is non-null; the real-name click handler
     * reads it.
     */
    public UserInfoBean userInfo;
    public Button logoutButton;


    @Override
    public void initData() {
        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("账户与安全");
    }



    @Override
    public void initView() {
        realNameLayout= findViewById(R.id.realNameLayout);
        passwordLayout= findViewById(R.id.passwordLayout);
        mobileLayout= findViewById(R.id.mobileLayout);
        logoutButton= findViewById(R.id.logoutButton);
        realNameText= findViewById(R.id.realNameText);
        // The profile views are filled only when user info is cached; otherwise they keep their
        // layout defaults.
        if (AppUtils.getUserInfo()!=null){
            userInfo = AppUtils.getUserInfo();
            RoundedImageView imageView = findViewById(R.id.imageView);
            TextView membername_text = findViewById(R.id.membername_text);
            TextView mobile_text = findViewById(R.id.mobile_text);
            TextView sex_text = findViewById(R.id.sex_text);
            TextView birthday_text = findViewById(R.id.birthday_text);
            TextView email_text = findViewById(R.id.email_text);
            TextView realname_text = findViewById(R.id.realname_text);


            Glide.with(this).load(userInfo.getAvatar()).placeholder(R.drawable.ic_default_user_profile).into(imageView);
            mobile_text.setText(userInfo.getMobile());
            membername_text.setText(userInfo.getMembername());
            // Sex 0 shows 女; any other value, such as 1 or 2, shows 男.
            sex_text.setText(userInfo.getSex()==0 ?"女":"男");
            birthday_text.setText(userInfo.getBirthday());
            email_text.setText(userInfo.getEmail());
            // An empty real name shows realNameText and hides realname_text. Any other value hides
            // realNameText and shows realname_text reading 已实名 rather than the name itself.
            realNameText.setVisibility(userInfo.getRealname().equals("")? View.VISIBLE:View.GONE);
            realname_text.setVisibility(userInfo.getRealname().equals("")? View.GONE:View.VISIBLE);
            realname_text.setText(userInfo.getRealname().equals("")? "":"已实名");
        }



    }

    @Override
    public void initParams() {

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // logout() is called before finish(), so it runs while this activity is still
                // active.
                logout();
                finish();
            }
        });

        realNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification opens only when the real name is null or empty; a tap from a user
                // with a real name does nothing.
                if (TextUtils.isEmpty(userInfo.getRealname()))
                AppUtils.openActivity(SettingActivity.this, VerifysAc.class);
            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the code that onActivityResult checks for.
                AppUtils.openActivityForResult(SettingActivity.this, ModifyPasswordActivity.class,null ,1 ,false);
            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openActivityForResult(SettingActivity.this, ForGetMobileActivity.class, null,1,false);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accountsecurity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and RESULT_CANCELED are handled the same way: the page closes only if the
        // returned intent carries confirm=true. A null intent or a missing extra (default false)
        // keeps it open, and other result codes are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean result = data.getBooleanExtra("confirm", false);
                    if (result) {
                        finish();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    boolean result = data.getBooleanExtra("confirm", false);
                    if (result) {
                        finish();
                    }
                }
            }
        }
    }

}
