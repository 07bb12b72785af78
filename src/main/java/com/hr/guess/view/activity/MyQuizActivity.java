/*
 * Shows the detail of one bet chosen by the id extra: initView binds the views and loadDetail
 * requests a signed record whose fields fill the match, team and wager views. While the page
 * scrolls, the title bar moves from its opaque top style to a dark style whose opacity follows the
 * scroll distance relative to an 80dp header. The back button opens CreditsExchangeAc and finishes
 * this screen.
 */
package com.hr.guess.view.activity;

import app.net.ApiService;
import app.net.RetrofitClient;
import app.net.ResponseObserver;
import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.SignUtil;
import app.common.TitleBar;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.bean.MyGuessListBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 我的竞猜详细page
 */
public class MyQuizActivity extends BaseActivity {

    /**
     * Recomputed from 80dp on every scroll event; zero until the first one.
     */
    public int headerHeight;
    public NestedScrollView scrollView;
    public TitleBar titleBar;
    public Button backButton;
    public TextView team1NameView;
    public TextView team2NameView;
    public ImageView team1IconView;
    public ImageView team2IconView;
    public TextView beginTimeView;
    public TextView matchNameView;
    public TextView winAmountView;
    public TextView orderNumberView;
    public TextView rollTypeView;
    public TextView addTimeView;
    public TextView fryView;
    public TextView unOddsNameView;
    public TextView oddsNameView;
    public TextView betTitleView;

    /**
     * Read from the id extra in initView; 0 when the extra is missing, and that 0 is still sent in
     * the request.
     */
    public int betId=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_quiz;
    }

    @Override
    public void initData() {

        // This starting style is the one the scroll listener restores at scrollY 0.
        titleBar = new TitleBar(MyQuizActivity.this, true);
        titleBar.setTitle("我的竞猜");

        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.dark_bg));
        titleBar.getRootView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.getIconView().setImageResource(R.drawable.icon_back_white);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

        betId=getIntent().getIntExtra("id",0);
        betTitleView = findViewById(R.id.betTitle);
        oddsNameView = findViewById(R.id.oddsName);
        unOddsNameView = findViewById(R.id.unOddsName);
        fryView = findViewById(R.id.fry);
        addTimeView = findViewById(R.id.addTime);
        rollTypeView = findViewById(R.id.rollType);
        orderNumberView = findViewById(R.id.orderNumber);
        winAmountView = findViewById(R.id.winAmount);
        matchNameView = findViewById(R.id.matchName);
        beginTimeView = findViewById(R.id.beginTime);
        team1IconView = findViewById(R.id.team1Icon);
        team2IconView = findViewById(R.id.team2Icon);
        team2NameView = findViewById(R.id.team2Name);
        team1NameView = findViewById(R.id.team1Name);
        backButton = findViewById(R.id.finish);
        scrollView = findViewById(R.id.scrollView);

        // Called after every view is bound, because the success callback writes to all of them.
        loadDetail();
    }


    /**
     * View.setOnScrollChangeListener exists only from API 23, so this method must not run below
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initParams() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the credits exchange screen and closes this one instead of returning to
                // the previous screen.
                AppUtils.openActivityWithAnim(MyQuizActivity.this,CreditsExchangeAc.class,false);
                finish();
            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Converted to pixels, so the height depends on screen density.
                headerHeight=DensityUtil.dp2px(MyQuizActivity.this,80);


                BigDecimal scrollBigDecimal=new BigDecimal(scrollY);
                BigDecimal heightBigDecimal=new BigDecimal(headerHeight);
                // Scale 1, rounding half up. With a 240px header: 120 gives 0.5, 36
                // gives 0.15, which rounds to 0.2, and 10 gives 0.0. Past the header the ratio
                // exceeds 1.0, so 480 gives 2.0.
                BigDecimal ratio = scrollBigDecimal.divide(heightBigDecimal,1, RoundingMode.HALF_UP);
                // No clamp is applied: alpha is 0 for scrolls under a twentieth of the header
                // height and grows above 1 past the header.
                float alpha = (float) ratio.doubleValue();
                // Only the exact top restores the opaque primary style; both other branches apply
                // the same dark style, where a tiny scroll rounds alpha to 0 and hides the bar.
                if(scrollY==0)
                {

                    applyScrollStyle(R.color.colorPrimary,R.color.dark_bg,R.drawable.icon_back_white,1.0f,1.0f,1.0f);
                }else if(scrollY<headerHeight&&scrollY>0){
                    applyScrollStyle(R.color.dark_bg,R.color.black,R.drawable.icon_back_black,alpha,alpha,alpha);
                }else
                {
                    applyScrollStyle(R.color.dark_bg,R.color.black,R.drawable.icon_back_black,alpha,alpha,alpha);
                }
            }
        });
    }

    public void loadDetail() {
        PostData requestData = new PostData();
        // Only the id is signed; sign is added afterwards, so it is not part of its own input.
        requestData.put("id", betId);
        String sign = SignUtil.signParams(requestData);
        requestData.put("sign", sign);
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).getBettingDataDetail(requestData), new ResponseObserver<MyGuessListBean>() {
            @Override
            public void onSuccess(String msg, MyGuessListBean data) {

                if(data!=null){
                    oddsNameView.setText(data.getOddsName());
                    // An empty unOddsName shows a dash instead of blank text.
                    unOddsNameView.setText(TextUtils.isEmpty(data.getUnOddsName())?"-":data.getUnOddsName());
                    fryView.setText(getString(R.string.my_quiz_fry_format,data.getFry()));
                    addTimeView.setText(data.getAddTime());
                    // haveRoll 0 selects the first label; any other value selects the second.
                    if(data.getHaveRoll()==0)
                    {
                        rollTypeView.setText("早盘");
                    }else
                    {
                        rollTypeView.setText("滚盘");
                    }
                    orderNumberView.setText(data.getOrderNumber());
                    // Pattern 0 drops the fraction using DecimalFormat's default half-even
                    // rounding: a stake of 100 at odds 1.85 shows 185, and 10 at 1.25 gives 12.5,
                    // which shows 12.
                    winAmountView.setText("可赢得"+new DecimalFormat("0").format(data.getFry()*data.getOdds())+"豆芽分");
                    matchNameView.setText(data.getMatchName()+data.getEvent());
                    beginTimeView.setText(data.getBeginTime());
                    // Assumes at least two teams, index 0 as the first and 1 as the second; a
                    // shorter list throws here.
                    Glide.with(MyQuizActivity.this).load(data.getTeamList().get(0).getIcon()).into(team1IconView);
                    Glide.with(MyQuizActivity.this).load(data.getTeamList().get(1).getIcon()).into(team2IconView);
                    team1NameView.setText(data.getTeamList().get(0).getName());
                    team2NameView.setText(data.getTeamList().get(1).getName());
                    betTitleView.setText(data.getBetTitle());
                }
            }

            // A failed request leaves every view as the layout set it.
            @Override
            public void onFail(String msg, String code) {

            }
        });
    }


    /**
     * Each caller passes the same value for all three alphas; the background is set as a resource,
     * so mainColorRes must be a color resource id.
     */
    public void applyScrollStyle(int mainColorRes, int titleColorRes,int backRes,  float alpha, float iconAlpha, float titleAlpha) {
        titleBar.getRootView().setBackgroundResource(mainColorRes);
        titleBar.getTitleView().setTextColor(getResources().getColor(titleColorRes));
        titleBar.getIconView().setImageResource(backRes);
        titleBar.getRootView().setAlpha(alpha);
        titleBar.getIconView().setAlpha(iconAlpha);
        titleBar.getTitleView().setAlpha(titleAlpha);
    }


}
