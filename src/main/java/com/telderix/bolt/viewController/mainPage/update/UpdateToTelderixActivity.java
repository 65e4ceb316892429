/*
 * Prompt screen that sends the user to another app identified by a fixed package name. It opens
 * that app when it is installed; otherwise it opens the app's details page in a store app that
 * AppUtils picks from a candidate list; failing that, it opens a web page. The message text and a
 * force flag come from intent extras. When forced, the close icon is hidden and both back and
 * close do nothing, so the main button is the only action left.
 */
package com.telderix.bolt.viewController.mainPage.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderix.ares.utils.L;
import com.telderix.bolt.R;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.IconTextView;

import java.util.Arrays;
import java.util.List;

public class UpdateToTelderixActivity extends Activity {

    /**
     * Candidate store package names handed to AppUtils; public and static, so other code can read
     * the same list.
     */
    public static List<String> uploadAppMarketList = Arrays.asList(
            "com.wandoujia.phoenix2","com.qihoo.appstore","com.tencent.android.qqdownloader","com.xiaomi.market"
            ,"com.baidu.appsearch","com.huawei.appmarket","com.oppo.market","com.dragon.android.pandaspace"
            ,"com.hiapk.marketpho","com.lenovo.leos.appstore","com.sec.android.app.samsungapps","com.bbk.appstore"
    );
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cont)
    TextView cont;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tvClose)
    IconTextView tvClose;


    private boolean isForce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telderix_update);

        ButterKnife.bind(this);

        String message = getIntent().getStringExtra("update_message");
        // Without the extra, the layout's own text stays in place.
        if(!TextUtils.isEmpty(message)) {
            cont.setText(message);
        }
        isForce = getIntent().getBooleanExtra("update_force",false);
        initView();
    }

    private void initView(){
        // The button label follows install state; initView runs again after a failed open to
        // refresh it.
        if(isInstallTelderix()){
            btnLogin.setText(R.string.open_telderix);
        }else {
            btnLogin.setText(R.string.download_telderix);
        }
        if(isForce){
            tvClose.setVisibility(View.GONE);
        }
    }

    private boolean startMarketApp(){
        String marketPkg = AppUtils.getInstalledAppMarketPackageName(this,uploadAppMarketList);
        // An empty result means none of the listed stores is installed, and the caller falls back
        // to the web page.
        if(!TextUtils.isEmpty(marketPkg)){
            AppUtils.launchAppDetail(this,"com.telderix",marketPkg);
            return true;
        }

        return false;
    }

    private boolean isInstallTelderix(){
       return  AppUtils.isInstalled(this,"com.telderix");
    }

    private void openTelderix(){
        try {
            // getLaunchIntentForPackage returns null when the package has no launch entry;
            // startActivity then throws, and the catch turns that into a label refresh.
            Intent intent =getPackageManager().getLaunchIntentForPackage("com.telderix");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            initView();
        }
    }


    private void jumpToTelderixUri(){
        String telderixUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="+"com.telderix";
        Uri uri = Uri.parse(telderixUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(it);

        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("intent_url",telderixUrl);
            startActivity(intent);
            L.e("no brower");
        }
    }

    @Override
    public void onBackPressed() {
        if(!isForce){
            super.onBackPressed();
        }
    }


    @OnClick({R.id.btn_login, R.id.tvClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(isInstallTelderix()){
                openTelderix();
                }else {
                    if(!startMarketApp()){
                        jumpToTelderixUri();
                    }
                }
                break;
            case R.id.tvClose:
                // Close is ignored when forced, matching the hidden icon and the blocked back key.
                if(!isForce){
                    finish();
                }
                break;
        }
    }
}
