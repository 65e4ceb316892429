/*
 * Hosts a React Native screen inside a fragment. onCreateView packs session, role, user, scene,
 * location, store id and the current websocket status into a props bundle and asks
 * ReactRootWidgetView to load a remote bundle. When loading succeeds, the resulting ReactRootView
 * replaces whatever the bound container held. onResume and onDestroy pass the host lifecycle to
 * the same widget, and onResume and onPause mark the start and end of an analytics page.
 */
package com.telderix.bolt.fragment.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.ReactRootView;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.fragment.BaseFragment;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.widget.ReactRootWidgetView;
import com.umeng.analytics.MobclickAgent;

// me页面UI bundle，bundle build tag : 4596282961021103
public class RootReactNativeFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView, so it is usable only after that call; the success
     * callback depends on it.
     */
    @BindView(R.id.linear_react_root)
    LinearLayout linearReactRoot;

    private LayoutInflater mInflater;
    private ReactRootWidgetView mRootWidgetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.root_fragment_message, container, false);
        mInflater = LayoutInflater.from(getActivity());
        ButterKnife.bind(this, view);
        // The props are read once, when the view is created, so later changes to AppConfig values
        // or to the websocket status reach the React screen only when the view is created again.
        Bundle initProps = new Bundle();
        initProps.putString("sessionId", AppConfig.getSessionId());
        initProps.putString("envId", AppConfig.getEnvId());
        initProps.putString("role", AppConfig.getRoleBName());
        initProps.putString("username", AppConfig.getUserName());
        initProps.putString("sceneName", AppConfig.getSceneName());
        initProps.putString("longitude", AppConfig.getLng());
        initProps.putString("latitude", AppConfig.getLat());
        initProps.putString("uri", "myteam");
        // This is 1 whenever WsManagerController has no connection manager.
        initProps.putInt("serverStatus", WsManagerController.getInstance().getCurrentStatus());
        initProps.putString("adminId", AppConfig.getStoreId());

        mRootWidgetView = new ReactRootWidgetView(getActivity(), initProps, "https://static-bundles.example/ares/appci/adminD2pApp/adminD2pApp.4596282961021103.android.bundle");
        mRootWidgetView.setViewCallback(new ReactRootWidgetView.LoadViewCallback() {
            @Override
            public void onSuccess() {
                ReactRootView reactRootView = mRootWidgetView.getReactRootView();
                if (reactRootView != null) {
                    // Clearing first keeps React roots from piling up in the container if
                    // onSuccess runs more than once.
                    linearReactRoot.removeAllViews();
                    linearReactRoot.addView(reactRootView);
                }
            }

            @Override
            public void onFail() {
            }
        });
        // Loading starts only after the callback is registered, and the container is filled from
        // onSuccess; onFail leaves the container empty.
        mRootWidgetView.startLoadReactView("myteam2.bundle");
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that start and end pair up.
        MobclickAgent.onPageStart("RootMeFragment");
        inflateView();
        if (mRootWidgetView != null) {
            mRootWidgetView.initHostResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RootMeFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRootWidgetView != null) {
            mRootWidgetView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void inflateView() {

    }

}
