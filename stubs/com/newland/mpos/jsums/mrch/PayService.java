/*
 * Stand-in for the Newland payment app's pay service (action "com.newland.mypayservice" in package
 * com.newland.mpos.jsums.mrch): a host program that can't run here. It answers NLPay's synchronous
 * calls from the orders that the stand-in SplashActivity took; 6000 is success, 6001 an unknown order.
 */
package com.newland.mpos.jsums.mrch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderInfo;
import com.newland.mpos.jsums.aidl.AidlService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayService extends Service {
    public static final int SUCCESS = 6000;
    public static final int NO_ORDER = 6001;
    /** Orders taken by the app, by extOrderNo. */
    public static final Map<String, OrderInfo> ORDERS = new ConcurrentHashMap<String, OrderInfo>();

    private final AidlService.Stub binder = new AidlService.Stub() {
        @Override
        public NLResult synchronize(String a, String m, String extOrderNo, String s) {
            return find(extOrderNo);
        }

        @Override
        public NLResult alpaySynchronize(String a, String m, String extOrderNo, String s) {
            return find(extOrderNo);
        }

        @Override
        public NLResult alpaySynchronize4Res(String a, String m, String extOrderNo, String s) {
            return find(extOrderNo);
        }

        @Override
        public NLResult wechatSynchronize(String a, String m, String extOrderNo, String s) {
            return find(extOrderNo);
        }

        @Override
        public NLResult queryOrders(String a, String m, String extOrderNo, int startIndex, int pageSize, String ext01,
                                    String ext02, String ext03, String orderStatus, String s) {
            return find(extOrderNo);
        }

        @Override
        public NLResult queryBillInfo(String a, String m, String extOrderNo, String orderNo, String s) {
            if (extOrderNo == null) {
                // a bill asked by the payment app's own order number
                for (OrderInfo order : ORDERS.values()) {
                    if (order.getOrderNo().equals(orderNo)) {
                        return new NLResult(SUCCESS, order);
                    }
                }
            }
            return find(extOrderNo);
        }
    };

    private static NLResult find(String extOrderNo) {
        OrderInfo order = extOrderNo == null ? null : ORDERS.get(extOrderNo);
        return new NLResult(order == null ? NO_ORDER : SUCCESS, order);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
