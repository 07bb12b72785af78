/*
 * Shows the server's help entries in a list and opens each entry's link in WebViewActivity when it
 * is tapped. helpItems is the one list shared with HelpAdapter. The request appends to it and
 * notifies the adapter, and the click handler reads the same list by position.
 */
package com.hr.guess.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.HelpAdapter;
import app.common.AppUtils;
import app.common.TitleBar;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.WebViewActivity;
import com.hr.guess.model.HelpBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助列表
 */
public class HelpActivity extends BaseActivity {

    private ListView helpListView;
    /**
     * Created at declaration and never replaced, so the adapter built in initView keeps seeing the
     * entries added later.
     */
    private List<HelpBean> helpItems = new ArrayList<>();
    private HelpAdapter helpAdapter;

    @Override
    public void initData() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("帮助&客服");
    }

    @Override
    public void initListener() {
        requestHelpList();
    }

    @Override
    public void initView() {
        helpListView = findViewById(R.id.lv_help);
        // The adapter gets this same list instance, so it has no rows until the request succeeds.
        helpAdapter = new HelpAdapter(this, helpItems);
        helpListView.setAdapter(helpAdapter);
    }

    @Override
    public void initParams() {
        helpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = new HashMap<>();
                // position indexes helpItems directly, which works because the list's rows come
                // from that same list in the same order.
                map.put("mWebUrl", helpItems.get(position).getLinkurl());
                map.put("mTitleStr", "帮助中心");
                AppUtils.openActivityWithParams(HelpActivity.this, WebViewActivity.class, map , false);
            }
        });
    }

    private void requestHelpList(){
        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);
        RetrofitClient.subscribe(service.gethelplist(), new ResponseObserver<List<HelpBean>>() {
            @Override
            public void onSuccess(String msg, List<HelpBean> helpBeans) {
                // Appends rather than replaces, so each successful call adds its entries after any
                // that are already shown.
                helpItems.addAll(helpBeans);
                helpAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message, String code) {
                // On failure the list stays as it was, which is empty on first load.
                AppUtils.showMessageToast(HelpActivity.this, message);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }
}
