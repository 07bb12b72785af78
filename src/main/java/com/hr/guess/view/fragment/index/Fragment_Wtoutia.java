/*
 * Shows a news feed tab: a refreshable LRecyclerView whose header holds an auto-playing image
 * banner, with match, live and news rows supplied by WtoutiaoAdapter. initView builds the list,
 * header and listeners. loadData runs when the fragment becomes visible and prepared, and on every
 * pull-to-refresh. Each successful response replaces the adapter's three lists, rebuilds the
 * banner's image and redirect URL lists in matching order, and restarts the banner. Scrolling
 * pauses Glide image loading, and recycled or clicked rows release the shared video player; header
 * clicks are forwarded to the host activity as a ProgressListener.
 */
package com.hr.guess.view.fragment.index;

import app.callback.ProgressListener;
import app.common.AppUtils;
import app.common.SignUtil;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hr.guess.R;
import com.hr.guess.WebViewActivity;
import com.hr.guess.adapter.WtoutiaoAdapter;
import com.hr.guess.model.LiveBean;
import com.hr.guess.model.home.MatchesListBean;
import com.hr.guess.model.home.ToutiaoBannerList;
import com.hr.guess.model.home.ToutiaoContentList;
import com.hr.guess.model.home.WtoutiaoInfo;
import com.hr.guess.rest.PostData;
import com.hr.guess.utils.ImageLoadBanner;
import com.hr.guess.view.fragment.CompatHomeKeyFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Wtoutia extends CompatHomeKeyFragment implements OnRefreshListener, OnLoadMoreListener, WtoutiaoAdapter.OnHeaderClickListener {
    private static final String PAGER_NAME = "name";
    public WtoutiaoAdapter adapter;

    public Banner banner;
    /**
     * Redirect targets indexed like bannerImageUrls, so a banner click at position i opens the URL
     * paired with the i-th image.
     */
    public List<String> bannerRedirectUrls = new ArrayList<>();
    public List<ToutiaoBannerList> bannerList;
    public List<MatchesListBean> matchList = new ArrayList<>();
    public List<ToutiaoContentList> newsList;

    public ArrayList<String> bannerImageUrls = new ArrayList<>();
    public ArrayList<String> bannerTitles = new ArrayList<>();// 新闻标题

    public List<LiveBean> liveList = new ArrayList<>();
    public LRecyclerView recyclerView;
    public LRecyclerViewAdapter recyclerViewAdapter;

    /**
     * The host activity, cast in onAttach; it receives the position of header clicks.
     */
    public ProgressListener listener;
    /**
     * True from a drag or fling starting until the list goes idle; it lets the idle case resume
     * Glide only after a pause.
     */
    public boolean isScrolling;
    public boolean scrollPending;

    @Override
    public void initData() {

    }

    /**
     * 设置Banner
     */
    public final void setupBanner() {
        // Called after every successful load, so the banner is reconfigured and restarted each
        // time with the freshly filled bannerImageUrls.
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImageLoader(new ImageLoadBanner(10));
        banner.setImages(bannerImageUrls);
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        banner.setBannerTitles(bannerTitles);
        banner.isAutoPlay(true);
        // Pages advance every 3000 ms while auto play is on.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HashMap<String, Object> maps = new HashMap<>();
                // Logged-in users get their stored TOKEN appended as a uid parameter joined with
                // '&', e.g. a URL ending in ?id=5 becomes ?id=5&uid=<token>; guests get the plain
                // URL.
                if (AppUtils.isLoggedIn()) {
                    maps.put("mWebUrl", bannerRedirectUrls.get(position) + "&uid=" + AppUtils.getStringPrefOrEmpty("TOKEN"));
                } else {
                    maps.put("mWebUrl", bannerRedirectUrls.get(position));
                }
                maps.put("mTitleStr", "资讯");
                AppUtils.openActivityWithParams(getActivity(), WebViewActivity.class, maps, false);
            }
        });
        banner.start();
    }

    /**
     * Stores the page name in the arguments Bundle under PAGER_NAME, so it survives the system
     * recreating the fragment.
     */
    public static Fragment_Wtoutia newInstance(String name) {
        Fragment_Wtoutia f = new Fragment_Wtoutia();
        Bundle bundle = new Bundle();
        bundle.putString(PAGER_NAME, name);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 请求数据
     */
    public final void loadData() {
        PostData paramsMap = new PostData();
        paramsMap.put("userId", "1111");
        // The sign is computed over the map before it is added, so it covers userId but not
        // itself; parameters put after this line would not be signed.
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        ApiService service = RetrofitClient.getApiRetrofit().create(ApiService.class);

        RetrofitClient.subscribe(service.getIndexDataList(paramsMap), new ResponseObserver<WtoutiaoInfo>() {
            @Override
            public void onSuccess(String message, WtoutiaoInfo response) {
                bannerList = response.getBannerList();
                matchList = response.getMatchList();
                newsList = response.getNewsList();

                liveList.clear();
                // liveList is replaced by the response's list rather than filled, so the adapter
                // receives that new list object below.
                liveList = response.getLiveList();

                // Ends the pull-to-refresh indicator, passing the number of news items loaded.
                recyclerView.refreshComplete(newsList.size());
                adapter.setMatchesList(matchList);
                adapter.setLiveList(liveList);
                adapter.setItems(newsList);

                // 每次进入都会自动请求数据，所以需要清除一下队列
                bannerImageUrls.clear();
                bannerRedirectUrls.clear();

                // Builds both lists in one pass so each image and its redirect URL stay paired by
                // index for OnBannerClick.
                for (int i = 0; i < bannerList.size(); i++) {
                    bannerImageUrls.add(bannerList.get(i).getUrl());
                    bannerRedirectUrls.add(bannerList.get(i).getRedirectUrl());
                }

                setupBanner();
                recyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message, String code) {
                // On failure only the refresh indicator is stopped; the lists keep whatever the
                // previous load showed.
                recyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wtoutiao, null);
    }

    @Override
    public void initView(View view) {
        // Looks the list up through getView(), so this relies on the inflated layout already being
        // the fragment's view.
        recyclerView = getView().findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        adapter = new WtoutiaoAdapter(getActivity());
        adapter.setClickListener(this);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerViewAdapter);

        // The header is added to the wrapping LRecyclerViewAdapter, not to WtoutiaoAdapter, so it
        // sits above the adapter's rows and the banner is found inside it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.wtoutiaou_header, null, false);
        recyclerViewAdapter.addHeaderView(header);
        banner = header.findViewById(R.id.toutiao_banner);

        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.progress_dialog_title_color);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Any load-more request just marks the list as having no more pages; the feed arrives in
        // one request and no further page is fetched.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.setNoMore(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollPending = false;
                // Image requests are paused while the finger drags or the list flings and resumed
                // once it settles, so images are not decoded for rows that only scroll past.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScrolling) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        isScrolling = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = holder.itemView.findViewById(R.id.nice_video_player);
                // A recycled row that holds the currently playing player releases it, so playback
                // does not continue in a view about to be rebound to another item.
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
    }

    @Override
    public void onClick(int position) {
        // Forwards the clicked position to the host activity and then stops any playing video.
        listener.onProgress(position);
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        recyclerView.setNoMore(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ProgressListener; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        listener = (ProgressListener) getActivity();
    }

    @Override
    public void onLazyVisible(Boolean isPrepare) {
        super.onLazyVisible(isPrepare);
        // Loads only when isPrepare is true; loadData writes into recyclerView, adapter and
        // banner, which initView must already have created.
        if (isPrepare) {
            loadData();
        }
    }
}
