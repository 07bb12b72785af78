/*
 * Shows the host's live page in a WebView inside a fragment, adding the stored TOKEN as the id
 * query parameter when the user is logged in. initData builds the URL, configures the WebView and
 * loads the page. onHiddenChanged rebuilds the URL and resumes or pauses the WebView as the
 * fragment is shown or hidden. The WebChromeClient sends HTML5 fullscreen video through
 * showCustomView and hideCustomView, which add or remove a black container on the decor view and
 * toggle the window's fullscreen flag.
 */
package com.hr.guess.view.fragment;

import app.common.StatusBarUtil;
import app.common.TitleBar;
import app.common.AppUtils;
import app.net.RetrofitClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.hr.guess.R;

import java.lang.reflect.Field;

public class Fragment_Live extends BaseFragment {
    public String url;
    public WebView webView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View fullscreenView;
    public FrameLayout fullscreenContainer;
    /**
     * Shared match-parent params, used both for the video view inside the container and for the
     * container inside the decor view.
     */
    public static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public TitleBar titleBar;

    public static Fragment_Live newInstance(String name) {
        Fragment_Live fragment = new Fragment_Live();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_live, null);
    }

    @Override
    public void initView(View rootView) {
        webView = rootView.findViewById(R.id.console_webview);
        titleBar=new TitleBar(getActivity(),true);
        titleBar.setTitle("直播");
        titleBar.setIcon(0);
        StatusBarUtil.setStatusBarLightMode(getActivity());
    }


    @Override
    public void initData() {
        if (AppUtils.isLoggedIn()){
            // Logged in: HOST + "/live?id=" + the stored TOKEN preference. Logged out: HOST +
            // "/live" with no query.
            url=RetrofitClient.HOST + "/live"+"?id="+AppUtils.getStringPrefOrEmpty("TOKEN");
        }else {
            url=RetrofitClient.HOST + "/live";
        }

        //初始化和监听
        initWebSettings();
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        //WebSettings 的设置能影响 WebView 类的行为以及整个 WebView 的显示样式和布局。
        WebSettings ws = webView.getSettings();
        // All settings, both clients and the load apply only when url is non-empty; otherwise the
        // WebView keeps its defaults.
        if (!url.equals("") && url != null) {
            // 开启JavaScript支持
            ws.setJavaScriptEnabled(true);
            //支持插件
            ws.setPluginState(WebSettings.PluginState.ON);
            //允许 JS 自动打开窗口
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setAllowFileAccess(true);
            //设置字符编码
            ws.setDefaultTextEncodingName("UTF-8");
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            ws.setLoadWithOverviewMode(true);
            ws.setUseWideViewPort(true);
            //优先使用缓存加载
            ws.setAppCacheEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setDatabaseEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
            // network only when none exists.
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            //显示页面内容
            webView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            ws.setSupportZoom(true);
            //在当前WebView内跳转
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public View getVideoLoadingProgressView() {
                    FrameLayout frameLayout = new FrameLayout(getActivity());
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

            });
            // 清除网页访问留下的缓存
            // 由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
            webView.clearCache(true);
            webView.clearHistory();
            //访问链接
            webView.loadUrl(url);
        }
    }

    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (fullscreenView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The decor view is cast to FrameLayout so the container can be stacked over the whole
        // window with the match-parent params.
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenContainer(getActivity());

        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
        fullscreenView = view;
        // Passing false sets FLAG_FULLSCREEN, hiding the status bar while the video is fullscreen.
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    public final void hideCustomView() {
        // Returns early when no fullscreen view is showing, so repeated hide calls do nothing.
        if (fullscreenView == null) {
            return;
        }

        // Reverses showCustomView: clears the flag, removes the container, drops both references,
        // then notifies the stored callback.
        setFullscreenFlag(true);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        fullscreenView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    public void clearBrowserFrameCallback() {
        // Looks up the static field sConfigCallback on android.webkit.BrowserFrame by reflection
        // and sets it to null. If the class or field does not exist on the device, the exception
        // is ignored and nothing changes.
        try {
            @SuppressLint("PrivateApi")
            Class<?> browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            Field configCallbackField = browserFrameClass.getDeclaredField("sConfigCallback");
            if (configCallbackField != null) {
                configCallbackField.setAccessible(true);
                configCallbackField.set(null, null);
            }
        } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A url ending in > is cleared by loading empty HTML data; any other url is cleared by
            // loading an empty URL.
            if (url.endsWith(">")) {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            } else {
                webView.loadUrl("");
            }
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            clearBrowserFrameCallback();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, url is rebuilt the same way as in initData, so a login or logout while hidden
        // changes the page that loads. Timers and the WebView are resumed before the load.
        if(!hidden){
            //在最前端显示 相当于调用了onResume();
            if (AppUtils.isLoggedIn()){
                url=RetrofitClient.HOST + "/live"+"?id="+AppUtils.getStringPrefOrEmpty("TOKEN");
                //激活WebView为活跃状态，能正常执行网页的响应
                webView.resumeTimers();
                try {
                    // WebView.onResume and onPause need API 11, and any exception they throw is
                    // ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webView.onResume();
                    }
                } catch (Exception ex) {

                }
                webView.loadUrl(url);
            }else {
                url=RetrofitClient.HOST + "/live";
                //激活WebView为活跃状态，能正常执行网页的响应
                webView.resumeTimers();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webView.onResume();
                    }
                } catch (Exception ex) {

                }
                webView.loadUrl(url);
            }
        } else{
            //不在最前端显示 相当于调用了onPause();
            try {
                //当页面被失去焦点被切换到后台不可见状态，需要执行onPause
                //通过onPause动作通知内核暂停所有的动作，比如DOM的解析、plugin的执行、JavaScript执行。
                webView.pauseTimers();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.onPause();
                }
            } catch (Exception ex) {

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (url.contains("<video")) {
            webView.reload();
        }
    }

    /**
     * Black full-window container for fullscreen video; it consumes every touch it receives, so
     * touches do not fall through to the views beneath.
     */
    public static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    // enabled 为 true 时清除全屏标志，为 false 时设置全屏
    public final void setFullscreenFlag(boolean enabled) {
        // Only FLAG_FULLSCREEN is in the mask, so setFlags changes that bit alone and leaves every
        // other window flag as it was.
        int flags = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
