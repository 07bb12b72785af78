/*
 * Shows one game's detail screen: a header with the teams, event, time and status above a four-tab
 * pager. The game comes in as an intent extra and fills the header at once, while the tabs wait
 * for a signed game-detail request whose response supplies review groups, guesses, videos and a
 * bet limit. Bet taps arrive as GuessItemHolder events on the main thread; each one reloads the
 * user profile and then opens the bet dialog, the real-name screen or login. The screen registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.hr.guess.view.activity;

import app.adapter.GuessItemAdapter;
import app.common.AppUtils;
import app.common.ClickFilter;
import app.common.SignUtil;
import app.common.StatusBarUtil;
import app.guess.dialog.BetDialog;
import app.model.GuessItemHolder;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.adapter.MyViewPagerAdapter;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.GuessBean;
import com.hr.guess.model.home.GuessItemListBean;
import com.hr.guess.model.home.ReviewInfo;
import com.hr.guess.model.home.TeamListBean;
import com.hr.guess.model.video.VideoListBean;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.bean.UserInfoBean;
import com.hr.guess.view.fragment.competition.Fragment_CombatLive;
import com.hr.guess.view.fragment.competition.Fragment_Plan;
import com.hr.guess.view.fragment.competition.Fragment_Quiz;
import com.hr.guess.view.fragment.competition.Fragment_Review;
import com.hr.guess.widget.CoordinatorTabLayout;
import com.ta.utdid2.device.UTDevice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赛事详情页
 */
public class EventDetailsActivity extends BaseActivity implements GuessItemAdapter.GuessItemCallback {

    public GamesListBean game;
    public List<TeamListBean> teamList;
    public TextView team1NameBottom, team1NameTop, team2NameBottom, team2NameTop,
            boText, matchNameText, gameStatusText, gameIdText, timeText;
    public ImageView team1IconTop, team2IconTop, team1IconBottom,
            team2IconBottom, matchPicView;
    public CoordinatorTabLayout coordinatorTabLayout;
    public ViewPager viewPager;
    /**
     * Tab to select once the pager exists; it is read from the intent with a default of 0, so it
     * must stay below the four tabs.
     */
    public int tabIndex;
    /**
     * Holds the two team ids in header order, taken from the first two team entries and passed to
     * the overview tab.
     */
    public ArrayList<String> teamIds = new ArrayList<>();
    public ArrayList<Fragment> fragments;
    public List<String> tabTitles = new ArrayList<>();
    public int[] tabIndexes;
    public int[] tabTitleIndexes;
    public HashMap<String, ReviewInfo.Group> reviewGroups;
    public List<GuessBean> guessList = new ArrayList<>();
    public GuessItemAdapter guessItemAdapter = new GuessItemAdapter();
    public List<VideoListBean> videoList = new ArrayList<>();
    /**
     * Bet limit from the detail response; it stays null until that request succeeds and is passed
     * unchanged to each BetDialog.
     */
    public String betLimit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_details;
    }

    public void initParams() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }


    /**
     * Fragments must follow the title order set in initView, because the adapter pairs title i
     * with fragment i. Each fragment takes its data as it is at this moment, so this runs only
     * after the response data is stored.
     */
    public final void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(Fragment_Review.newInstance(game, reviewGroups, teamIds));
        fragments.add(Fragment_Quiz.newInstance(guessList, game));
        fragments.add(Fragment_Plan.newInstance(""));
        fragments.add(Fragment_CombatLive.newInstance(videoList, game));
    }

    public final void initViewPager() {
        viewPager = findViewById(R.id.vp);
        // All four pages are kept alive, one per tab, so switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // The whole game bean is stored under the "teamList" key; the field stays null if the
            // extra is absent.
            game = (GamesListBean) getIntent().getSerializableExtra("teamList");
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
        }
    }

    @Override
    public void initListener() {
        StatusBarUtil.applyStatusBarLightMode(this, false);
        // The detail request starts here, so the tab pager appears only once its response arrives;
        // requestGameDetail reads game, which initData must set first.
        requestGameDetail();
    }

    @Override
    public void initView() {
        guessItemAdapter.setParentAdapter(this);
        tabTitles.add("综述");
        tabTitles.add("竞猜");
        tabTitles.add("方案");
        tabTitles.add("直播");
        // From here until onDestroy, bet taps posted as GuessItemHolder reach onMainThreadEvent.
        EventBus.getDefault().register(this);
        coordinatorTabLayout = findViewById(R.id.coordinatortab);
        team1IconTop = coordinatorTabLayout.findViewById(R.id.team1_icon);
        team2IconTop = coordinatorTabLayout.findViewById(R.id.team2_icon);
        team1NameTop = coordinatorTabLayout.findViewById(R.id.team1_name);
        team2NameTop = coordinatorTabLayout.findViewById(R.id.team2_name);


        team1IconBottom = coordinatorTabLayout.findViewById(R.id.icon1);
        team2IconBottom = coordinatorTabLayout.findViewById(R.id.icon2);
        team1NameBottom = coordinatorTabLayout.findViewById(R.id.team1);
        team2NameBottom = coordinatorTabLayout.findViewById(R.id.team2);
        gameStatusText = coordinatorTabLayout.findViewById(R.id.status_tv);
        matchNameText = coordinatorTabLayout.findViewById(R.id.event_tv);
        gameIdText = coordinatorTabLayout.findViewById(R.id.name_tv);
        matchPicView = coordinatorTabLayout.findViewById(R.id.iv_game_icon);
        timeText = coordinatorTabLayout.findViewById(R.id.date_tv);
        boText = coordinatorTabLayout.findViewById(R.id.bo_tv);
        if (game != null) {
            teamList = game.getTeamsList();
            timeText.setText(game.getBeginTime());
            loadImage(activity, game.getMatchPic(), matchPicView);
            matchNameText.setText(game.getEvent() + "  " + game.getMatchName());
            gameIdText.setText(game.getGameId());
            boText.setText("bo" + game.getBo());
            // Status codes are "0" not started, "1" in progress and "2" ended; any other value is
            // shown as not started.
            switch (game.getGameStatus()) {
                case "0":
                    gameStatusText.setText("未开始");
                    break;
                case "1":
                    gameStatusText.setText("进行中");
                    break;
                case "2":
                    gameStatusText.setText("已结束");
                    break;
                default:
                    gameStatusText.setText("未开始");
                    break;
            }
        }
        // With no teams, the icons and names keep their layout defaults and teamIds stays empty;
        // otherwise the first entry fills both team-one views and the second fills both team-two
        // views.
        if (teamList == null || teamList.size() == 0) {
            return;
        } else {
            loadImage(activity, teamList.get(0).getIcon(), team1IconTop);
            loadImage(activity, teamList.get(1).getIcon(), team2IconTop);
            loadImage(activity, teamList.get(0).getIcon(), team1IconBottom);
            loadImage(activity, teamList.get(1).getIcon(), team2IconBottom);
            teamIds.add(teamList.get(0).getTeamId());
            teamIds.add(teamList.get(1).getTeamId());
            team1NameTop.setText(teamList.get(0).getName());
            team2NameTop.setText(teamList.get(1).getName());
            team1NameBottom.setText(teamList.get(0).getName());
            team2NameBottom.setText(teamList.get(1).getName());
        }
    }

    /**
     * Shows the default game icon while the URL loads, with the load tied to the given context.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.default_game_icon)
                .into(imageView);
    }

    /**
     * On success this stores the response and then builds the fragments and pager, sets up the tab
     * layout and selects tabIndex; on failure only a toast is shown and no tabs are built.
     */
    public final void requestGameDetail() {
        PostData postData = new PostData();
        postData.put("gameId", game.getGameId());
        postData.put("userId", "11");
        // The sign is computed last so it covers uuid, gameId and userId. A field put after this
        // line is left out of the sign.
        postData.put("sign", SignUtil.signParams(postData));

        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).getGameDataDetail(postData), new ResponseObserver<ReviewInfo>() {
            @Override
            public void onSuccess(String message, ReviewInfo response) {
                betLimit = response.getGuessForBetLimit();
                // Only the first inner video list is used; if there is none, the empty default
                // list stays.
                if (response.getVideoList() != null && response.getVideoList().size() > 0) {
                    videoList = response.getVideoList().get(0);
                }
                reviewGroups = response.getGameInfo();
                guessList = response.getGuessList();
                // Fragments are built only now, once reviewGroups, guessList and videoList hold
                // the response data, because each fragment receives its data once when it is
                // created.
                initFragments();
                initViewPager();
                coordinatorTabLayout.setTitle("");
                coordinatorTabLayout.setBackEnable(false);
                coordinatorTabLayout.setImageArray(tabIndexes, tabTitleIndexes);
                // The pager is attached after its adapter is set, so the strip gets one tab per
                // page, and selecting by tabIndex needs those tabs to exist.
                coordinatorTabLayout.setupWithViewPager(viewPager);
                coordinatorTabLayout.getTabLayout().getTabAt(tabIndex).select();
            }

            @Override
            public void onFail(String message, String code) {
                AppUtils.showToast(EventDetailsActivity.this, message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a bet tap: taps that ClickFilter rejects are ignored, a logged-out user is sent to
     * login, and otherwise the profile is fetched again so the real-name check and the balance use
     * current data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(GuessItemHolder guessItemHolder) {
        GuessItemListBean guessItemListBean = guessItemHolder.item;
        if (ClickFilter.isClickAllowed()) {
            if (AppUtils.isLoggedIn()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("uid", AppUtils.getStringPrefOrEmpty("TOKEN"));
                params.put("uuid", UTDevice.getUtdid(this));
                // The sign covers uid and uuid, so it is added after both.
                params.put("sign", SignUtil.signParams(params));
                RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).getuserbaseinfo(params), new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(String message, UserInfoBean response) {
                        //保存个人信息
                        AppUtils.saveUserInfo(response);
                        // Stores the balance as a plain decimal, so a value such as 1E+3 is saved
                        // as "1000".
                        AppUtils.putStringPref("KEDOU", new BigDecimal(response.getMemberFry()).toPlainString());
                        if (AppUtils.getUserInfo() != null) {
                            // A user with no real name on file is sent to verification instead of
                            // betting; if no user info is saved, nothing opens.
                            if (TextUtils.isEmpty(AppUtils.getUserInfo().getRealname())) {
                                AppUtils.showMessageToast(EventDetailsActivity.this, "未完成实名认证,请先进行实名认证");
                                AppUtils.openActivity(EventDetailsActivity.this, VerifysAc.class);
                            } else {
                                new BetDialog(EventDetailsActivity.this, game.getTeamsList(), guessItemListBean, betLimit).show();
                            }
                        }
                    }

                    // If the profile fetch fails, nothing is shown and no dialog opens.
                    @Override
                    public void onFail(String message, String code) {
                    }
                });
            } else {
                AppUtils.openActivity(this, ShortcutLoginAc.class);
            }
        }
    }

    /**
     * The toolbar up action goes back; every item returns true, so no item is passed on to other
     * handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

}
