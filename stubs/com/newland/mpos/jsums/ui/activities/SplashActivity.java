/*
 * Stand-in for the Newland payment app's entry screen, a host program that can't run here: it takes
 * the request in "data" as a paid order and answers at once with an NLResult in "result".
 */
package com.newland.mpos.jsums.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderInfo;
import com.newland.mpos.jsums.mrch.PayService;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLRequest request = (NLRequest) getIntent().getSerializableExtra("data");
        OrderInfo order = new OrderInfo();
        order.setOrderNo("NL" + System.currentTimeMillis());
        order.setExtOrderNo(request.getExtOrderNo());
        order.setMrchNo(request.getMrchNo());
        if (request instanceof ConsumeRequest) {
            order.setAmount(((ConsumeRequest) request).getAmount());
            order.setCurrency(((ConsumeRequest) request).getCurrency());
        }
        if (request.getExtOrderNo() != null) {
            PayService.ORDERS.put(request.getExtOrderNo(), order);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", new NLResult(PayService.SUCCESS, order)));
        finish();
    }
}
