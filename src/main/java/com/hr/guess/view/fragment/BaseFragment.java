/*
 * Base fragment that fixes the order of setup calls once its view exists and offers a one-shot
 * lazy load. onCreateView gets the view from the subclass's createView. onViewCreated then runs
 * initView, initTitleBar, initData, setListeners and lazyLoad in that order, and
 * setUserVisibleHint supplies the visibility flag that lazyLoad needs. It also owns one reused
 * ProgressDialog and a toast helper that posts to the UI thread.
 */
package com.hr.guess.view.fragment;

import app.common.AppUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hr.guess.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public String TAG = this.getClass().getSimpleName();
    public View rootView;
    /**
     * lazyLoad fires only when both flags are true, and it resets both to false after firing.
     */
    public boolean viewCreated = false;
    public boolean visibleToUser = false;
    public ProgressDialog progressDialog;

    /**
     * 初始化 view
     */
    public abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView = createView(layoutInflater, viewGroup, bundle);
        // A subclass returning false skips the onViewInflated hook, but the view is still
        // returned.
        if (shouldAddRootView()) {
            onViewInflated(rootView);
        }
        return rootView;
    }

    public boolean shouldAddRootView() {
        return true;
    }

    public void initTitleBar() {

    }

    /**
     * 设置事件响应监听
     */
    public void setListeners() {

    }

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public void onViewInflated(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // 控制器被创建了，不代表View视图被创建了
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initOnCreate();
    }

    public void initOnCreate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView runs before viewCreated is set and before super.onViewCreated, so subclasses
        // have their views bound before initData and setListeners use them.
        initView(view);
        viewCreated = true;

        initTitleBar();
        initData();
        setListeners();
        lazyLoad();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            onVisibilityChanged(true);
            lazyLoad();
        } else {
            visibleToUser = false;
            onVisibilityChanged(isVisibleToUser);
        }
    }

    public final void lazyLoad() {
        // Fires once both flags are true, whichever of onViewCreated or setUserVisibleHint(true)
        // arrives second, and always passes true. Because both flags are then reset, a later
        // setUserVisibleHint(true) alone does not fire it again; viewCreated stays false until
        // onViewCreated runs again.
        if (viewCreated && visibleToUser) {
            onLazyVisible(visibleToUser);
            viewCreated = false;
            visibleToUser = false;
        }
    }

    /**
     * 可见状态转变（只要不隐藏到后台，该状态就会变化）
     *
     * @param visibleToUser true:可见的，false反之
     */
    public void onVisibilityChanged(Boolean visibleToUser) {
    }

    public void onLazyVisible(Boolean visibleToUser) {
    }

    public void showProgressDialog(String msg) {
        // The dialog is created on first use and then reused. A dialog that is already showing is
        // left as it is.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.LoadingDialogStyle);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.setMessage(msg);
            progressDialog.show();
            // After show(), the content is replaced by a plain ProgressBar and the window is
            // centred.
            progressDialog.setContentView(new ProgressBar(getActivity()));
            progressDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading() {
        showProgressDialog("");
    }

    public void showMessage(String pMessage) {
        showToast(pMessage);
    }

    public final void showToast(final String message) {
        // Without an attached activity the message is dropped. Otherwise it is posted to the UI
        // thread, so callers on any thread can use it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showMessageToast(getActivity(), message);
                }
            });
        }
    }
}
