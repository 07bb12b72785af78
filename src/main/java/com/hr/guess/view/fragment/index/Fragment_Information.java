/*
 * Shows a news feed with a rounded-image carousel as its list header. Each time the tab becomes
 * visible, and on every pull-to-refresh, loadNews fetches the first 20 articles and banner
 * entries. It replaces the list items and rebuilds the carousel from two index-aligned lists of
 * image URLs and redirect URLs. Tapping a carousel item opens the matching redirect URL in
 * WebViewActivity, adding the user's token when logged in. Carousel autoplay follows the
 * fragment's start and stop.
 */
package com.hr.guess.view.fragment.index;

import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;
import app.common.DensityUtil;
import app.common.SignUtil;
import app.common.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.App;
import com.hr.guess.R;
import com.hr.guess.WebViewActivity;
import com.hr.guess.adapter.InfoAdapter;
import com.hr.guess.model.video.Information;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.fragment.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯
 */
public class Fragment_Information extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnBannerListener {

    /**
     * recyclerView wraps recyclerViewAdapter, which wraps infoAdapter; data goes into infoAdapter,
     * but change notices go to the wrapper, which also owns the header.
     */
    public LRecyclerView recyclerView;
    public LRecyclerViewAdapter recyclerViewAdapter;
    public InfoAdapter infoAdapter;

    public Banner banner;
    /**
     * imageUrls and redirectUrls are filled together in one loop, so index i of each refers to the
     * same banner entry; OnBannerClick depends on that.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ArrayList<String> bannerTitles = new ArrayList<>();
    public List<String> redirectUrls = new ArrayList<>();

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_information, null);
    }

    @Override
    public void initView(View parent) {
        recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        infoAdapter = new InfoAdapter(getActivity());
        recyclerViewAdapter = new LRecyclerViewAdapter(infoAdapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        // The banner lives in a list header, so it scrolls with the news items and is refreshed
        // along with them.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_banner, null, false);
        recyclerViewAdapter.addHeaderView(headView);

        banner = headView.findViewById(R.id.banner);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.my_color); // 设置头部加载颜色
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Replaces the listener set on the line above; either way, load-more only marks the list
        // as having no more pages.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.setNoMore(true);
            }
        });


    }


    /**
     * 拉取资讯
     */
    public final void loadNews() {
        PostData params = new PostData();

        // The request always asks for page 1 with 20 items, so a refresh replaces the list and
        // never appends to it.
        params.put("pageSize", "20");
        params.put("pageNum", "1");
        // Signed after the paging fields are added, so they are covered by the signature.
        params.put("sign", SignUtil.signParams(params));

        RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService.class).getNewsDataList(params), new ResponseObserver<Information>() {
                    @Override
                    public void onSuccess(String msg, Information information) {
                        infoAdapter.setItems(information.getNewsList());
                        // Both lists are cleared before refilling, so a refresh never leaves stale
                        // entries, and the two stay the same length.
                        imageUrls.clear();
                        redirectUrls.clear();
                        for (int i = 0; i < information.getBannerList().size(); i++) {
                            imageUrls.add(information.getBannerList().get(i).getUrl());
                            redirectUrls.add(information.getBannerList().get(i).getRedirectUrl());
                        }
                        // Rebuilt on every successful load; initBanner ends with banner.start(),
                        // which picks up the new images.
                        initBanner();

                        // 通知adapter 数据发送变化
                        recyclerView.refreshComplete(information.getNewsList().size());
                        recyclerViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg, String code) {
                        // On failure 10 is passed as a nominal count, which only ends the refresh
                        // spinner.
                        recyclerView.refreshComplete(10);
                    }
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart comes before any data has arrived, so on first show this starts an empty banner;
        // it resumes autoplay that onStop paused.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * 初始化Banner
     */
    public final void initBanner() {
        //设置指示器样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Each slide uses RoundedImageLoader, which makes rounded image views and loads URLs
        // through Glide.
        banner.setImageLoader(new RoundedImageLoader());

        //设置图片网址或地址的集合
        banner.setImages(imageUrls);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播图的标题集合
        banner.setBannerTitles(bannerTitles);
        //设置自动轮播及轮播间隔时间
        banner.isAutoPlay(true);

        // With autoplay on, the slides advance every 3000 ms, that is every 3 seconds.
        banner.setDelayTime(3000);
        //轮播图的点击监听
        banner.setOnBannerListener(this);
        //必须最后调用的方法，启动轮播图。
        banner.start();
    }


    /**
     * 点击banner跳转
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
        HashMap params = new HashMap<>();
        if (AppUtils.isLoggedIn()) {
            // When logged in, the token is added with '&' as "&uid=<token>"; position must index a
            // filled redirectUrls entry.
            params.put("mWebUrl", redirectUrls.get(position) + "&uid=" + AppUtils.getStringPrefOrEmpty("TOKEN"));
        } else {
            params.put("mWebUrl", redirectUrls.get(position));
        }

        params.put("mTitleStr", "最新资讯");
        AppUtils.openActivityWithParams(getActivity(), WebViewActivity.class, params, false);
    }

    @Override
    public void onLazyVisible(Boolean isVisibleToUser) {
        super.onLazyVisible(isVisibleToUser);
        // Loads only when the tab is shown, so the news request is not made while the fragment
        // sits offscreen.
        if (isVisibleToUser == true) {
            loadNews();
        }
    }

    @Override
    public void onLoadMore() {
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {
        loadNews();
    }

    public static Fragment_Information newInstance(String param1) {
        Fragment_Information fragment = new Fragment_Information();
        Bundle args = new Bundle();
        args.putString("name", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 圆角
     */
    public class RoundedImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is always a URL string from imageUrls. The app context is used so the load
            // is not tied to the activity's lifecycle.
            Glide.with(App.getAppContext()).load((String) path).asBitmap().into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            //圆角
            RoundedImageView imageView = new RoundedImageView(context);
            // 10 dp is converted to pixels for the screen's density, so the corners look the same
            // on every display.
            imageView.setCornerRadius(DensityUtil.dp2px(App.getAppContext(), 10.0f));
            return imageView;
        }
    }
}
