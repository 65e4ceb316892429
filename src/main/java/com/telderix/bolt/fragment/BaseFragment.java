/*
 * Fragment base that keeps its host Context and Activity from onAttach and queues GsonRequests on
 * the shared Volley queue. Requests tagged with the fragment are cancelled in onDestroy. The empty
 * onClick lets subclasses register themselves as click listeners and override only the handling.
 */
package com.telderix.bolt.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telderix.bolt.activity.BaseActivity;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.network.MyVolley;

/**
 * 页签基类：所在页面与发请求（页签销毁时取消其请求）
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // getActivity() already returns the host at this point, so both fields are set together;
        // before onAttach both are null.
        mActivity = getActivity();
    }

    @Override
    public void onClick(View v) {
    }

    public void startRequest(GsonRequest request) {
        startRequest(request, true);
    }

    /**
     * @param cancelWithPage 页签销毁时取消这个请求
     */
    public void startRequest(GsonRequest request, boolean cancelWithPage) {
        if (cancelWithPage) {
            // The fragment itself is the tag that cancelAll(this) in onDestroy matches; a request
            // sent with false keeps running after the fragment is gone.
            request.setTag(this);
        }
        MyVolley.getRequestQueue().add(request);
    }

    public void dismissLoadingDialog() {
        // A host that is not a BaseActivity has no loading dialog to close, so the call then does
        // nothing.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels only requests tagged with this fragment, and does so before the superclass
        // teardown runs.
        MyVolley.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }
}
