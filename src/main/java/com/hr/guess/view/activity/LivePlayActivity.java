/*
 * Plays a live stream, shows the guesses for its game and turns a guess pick into a bet dialog.
 * The LiveBean from the intent supplies the stream URL, the title and the gameId.
 * requestLiveDetail then fills the team header, currentGame, betLimit and the expandable guess
 * list grouped by num. Picks arrive as GuessItemHolder events on EventBus, which the activity
 * joins in initView and leaves in onDestroy, and onMainThreadEvent uses currentGame and betLimit
 * from the detail response. The player is started by a delayed click on its start button and
 * released on stop and on destroy.
 */
package com.hr.guess.view.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.GuessGroupAdapter;
import app.common.AppUtils;
import app.common.ClickFilter;
import app.common.SignUtil;
import app.guess.dialog.BetDialog;
import app.model.GuessItemHolder;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.model.LiveBean;
import com.hr.guess.model.LiveGuessBaen;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.GuessBean;
import com.hr.guess.model.home.GuessItemListBean;
import com.hr.guess.model.home.TeamListBean;
import com.hr.guess.rest.PostData;
import com.hr.guess.widget.ExpandableListViewForScrollView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播数 竞猜界面
 */
public class LivePlayActivity extends CompatHomeKeyActivity implements GuessGroupAdapter.GroupActionListener {

    private ExpandableListViewForScrollView guessListView;
    private ImageView homeTeamIcon, awayTeamIcon;
    private TextView homeTeamName, awayTeamName, oddsText;
    private TxVideoPlayerController videoController;
    /**
     * guessTitles and guessGroups are parallel lists: index i holds a num label and the guesses
     * with that num, and both lists are handed to GuessGroupAdapter.
     */
    private List<String> guessTitles = new ArrayList<>();
    private List<List<GuessBean>> guessGroups = new ArrayList<>();
    private GuessGroupAdapter guessAdapter;
    /**
     * liveBean comes from the intent. currentGame and betLimit are filled by requestLiveDetail and
     * read by onMainThreadEvent.
     */
    private LiveBean liveBean;
    private GamesListBean currentGame;
    private String betLimit;

    @Override
    public void initView() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; both calls take this activity.
        EventBus.getDefault().register(this);
        homeTeamIcon = this.findViewById(R.id.iv_team_home_icon);
        awayTeamIcon = this.findViewById(R.id.iv_team_away_icon);
        homeTeamName = this.findViewById(R.id.tv_team_home);
        awayTeamName = this.findViewById(R.id.tv_team_away);
        oddsText = this.findViewById(R.id.tv_guess_rate);

        TextView vsText = this.findViewById(R.id.tv_vs);

        // The LiveBean arrives under the extra key "mWebUrl". Without it liveBean is null, and the
        // setUp call below throws NullPointerException.
        liveBean = (LiveBean) getIntent().getSerializableExtra("mWebUrl");
        guessListView = this.findViewById(R.id.lv_guess);
        final NiceVideoPlayer videoPlayer = findViewById(R.id.nice_video_player);
        videoController = new TxVideoPlayerController(this , true);
        videoPlayer.setUp(liveBean.getUrl(), null, true);
        videoController.setTitle(liveBean.getLiveName());
        videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        videoPlayer.setController(videoController);
        // The start button is clicked programmatically half a second later, on the thread that
        // created this Handler, so playback begins without a user tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoController.startButton().performClick();
            }
        } , 500);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initParams() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestLiveDetail(){
        PostData pd = new PostData();
        // gameId and userId are signed first, and the sign field is added only afterwards so that
        // it is not part of its own input.
        pd.put("gameId", liveBean.getGameId());
        pd.put("userId", AppUtils.getStringPrefOrEmpty("TOKEN"));
        String sign = SignUtil.signParams(pd);
        pd.put("sign", sign);
        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
        RetrofitClient.subscribe(service.getLiveDataDetail(pd) , new ResponseObserver<LiveGuessBaen>(){

            @Override
            public void onSuccess(String msg, LiveGuessBaen obj) {
                // Only the first game in the list is used. With an empty list currentGame keeps
                // its old value, which is null on first load.
                if (obj.getGamesList().size() > 0 ) {
                    currentGame = obj.getGamesList().get(0);
                }
                if (currentGame!= null ){
                    // Index 0 is shown as the home team and index 1 as the away team, so at least
                    // two teams are needed here.
                    homeTeamName.setText(currentGame.getTeamsList().get(0).getName());
                    awayTeamName.setText(currentGame.getTeamsList().get(1).getName());
                    loadTeamIcon(LivePlayActivity.this, currentGame.getTeamsList().get(0).getIcon(), homeTeamIcon);
                    loadTeamIcon(LivePlayActivity.this, currentGame.getTeamsList().get(1).getIcon(), awayTeamIcon);
                }

                // betLimit holds the guessForBetLimit value and is passed to BetDialog as is.
                betLimit = obj.getGuessForBetLimit();
                Map<Integer, List<GuessBean>> guessListMap = new HashMap<>();
                // Groups guesses by num and keeps each group in the order the server sent them.
                // Example: nums 2, 1, 2 give {1: [second], 2: [first, third]}.
                for (GuessBean guessBean : obj.getGuessList()) {
                    List<GuessBean> guessBeans;
                    if (guessListMap.containsKey(guessBean.getNum())) {
                        guessBeans = guessListMap.get(guessBean.getNum());
                    } else {
                        guessBeans = new ArrayList<>();
                    }
                    guessBeans.add(guessBean);
                    guessListMap.put(guessBean.getNum(), guessBeans);
                }
                //数据处理
                // HashMap iteration order is undefined, so the entries are sorted by ascending num
                // before building the groups.
                List<Map.Entry<Integer, List<GuessBean>>> list = new ArrayList<>(guessListMap.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<Integer, List<GuessBean>>>() {

                    @Override
                    public int compare(Map.Entry<Integer, List<GuessBean>> obj1, Map.Entry<Integer, List<GuessBean>> obj2) {
                        return obj1.getKey().compareTo(obj2.getKey());
                    }
                });
                // After sorting, the example above gives titles "1" and "2" with groups [[second],
                // [first, third]], so titles and groups stay aligned by index.
                for (Map.Entry<Integer, List<GuessBean>> entry : list) {
                    int key = entry.getKey();
                    List<GuessBean> guessBeans = entry.getValue();
                    guessTitles.add(key + "");
                    guessGroups.add(guessBeans);
                }
                if (guessGroups.size() > 0){
                    oddsText.setText(guessGroups.get(0).get(0).getGuessItemList().get(0).getOdds() + "");
                    oddsText.setText(guessGroups.get(0).get(0).getGuessItemList().get(1).getOdds() + "");
                }
                // The adapter is built only once the data is in. This activity is its group
                // listener, so onChecked and onUnchecked expand or collapse the rows.
                guessAdapter = new GuessGroupAdapter(LivePlayActivity.this, guessTitles, guessGroups);
                guessAdapter.setListener(LivePlayActivity.this);
                guessListView.setAdapter(guessAdapter);

                int count = guessAdapter.getGroupCount();
                if (count > 0) {
                    // Every group starts expanded.
                    for (int i = 0; i < count; i++) {
                        guessListView.expandGroup(i);
                    }
                }
            }

            @Override
            public void onFail(String msg, String code) {
                AppUtils.showToast(LivePlayActivity.this, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager's current player and stops event delivery to this activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While onBackPressed() is true, super.onKeyDown is skipped for the back key, so
            // default back handling does not run.
            if (NiceVideoPlayerManager.instance().onBackPressd()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus calls this on the main thread for each posted GuessItemHolder while the activity is
     * registered, so it can open dialogs and activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(GuessItemHolder guessItemHolder) {
        // Bets need, in order, a login, stored user info and a real name. A missing real name
        // leads to VerifysAc and no login leads to ShortcutLoginAc. Logged in but without user
        // info, or before the detail has brought a game, nothing happens.
        if (ClickFilter.isClickAllowed()) {
            if (AppUtils.isLoggedIn()) {
                if (AppUtils.getUserInfo() != null){
                    if (TextUtils.isEmpty(AppUtils.getUserInfo().getRealname())) {
                        AppUtils.showMessageToast(LivePlayActivity.this, "未完成实名认证,请先进行实名认证");
                        AppUtils.openActivity(LivePlayActivity.this, VerifysAc.class);
                    } else if (currentGame != null) {
                        // currentGame is set only by a successful requestLiveDetail with at least
                        // one game; without it there are no teams to bet on, so nothing opens.
                        BetDialog betDialog = new BetDialog(this, currentGame.getTeamsList(), guessItemHolder.item, betLimit);
                        betDialog.show();
                    }
                }

            } else {
                AppUtils.openActivity(LivePlayActivity.this, ShortcutLoginAc.class);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start posts the same delayed start click as initView. Because onStop releases the
        // player, this is what starts playback again when the activity comes back after a stop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoController.startButton().performClick();
            }
        } , 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same release also runs in onDestroy, so it happens on both stop and
        // destroy.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onChecked(int groupPosition) {
        // Called by GuessGroupAdapter with a group position that matches the indexes of
        // guessTitles and guessGroups.
        guessListView.expandGroup(groupPosition);
    }

    @Override
    public void onUnchecked(int groupPosition) {
        guessListView.collapseGroup(groupPosition);
    }

    @Override
    public void initListener() {
        // The detail request is started here; its response fills currentGame, betLimit and the
        // guess list.
        requestLiveDetail();
    }

    //加载队伍的图片
    public void loadTeamIcon(Context context, String iconUrl, ImageView imageView) {
        // game_default is shown until Glide has loaded iconUrl into imageView.
        Glide.with(context)
                .load(iconUrl)
                .placeholder(R.drawable.game_default)
                .into(imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_play;
    }
}
