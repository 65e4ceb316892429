/*
 * Lets a host app drive a separate payment app in two ways. Most methods build an explicit Intent
 * for that app's SplashActivity, put the request under the "data" extra and call
 * startActivityForResult, so the outcome reaches the caller's onActivityResult under a request
 * code set in each method. The synchronize, query and bill-info methods instead bind the payment
 * app's AIDL service through bindPayService and return its NLResult directly. The singleton shares
 * one service reference and one ServiceConnection across all callers. The binding methods block
 * until connected, must run off the main thread, and rebind and repeat the call when the binder
 * reports the remote process dead.
 */
package com.newland.jsums.paylib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.newland.jsums.paylib.model.AlpayCancel4ResRequest;
import com.newland.jsums.paylib.model.AlpayCancelRequest;
import com.newland.jsums.paylib.model.AlpayConsume4ResRequest;
import com.newland.jsums.paylib.model.AlpayConsumeRequest;
import com.newland.jsums.paylib.model.AlpayRefund4ResRequest;
import com.newland.jsums.paylib.model.AlpayRefundRequest;
import com.newland.jsums.paylib.model.BalanceRequest;
import com.newland.jsums.paylib.model.CancelRequest;
import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.NetPayCancelRequest;
import com.newland.jsums.paylib.model.NetPayConsumeRequest;
import com.newland.jsums.paylib.model.NetPayRefundRequest;
import com.newland.jsums.paylib.model.NormalPrintRequest;
import com.newland.jsums.paylib.model.OrderQueryRequest;
import com.newland.jsums.paylib.model.PrintRequest;
import com.newland.jsums.paylib.model.QueryBillInfoRequest;
import com.newland.jsums.paylib.model.QueryPosLogsRequest;
import com.newland.jsums.paylib.model.QuerySettlementRequest;
import com.newland.jsums.paylib.model.ReadPwRequest;
import com.newland.jsums.paylib.model.ReadTrackRequest;
import com.newland.jsums.paylib.model.RefundRequest;
import com.newland.jsums.paylib.model.SendBillRequest;
import com.newland.jsums.paylib.model.SettingRequest;
import com.newland.jsums.paylib.model.SyncRequest;
import com.newland.jsums.paylib.model.WechatCancelRequest;
import com.newland.jsums.paylib.model.WechatConsumeRequest;
import com.newland.jsums.paylib.model.WechatRefundRequest;
import com.newland.mpos.jsums.aidl.AidlService;

/**
 * <p>
 * NLPay provide some asynchronous methods of native pay transactions.
 * </p>
 */
public class NLPay {
    private static final String TAG = NLPay.class.getSimpleName();
    /**
     * Lazily created by getInstance; every caller shares it, and so shares the one service
     * binding.
     */
    private static NLPay instance;
    /**
     * Null until onServiceConnected fills it, and set back to null on disconnect or after a
     * DeadObjectException; a null here makes the next IPC method bind again.
     */
    private AidlService mService;
    /**
     * Monitor used only for the connection handoff: bindPayService waits on it and
     * onServiceConnected notifies it.
     */
    private Object syncObj = new Object();
    /**
     * One connection object is reused for every bindService call, so its callbacks update the same
     * mService field that the IPC methods read.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "pay service disConnected");
            // Dropping the reference forces the next IPC method to go through bindPayService again
            // rather than call a disconnected binder.
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "pay service connected");
            // Assigned before the notify so the woken thread's while check finds a non-null
            // service and leaves its wait loop.
            mService = AidlService.Stub.asInterface(service);
            // Holding the monitor is required for notifyAll, which wakes every thread parked in
            // bindPayService, not just one.
            synchronized (syncObj) {
                syncObj.notifyAll();
            }
        }
    };

    /**
     * Private so instances come only from getInstance.
     */
    private NLPay() {
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static NLPay getInstance() {
        if (instance == null) {
            instance = new NLPay();
        }
        return instance;
    }

    /**
     * Binding is skipped while a service is held; otherwise this blocks the calling thread on
     * syncObj until onServiceConnected calls notifyAll. onServiceConnected arrives on the main
     * thread, so a call from it, or a service that cannot be bound, fails with a RemoteException
     * instead of waiting. An interrupt ends the wait with mService possibly still null, and the
     * caller then dereferences it.
     */
    private void bindPayService(Activity context) throws RemoteException {
        if (mService == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RemoteException("pay service is called on the main thread");
            }
            // The monitor is held from bindService through to wait, and onServiceConnected must
            // take the same monitor to notify. The connected signal therefore cannot arrive
            // between the bind and the wait and be lost.
            synchronized (syncObj) {
                try {
                    // The action string and target package must match the service declared by the
                    // payment app, or bindService finds nothing.
                    Intent service = new Intent("com.newland.mypayservice").setPackage("com.newland.mpos.jsums.mrch");
                    // bindService returns false when no service matches the Intent; true only
                    // means binding has started, and the binder itself comes later through
                    // onServiceConnected.
                    if (!context.bindService(service, mConnection, Context.BIND_AUTO_CREATE)) {
                        throw new RemoteException("pay service not found");
                    }
                    // Looping rather than waiting once keeps a wakeup that leaves mService null,
                    // such as a spurious one, from ending the wait.
                    while (mService == null) {
                        syncObj.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发起口碑支付交易
     *
     * @param context 上下文
     * @param request 传入交易请求类
     */
    public void consume(Activity context, ConsumeRequest request) {
        // Starts the transaction inside the payment app and returns at once without blocking. The
        // outcome is delivered to the calling Activity's onActivityResult with request code 2,
        // which the caller must override to read it. The other Intent-based methods follow the
        // same pattern with their own codes.
        Intent intent = new Intent();
        // Explicit component: the package and activity name must match the installed payment app,
        // or startActivityForResult throws ActivityNotFoundException.
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        // The payment app reads the request from the "data" extra; this putExtra overload compiles
        // only because the request type is Parcelable or Serializable.
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 2);
    }

    /**
     * 发起口碑支付撤销交易
     *
     * @param context 上下文
     * @param request 传入撤销请求类
     */
    public void cancel(Activity context, CancelRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        // The outcome arrives in onActivityResult under request code 3, so the handler can tell a
        // cancel apart from a consume (2).
        context.startActivityForResult(intent, 3);
    }

    /**
     * 发起口碑支付退货交易
     *
     * @param context 上下文
     * @param request 传入退货请求类
     */
    public void refund(Activity context, RefundRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 6);
    }

    /**
     * 查询商家可用余额
     *
     * @param context 上下文
     * @param request 查询余额请求类
     */
    public void queryBalance(Activity context, BalanceRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 7);
    }

    /**
     * Hands a SendBillRequest to the payment app; there is no service-based counterpart in this
     * class, and its result comes back under request code 24.
     */
    public void sendBill(Activity context, SendBillRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 24);
    }

    /**
     * IPC接口：口碑支付的交易同步
     *
     * @param context 上下文
     * @param request 传入请求参数类
     * @return 返回同步通用结果NLResult
     * @throws RemoteException aidl抛出的远程执行异常
     */
    public NLResult synchronize(Activity context, SyncRequest request) throws RemoteException {
        // Binds first if needed. This throws RemoteException when called on the main thread or
        // when the service is absent, and in that case the payment call is never made.
        bindPayService(context);
        NLResult rslt = null;
        try {
            // The request's fields, including its signature, are passed through unchanged; nothing
            // here builds or checks the signature. Other RemoteExceptions from the call propagate
            // to the caller.
            rslt = mService.synchronize(request.getAppAccessKeyId(), request.getMrchNo(), request.getExtOrderNo(),
                    request.getSignature());
        } catch (DeadObjectException e) {
            e.printStackTrace();
            mService = null;
            rslt = synchronize(context, request);
        }
        return rslt;
    }

    /**
     * IPC接口：支付宝支付的交易同步
     *
     * @param context 上下文
     * @param request 传入请求参数类
     * @return 返回同步通用结果NLResult
     * @throws RemoteException aidl抛出的远程执行异常
     */
    public NLResult alpaySynchronize(Activity context, SyncRequest request) throws RemoteException {
        bindPayService(context);
        NLResult rslt = null;
        try {
            // Same flow as synchronize but sent to the service's alpaySynchronize method; the
            // retry on a dead binder recurses into this method, not into synchronize.
            rslt = mService.alpaySynchronize(request.getAppAccessKeyId(), request.getMrchNo(), request.getExtOrderNo(),
                    request.getSignature());
        } catch (DeadObjectException e) {
            e.printStackTrace();
            mService = null;
            rslt = alpaySynchronize(context, request);
        }
        return rslt;
    }

    /**
     * IPC接口：支付宝支付的交易同步
     *
     * @param context 上下文
     * @param request 传入请求参数类
     * @return 返回同步通用结果NLResult
     * @throws RemoteException aidl抛出的远程执行异常
     */
    public NLResult alpaySynchronize4Res(Activity context, SyncRequest request) throws RemoteException {
        bindPayService(context);
        NLResult rslt = null;
        try {
            // Differs from alpaySynchronize only in the service method called; both send the same
            // four SyncRequest fields.
            rslt = mService.alpaySynchronize4Res(request.getAppAccessKeyId(), request.getMrchNo(), request.getExtOrderNo(),
                    request.getSignature());
        } catch (DeadObjectException e) {
            e.printStackTrace();
            mService = null;
            rslt = alpaySynchronize4Res(context, request);
        }
        return rslt;
    }

    /**
     * IPC接口：微信支付的交易同步
     *
     * @param context 上下文
     * @param request 传入请求参数类
     * @return 返回同步通用结果NLResult
     * @throws RemoteException
     */
    public NLResult wechatSynchronize(Activity context, SyncRequest request) throws RemoteException {
        bindPayService(context);
        NLResult rslt = null;
        try {
            rslt = mService.wechatSynchronize(request.getAppAccessKeyId(), request.getMrchNo(), request.getExtOrderNo(),
                    request.getSignature());
        } catch (DeadObjectException e) {
            e.printStackTrace();
            mService = null;
            rslt = wechatSynchronize(context, request);
        }
        return rslt;
    }

    /**
     * IPC接口：口碑支付的交易查询接口
     *
     * @param context 上下文
     * @param request 传入的查询交易请求类
     * @return 返回通用查询结果NLResult
     * @throws RemoteException aidl抛出的远程执行异常
     */
    public NLResult queryOrder(Activity context, OrderQueryRequest request) throws RemoteException {
        bindPayService(context);
        NLResult rslt = null;
        try {
            // Paging is left to the service: startIndex, pageSize, the three ext fields and
            // orderStatus are forwarded as given, with no range or null checks here.
            rslt = mService.queryOrders(request.getAppAccessKeyId(), request.getMrchNo(), request.getExtOrderNo(),
                    request.getStartIndex(), request.getPageSize(), request.getExt01(), request.getExt02(),
                    request.getExt03(), request.getOrderStatus(), request.getSignature());
        } catch (DeadObjectException e) {
            e.printStackTrace();
            mService = null;
            rslt = queryOrder(context, request);
        }
        return rslt;
    }

    /**
     * IPC接口：查询交易小票基本信息
     *
     * @param context 上下文
     * @param request 交易查询请求类，包含商户订单号，支付宝账单号等信息
     * @return 返回通用查询结果对象
     * @throws RemoteException
     */
    public NLResult queryBillInfo(Activity context, QueryBillInfoRequest request) throws RemoteException {
        bindPayService(context);
        NLResult rslt = null;
        try {
            // Both extOrderNo and orderNo are forwarded as given, alongside the access key,
            // merchant number and signature.
            rslt = mService.queryBillInfo(request.getAppAccessKeyId(), request.getMrchNo(), request.getExtOrderNo(),
                    request.getOrderNo(), request.getSignature());
        } catch (DeadObjectException e) {
            e.printStackTrace();
            mService = null;
            rslt = queryBillInfo(context, request);
        }
        return rslt;
    }

    /**
     * 发起口碑支付打印
     *
     * @param context 上下文
     * @param request 传入打印请求类
     */
    public void print(Activity context, PrintRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        // Shares request code 4 with normalPrint, so onActivityResult receives the same code for
        // either print path.
        context.startActivityForResult(intent, 4);
    }

    /**
     * 发起口碑支付读取明文磁道
     *
     * @param context 上下文
     * @param request 传入读磁道请求类
     */
    public void readPlainTrack(Activity context, ReadTrackRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 5);
    }

    /**
     * 发起读取明文密码
     *
     * @param context 上下文
     * @param request 传入读密码请求类
     */
    public void readPlainPasswd(Activity context, ReadPwRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 8);
    }

    /**
     * 普通打印请求
     *
     * @param context
     * @param request
     */
    public void normalPrint(Activity context, NormalPrintRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        // Only the request type put under "data" separates this call from print.
        context.startActivityForResult(intent, 4);
    }

    /**
     * 结算单打印
     *
     * @param context 上下文
     * @param request 传入结算请求类
     */
    public void printSettleInfo(Activity context, QuerySettlementRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 9);
    }

    /**
     * 微信消费请求的IPC接口实现
     *
     * @param context 上下文
     * @param request 传入微信交易请求类
     */
    public void wechatconsume(Activity context, WechatConsumeRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        // The wechat, netpay and alpay methods differ from each other only in request class and
        // request code. None of them binds the service or blocks, so they can be called from the
        // main thread.
        context.startActivityForResult(intent, 12);
    }

    /**
     * 微信撤销交易的IPC接口实现
     *
     * @param context 上下文
     * @param request 传入微信撤销请求类
     */
    public void wechatcancel(Activity context, WechatCancelRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 13);
    }

    /**
     * 微信退货交易的IPC接口实现
     *
     * @param context 上下文
     * @param request 传入微信退货请求类
     */
    public void wechatrefund(Activity context, WechatRefundRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 23);
    }

    /**
     * 消费方法的IPC程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void netpayconsume(Activity context, NetPayConsumeRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 25);
    }

    /**
     * 撤销方法的IPC程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void netpaycancel(Activity context, NetPayCancelRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 26);
    }

    /**
     * 退货的IPC程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void netpayrefund(Activity context, NetPayRefundRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 27);
    }

    /**
     * 支付宝消费交易的程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void alpayConsume(Activity context, AlpayConsumeRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        // The 4Res variants further down take their own request classes and return under codes
        // separate from these three.
        context.startActivityForResult(intent, 15);
    }

    /**
     * 支付宝撤销交易的程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void alpayCancel(Activity context, AlpayCancelRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 16);
    }

    /**
     * 支付宝退货交易的程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void alpayRefund(Activity context, AlpayRefundRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 17);
    }

    /**
     * 支付宝消费交易的程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void alpayConsume4Res(Activity context, AlpayConsume4ResRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 19);
    }

    /**
     * 支付宝撤销交易的程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void alpayCancel4Res(Activity context, AlpayCancel4ResRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 20);
    }

    /**
     * 支付宝退货交易的程序接口实现
     *
     * @param context 上下文
     * @param request 传入请求类
     */
    public void alpayRefund4Res(Activity context, AlpayRefund4ResRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 21);
    }

    /**
     * 设置
     *
     * @param context 上下文
     * @param request
     */
    public void setting(Activity context, SettingRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 10);
    }

    /**
     * 查询pos机交易日志
     *
     * @param context
     * @param request
     */
    public void queryPosLogs(Activity context, QueryPosLogsRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 39);
    }

    /**
     * Activity counterpart of the synchronize family. It takes the same SyncRequest but neither
     * binds nor blocks, and the result comes back through onActivityResult with code 28 instead of
     * as an NLResult.
     */
    public void sync(Activity context, SyncRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 28);
    }

    /**
     * Not the same as queryOrder: this opens the payment app with the OrderQueryRequest rather
     * than calling the service's queryOrders, so it returns nothing.
     */
    public void queryOrders(Activity context, OrderQueryRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 29);
    }

    /**
     * Activity form of queryBillInfo; the result arrives under request code 30 instead of being
     * returned.
     */
    public void queryBill(Activity context, QueryBillInfoRequest request) {
        Intent intent = new Intent();
        intent.setClassName("com.newland.mpos.jsums.mrch", "com.newland.mpos.jsums.ui.activities.SplashActivity");
        intent.putExtra("data", request);
        context.startActivityForResult(intent, 30);
    }
}
