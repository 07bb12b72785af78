/*
 * Hosts the app's five bottom tabs, each backed by one fragment kept in a map under the same
 * string that tags its tab, and swaps the visible fragment in the R.id.fl container when a tab is
 * selected. initData finds the TabLayout, initListener builds the fragments, initView starts the
 * update check and registers for EventBus events, and initParams attaches the tab listener and
 * adds the tabs, so it needs the TabLayout and the fragment map to exist already. On resume it
 * limits hot-patch queries per day, the back key needs two presses to send the app home, and login
 * and logout events are mirrored to a user-sync service.
 */
package com.hr.guess.view.activity;

import app.model.BaseEvent;
import app.guess.core.event.LoginEvent;
import app.guess.core.event.LogoutEvent;
import app.guess.core.mvp.view.UpdateView;
import app.net.ApiService;
import app.net.RetrofitClient;
import app.net.ResponseObserver;
import app.update.UpdateChecker;
import app.common.AppUtils;
import app.guess.core.util.DateUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.model.home.Competition;
import com.hr.guess.view.bean.UserInfoBean;
import com.hr.guess.view.fragment.Datum.Fragment_Datum;
import com.hr.guess.view.fragment.Fragment_Live;
import com.hr.guess.view.fragment.Fragment_Me;
import com.hr.guess.view.fragment.competition.Fragment_Competition;
import com.hr.guess.view.fragment.index.Fragment_Home;
import com.taobao.sophix.SophixManager;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity of APP
 */
public class MainActivity extends BaseActivity implements UpdateView {

    /**
     * Created in initView with this activity as its UpdateView, whose callback here is onProgress.
     */
    public UpdateChecker presenter;

    public TabLayout tabLayout;
    /**
     * The keys must equal the tags set in addTabs, because onTabSelected looks fragments up by
     * tag; a mismatch yields null and showFragment then fails on fragment.isAdded().
     */
    public HashMap<String, Fragment> fragments = new HashMap<>();
    public Fragment_Home homeFragment;
    public Fragment_Live liveFragment;
    public Fragment_Me meFragment;
    public Fragment_Datum datumFragment;
    public Fragment_Competition competitionFragment;

    /**
     * Passed only to the competition fragment; nothing in this class assigns it, so it stays null
     * unless set from outside.
     */
    public Competition competition;

    private final static int INTERVAL_TIME = 2000; // 退出程序时间间隔( 毫秒 )
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall outside the window.
     */
    public long backPressedTime = 0;   // 上次返回键时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        tabLayout=findViewById(R.id.tablayout);
    }

    /**
     * Each tab's fragment is built once here and reused on every later selection, because
     * showFragment adds a fragment only the first time.
     */
    @Override
    public void initListener() {
        homeFragment = Fragment_Home.newInstance("0");
        liveFragment =  Fragment_Live.newInstance("1");
        competitionFragment =  Fragment_Competition.newInstance("2");
        datumFragment =  Fragment_Datum.newInstance("3");
        meFragment = Fragment_Me.newInstance("4");

        fragments.put("home", homeFragment);
        fragments.put("live", liveFragment);
        fragments.put("COMP", competitionFragment);
        fragments.put("DATUM", datumFragment);
        fragments.put("me", meFragment);

    }

    @Override
    public void initView() {
        presenter=new UpdateChecker(this);
        presenter.checkUpdate();

        // Paired with unregister in onDestroy; without it onMainThreadEvent receives no login or
        // logout events.
        EventBus.getDefault().register(this);
    }



    @Override
    public void initParams() {
        // The listener is attached before the tabs are added, so the selection made inside addTabs
        // already shows the home fragment.
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        addTabs();
    }

    /**
     * 初始化tabs
     */
    public final void addTabs() {
        TabLayout.Tab tab = tabLayout.newTab();
        // Passing true selects this tab as it is added, which fires onTabSelected for home; the
        // other tabs are added unselected.
        tabLayout.addTab(tab.setCustomView(R.layout.tabs_home).setTag("home"),true);
        tab=tabLayout.newTab();
        tabLayout.addTab(tab.setCustomView(R.layout.tabs_open).setTag("live"));
        tab=tabLayout.newTab();
        tabLayout.addTab(tab.setCustomView(R.layout.tabs_games).setTag("COMP"));
        tab=tabLayout.newTab();
        tabLayout.addTab(tab.setCustomView(R.layout.tabs_datum).setTag("DATUM"));
        tab=tabLayout.newTab();
        tabLayout.addTab(tab.setCustomView(R.layout.tabs_me).setTag("me"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // sp 一天最多加载18次补丁
        int currentTimes= AppUtils.getIntPref("SopHixIndex");

        // The stored day defaults to today's string when absent, so a first launch counts as
        // today. If the stored day differs, the else branch resets the count to 0 and stores the
        // new day without querying on that resume.
        if(AppUtils.getStringPref("SopHixIndexDay", DateUtils.format(new Date())).equals(DateUtils.format(new Date(System.currentTimeMillis())))){
            // A count of 17 still queries and stores 18, after which resumes on the same day
            // string skip the query.
            if(currentTimes<18)
            {

                currentTimes+=1;

                // 远程下载补丁文件
                SophixManager.getInstance().queryAndLoadNewPatch();

                AppUtils.putIntPref("SopHixIndex",currentTimes);
                AppUtils.putStringPref("SopHixIndexDay",DateUtils.format(new Date(System.currentTimeMillis())));
            }
        }else{
            AppUtils.putIntPref("SopHixIndex",0);
            AppUtils.putStringPref("SopHixIndexDay",DateUtils.format(new Date(System.currentTimeMillis())));
        }
    }

    public class TabSelectedListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Every tab gets a String tag in addTabs, so the cast holds; a tab without a tag would
            // make the switch throw.
            switch ((String)tab.getTag()){
                case "home":
                    // Home is the only case that leaves the shared video player running; every
                    // other tab releases it after switching.
                    showFragment(fragments.get("home"), null);
                    break;
                case "live":
                    showFragment(fragments.get("live"), null);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    break;
                case "COMP":
                    showFragment(fragments.get("COMP"), competition);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    break;
                case "DATUM":
                    showFragment(fragments.get("DATUM"), null);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    break;

                case "me":
                    showFragment(fragments.get("me"), null);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * 显示fragment同时隐藏之前的fragment
     */
    public final void showFragment(Fragment fragment, Object value) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 如果不为空，就先隐藏起来
        List<Fragment> fragments = fm.getFragments();
        if (null != fragments) {
            for (Fragment fragment_item : fragments) {
                if (null != fragment_item && fragment_item.isVisible()) {
                    transaction.hide(fragment_item);
                }
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl, fragment,fragment.getClass().getSimpleName());
        }
        // Arguments are replaced on every selection, so the data entry holds the latest value,
        // null for every tab but COMP; value must be null or Serializable or the cast throws
        // ClassCastException.
        Bundle bundle=new Bundle();
        bundle.putSerializable("data", (Serializable) value);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
        // of the change being lost if the activity is restored.
        transaction.show(fragment).commitAllowingStateLoss();
    }


    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 두번 눌러 종료
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long tempTime = System.currentTimeMillis();
            long intervalTime = tempTime - backPressedTime;

            // Strictly greater: presses at 10000 and 12000 ms give 2000, which counts as the
            // second press and sends the app home; at 12001 the toast shows again and the window
            // restarts.
            if (intervalTime > INTERVAL_TIME) {
                backPressedTime = tempTime;
                AppUtils.showMessageToast(this, "再次按返回键退出");
                return false;
            }
            //这里用于退出到后台运行
            Intent home = new Intent(Intent.ACTION_MAIN);
            // Starts the home screen instead of finishing, so this activity stays in its task in
            // the background.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on the main thread; both branches build the same payload from the stored user info and
     * differ only in the endpoint they call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(BaseEvent event) {

        // 登录
        if(event instanceof LoginEvent){
            UserInfoBean userInfoBean = AppUtils.getUserInfo();
            JsonObject jsonObj = new JsonObject();
            // Sends the member name unless it is empty, in which case the real name is used.
            jsonObj.addProperty("nickname", userInfoBean.getMembername().isEmpty() ? userInfoBean.getRealname() : userInfoBean.getMembername());
            jsonObj.addProperty("phone", userInfoBean.getMobile());
            jsonObj.addProperty("status", "1");
            jsonObj.addProperty("user_id", userInfoBean.getId());

            // Both callbacks are empty, so neither success nor failure of the sync is acted on.
            RetrofitClient.subscribe(RetrofitClient.getUserSyncRetrofit().create(ApiService.class).http_login(jsonObj), new ResponseObserver<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {

                }

                @Override
                public void onFail(String msg, String code) {

                }
            });

        }

        // 登出
        if(event instanceof LogoutEvent){
            UserInfoBean userInfoBean = AppUtils.getUserInfo();
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("nickname", userInfoBean.getMembername().isEmpty() ? userInfoBean.getRealname() : userInfoBean.getMembername());
            jsonObj.addProperty("phone", userInfoBean.getMobile());
            jsonObj.addProperty("status", "1");
            jsonObj.addProperty("user_id", userInfoBean.getId());

            RetrofitClient.subscribe(RetrofitClient.getUserSyncRetrofit().create(ApiService.class).http_logout(jsonObj), new ResponseObserver<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {

                }

                @Override
                public void onFail(String msg, String code) {

                }
            });

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent!=null){
            // isEmpty guards the equals call so a missing extra is skipped; only the exact value y
            // switches tabs.
            if(!TextUtils.isEmpty(intent.getStringExtra("toCompetition"))&&intent.getStringExtra("toCompetition").equals("y")){
                // Index 2 is the COMP tab in addTabs order; if it is already selected, TabLayout
                // calls onTabReselected, which does nothing.
                TabLayout.Tab tabAt = tabLayout.getTabAt(2);
                tabAt.select();
            }
        }
    }

    @Override
    public void onProgress(int position) {
        // position is a tab position from 0 to 4. getTabAt returns null outside that range, and
        // then select throws.
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        tabAt.select();
    }

}
