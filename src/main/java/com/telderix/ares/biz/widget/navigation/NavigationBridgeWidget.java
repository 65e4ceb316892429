/*
 * Lets the web page drive the hosting activity's navigation through the JS bridge: a menu, the
 * title, the action bar, and a back-press listener. Each handler parses the JSON payload into
 * NavigationBridgeBean and takes the activity from the WebView's Context. It then either calls
 * AresActivity directly or finds setMenu, setItemSelectListener and setOnBackListener on the
 * activity by reflection. mNavBridgeBean and mActivity are shared fields that each call
 * overwrites, and setMenu reads them right after the handler sets them. Menu and back listeners
 * keep the page's callback and answer it each time the user acts.
 */
package com.telderix.ares.biz.widget.navigation;

import android.support.v7.app.AppCompatActivity;

import com.telderix.ares.AresActivity;
import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.biz.bean.MenuItem;
import com.telderix.ares.biz.bean.MenuItemList;
import com.telderix.ares.jsbridge.BridgeHandler;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.BridgeWidgetList;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.utils.GsonHelper;
import com.telderix.ares.utils.L;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.List;

public class NavigationBridgeWidget extends BridgeWidgetList {
    /**
     * addWidget switches on these strings, so they must stay compile-time constants; the page
     * calls handlers by the same names.
     */
    public static final String NAVIGATION_SETMENU = "biz.navigation.setMenu";
    public static final String NAVIGATION_SETTITLE = "biz.navigation.setTitle";
    public static final String NAVIGATION_SETACTIONBAR = "biz.navigation.setActionBar";
    public static final String NAVIGATION_ONBACK = "biz.navigation.onBack";


    /**
     * Last parsed payload and activity; handlers overwrite them before use, and setMenu reads both
     * instead of taking them as parameters.
     */
    private NavigationBridgeBean mNavBridgeBean;
    private AppCompatActivity mActivity;

    @Override
    public String[] onSaveMethodNames() {

        String[] methodNames = new String[] {
                NAVIGATION_SETMENU, NAVIGATION_SETTITLE, NAVIGATION_SETACTIONBAR,
                NAVIGATION_ONBACK};
        return methodNames;
    }

    @Override
    public BridgeWidget addWidget(final String methodName) {

        // A null name would throw here, because a switch on a String calls its hashCode.
        switch (methodName) {
            case NAVIGATION_SETMENU:

                return new BridgeWidget() {
                    @Override
                    public String getHandlerName() {
                        return methodName;
                    }

                    @Override
                    public BridgeHandler getHandler(final WebView view ) {
                        return new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // Any failure, such as bad JSON or a Context that is not an
                                // AppCompatActivity, is caught and sent as DEFAULT_ERROR; on
                                // success the page is answered later, once for each menu tap.
                                try {
                                    mNavBridgeBean  = GsonHelper.getInstance().fromJson(data, NavigationBridgeBean.class);
                                    // The cast needs the WebView to be hosted by an
                                    // AppCompatActivity; if it is not, the ClassCastException
                                    // lands in the catch.
                                    mActivity = (AppCompatActivity) view.getContext();
                                    setMenu(function);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                                }
                            }
                        };
                    }
                };
            case NAVIGATION_SETTITLE:

                return new BridgeWidget() {
                    @Override
                    public String getHandlerName() {
                        return methodName;
                    }

                    @Override
                    public BridgeHandler getHandler(final WebView view) {
                        return new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                try {
                                    mNavBridgeBean  = GsonHelper.getInstance().fromJson(data, NavigationBridgeBean.class);
                                    // This path needs an AresActivity, and a null payload makes
                                    // getTitle throw, which the catch reports as DEFAULT_ERROR.
                                    AresActivity aresActivity = ((AresActivity)view.getContext());
                                    aresActivity.setTitle(mNavBridgeBean.getTitle());
                                    // setClose receives view.canGoBack(), so it is true once the
                                    // WebView has history to go back to.
                                    aresActivity.setClose(view.canGoBack());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                                }
                            }
                        };
                    }
                };
            case NAVIGATION_SETACTIONBAR:

                return new BridgeWidget() {
                    @Override
                    public String getHandlerName() {
                        return methodName;
                    }

                    @Override
                    public BridgeHandler getHandler(final WebView view) {
                        return new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                try {
                                    mNavBridgeBean  = GsonHelper.getInstance().fromJson(data, NavigationBridgeBean.class);
                                    // This local variable shadows the field, so the field keeps
                                    // its earlier activity.
                                    AresActivity mActivity = (AresActivity)view.getContext();
                                    mActivity.setActionBar(mNavBridgeBean);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.DEFAULT_ERROR));
                                }
                            }
                        };
                    }
                };
            case NAVIGATION_ONBACK:
                return new BridgeWidget() {
                    @Override
                    public String getHandlerName() {
                        return methodName;
                    }

                    @Override
                    public BridgeHandler getHandler(final WebView view) {
                        return new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // Parsing and the cast run outside any try, so their exceptions go
                                // to the caller; failures inside onBack are only logged.
                                mNavBridgeBean  = GsonHelper.getInstance().fromJson(data, NavigationBridgeBean.class);
                                mActivity = (AppCompatActivity) view.getContext();
                                onBack(function, mNavBridgeBean);
                            }
                        };
                    }
                };
        }
        return null;
    }


    /**
     * Body sent on each back press; its only field is keepLife, which stays true.
     */
    class OnBackResponse{
        boolean keepLife = true;
    }

    /**
     * 通过反射为当前Activity设置或清除back键监听.
     */
    private  void onBack(final CallBackFunction function, final NavigationBridgeBean bridgeBean){
        // The activity must declare a public setOnBackListener(OnBackListener), because getMethod
        // finds only public methods, inherited ones included; if it is missing, the exception is
        // only logged and the page gets no answer.
        Class activityClass = mActivity.getClass();

        final OnBackListener backListener = new OnBackListener() {
            @Override
            public void onBackPressed() {
                // Runs each time the activity invokes it, so a single registration can answer the
                // page many times.
                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new OnBackResponse()));
            }

            @Override
            public boolean isAlways() {
                // A null payload makes isAlways report false.
                return bridgeBean != null ? bridgeBean.isAlways() : false;
            }
        };
        try {
            Method m = activityClass.getMethod("setOnBackListener", OnBackListener.class);
            // With clear set, the activity receives null instead of a listener, which the bean's
            // field comment describes as clearing the back listener.
            m.invoke(mActivity, bridgeBean.isClear() ? null : backListener);

        } catch (Exception e) {
            L.e("error: " + e.getMessage());
        }
    }

    /**
     * Body sent on each menu tap: id is the tapped position as a string, so position 2 gives id
     * "2", and keepLife stays true.
     */
    class MenuResponse{
        boolean keepLife = true;
        String id;

        public MenuResponse(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isKeepLife() {
            return keepLife;
        }

        public void setKeepLife(boolean keepLife) {
            this.keepLife = keepLife;
        }
    }

    private void setMenu(final CallBackFunction function){
        // A null payload does nothing here and sends no answer to the page.
        if(mNavBridgeBean != null){
            Class activityClass = mActivity.getClass();

            // The position from the activity is passed on unchanged; the page can be answered once
            // per tap for as long as this listener stays set.
            final MenuItemSelectListener menuItemSelectListener = new MenuItemSelectListener() {
                @Override
                public void selectItem(int position) {
                    L.d("position = " + position);
                    function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new MenuResponse(String.valueOf(position))));
                }
            };

            try {
                // Both methods must be public on the activity; if setItemSelectListener is
                // missing, the exception skips setMenu as well and only a log line records it.
                Method m = activityClass.getMethod("setItemSelectListener", MenuItemSelectListener.class);
                m.invoke(mActivity, menuItemSelectListener);
                Method setMenuMethod = activityClass.getMethod("setMenu", MenuItemList.class);
                MenuItemList itemList = new MenuItemList();
                // The payload's item list, which is null when the JSON has no items, is wrapped in
                // a MenuItemList, the type that the reflective setMenu lookup expects.
                itemList.setItems(mNavBridgeBean.getItems());

                setMenuMethod.invoke(mActivity, itemList);

            } catch (Exception e) {
                L.e("error: " + e.getMessage());
            }
        }
    }

    /**
     * 导航参数
     */
    public class NavigationBridgeBean extends BaseBridgeBean {
        /**
         * Gson fills these fields by name from the payload; booleans left out of the JSON stay
         * false and missing strings and lists stay null.
         */
        private String backgroundColor;
        private boolean show;
        private boolean back;
        private boolean close;
        private String title;
        /**
         * Menu entries handed to the activity by setMenu.
         */
        private List<MenuItem> items;
        private boolean always;  //始终有效
        private boolean clear;   //清除back监听

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isBack() {
            return back;
        }

        public void setBack(boolean back) {
            this.back = back;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MenuItem> getItems() {
            return items;
        }

        public void setItems(List<MenuItem> items) {
            this.items = items;
        }

        public boolean isAlways() {
            return always;
        }

        public void setAlways(boolean always) {
            this.always = always;
        }

        public boolean isClear() {
            return clear;
        }

        public void setClear(boolean clear) {
            this.clear = clear;
        }
    }
    
}
