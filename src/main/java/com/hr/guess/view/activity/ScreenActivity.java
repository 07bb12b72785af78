/*
 * Lets the user look up matches by a game ID typed into a search box and shows them in a
 * pull-to-refresh list. The search button only calls the list's refresh(), whose listener runs
 * requestMatches, so every request goes through the refresh path. A successful response replaces
 * gamesList and is handed to searchAdapter; wrapperAdapter wraps searchAdapter for the
 * LRecyclerView and is notified so changes show. The clear button empties both the box and the
 * adapter, and the right title-bar icon closes the screen.
 */
package com.hr.guess.view.activity;

import app.net.ApiService;
import app.net.RetrofitClient;
import app.net.ResponseObserver;
import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.SignUtil;
import app.common.TitleBar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.adapter.SerchAdapter;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.rest.PostData;
import com.hr.guess.widget.ClearEditText;

import java.util.LinkedList;
import java.util.List;

public class ScreenActivity extends BaseActivity implements TitleBar.RightClickListener,OnRefreshListener {
    public TitleBar titleBar;
    public Button clearButton;
    public LRecyclerViewAdapter wrapperAdapter;
    public SerchAdapter searchAdapter;
    public TextView emptyTextView;
    public LRecyclerView recyclerView;
    public ClearEditText searchEditText;
    public Button searchButton;
    /**
     * Holds the latest successful response; each success reassigns it instead of filling it, so
     * after a search it refers to the list the server returned.
     */
    public List<GamesListBean> gamesList = new LinkedList<>();

    @Override
    public void initData() {
        // The right text view becomes a 14dp square showing the settings icon, and onRightClick
        // makes it the close button.
        titleBar=new TitleBar(this, true);
        ViewGroup.LayoutParams rightParams = titleBar.getRightTextView().getLayoutParams();
        rightParams.width= DensityUtil.dp2px(this,14);
        rightParams.height=DensityUtil.dp2px(this,14);
        titleBar.getRightTextView().setLayoutParams(rightParams);
        titleBar.getRightTextView().setBackgroundResource(R.mipmap.ic_setting);
        titleBar.getIconView().setVisibility(View.GONE);
        titleBar.setActionText("筛选");
        titleBar.getActionTextView().setTextSize(21);
        titleBar.setRightListener(this);
    }

    @Override
    public void initView() {
        emptyTextView= findViewById(R.id.emptyTextView);

        searchButton= findViewById(R.id.searchButton);
        clearButton= findViewById(R.id.clearButton);
        searchEditText= findViewById(R.id.searchEditText);
        recyclerView= findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        searchAdapter=new SerchAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(searchAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor( android.R.color.darker_gray, android.R.color.darker_gray,R.color.form_edit_hint_color);
        // Pull-down and the search button both end in onRefresh, so requestMatches runs from
        // either one.
        recyclerView.setOnRefreshListener(this);
    }

    @Override
    public void initParams() {


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on the untrimmed text while requestMatches trims it, so input of
                // only spaces passes here and is sent as an empty gameId.
                if(!TextUtils.isEmpty(searchEditText.getText().toString())){
                    recyclerView.refresh();
                }else{
                    AppUtils.showMessageToast(ScreenActivity.this,"请输入赛事ID");
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.getText().clear();
                // Clearing is skipped when the adapter is already empty; otherwise its items are
                // removed in place and searchAdapter itself is notified.
                if(searchAdapter.getItems().size()!=0){
                    searchAdapter.getItems().clear();
                    searchAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen;
    }



    //获取赛事列表
    public final void requestMatches() {
            PostData params = new PostData();
            // The signature is computed after gameId is put and before sign is added, so a
            // parameter added after this line would not be covered by it.
            params.put("gameId",searchEditText.getText().toString().trim());
            params.put("sign", SignUtil.signParams(params));
            ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
            RetrofitClient.subscribe(service.getMatchDataByGameId(params), new ResponseObserver<List<GamesListBean>>() {
                @Override
                public void onSuccess(String message, List<GamesListBean> gamesListBeans) {
                    gamesList.clear();
                    gamesList=gamesListBeans;
                    searchAdapter.setItems(gamesList);
                    // The number of matches returned is passed to end the refresh state. The empty
                    // text then embeds the trimmed ID, so ID 1024 gives "- 未找到1024赛事 -".
                    recyclerView.refreshComplete(gamesList.size());
                    emptyTextView.setText("- 未找到"+searchEditText.getText().toString().trim()+"赛事 -");
                    recyclerView.setEmptyView(emptyTextView);
                    recyclerView.setVisibility(View.VISIBLE);
                    wrapperAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String message, String resultCode) {
                    // The last search's matches do not stand for this ID.
                    searchAdapter.getItems().clear();
                    wrapperAdapter.notifyDataSetChanged();
                    AppUtils.showMessageToast(ScreenActivity.this, message);
                    // The refresh is completed on failure too, so the list leaves its loading
                    // state; the count passed is the size of gamesList from the last success.
                    recyclerView.refreshComplete(gamesList.size());
                }
            });


    }


    @Override
    public void onRightClick() {
        AppUtils.finishWithAnimation(this);
    }

    @Override
    public void onRefresh() {
        requestMatches();
    }
}
