/*
 * Drives the post-login routing: it loads the user's store list and picks the screen to open,
 * either a specific store, a supplier ordering page, a store-creation flow or a store chooser.
 * checkStoreList is the only public entry; every later step runs from a Volley response listener,
 * so the chain is a sequence of nested asynchronous callbacks, not straight-line calls. A store is
 * made current by posting its id to the updateSession endpoint and, when the reply's data reads
 * "true", copying its id, name and scene into AppConfig before dispatching. For the YUNSHOUYIN
 * project, two requests run in parallel and share mStores and mHashMap, and selectCloudShop
 * proceeds only once both fields are set.
 */
package com.telderix.bolt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telderix.bolt.R;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.base.SceneBName;
import com.telderix.bolt.domain.BaseRequest;
import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.Store;
import com.telderix.bolt.domain.model.StoreScene;
import com.telderix.bolt.domain.model.Supplier;
import com.telderix.bolt.domain.request.OwnStoresRolesResponse;
import com.telderix.bolt.domain.request.StoreCreateRequest;
import com.telderix.bolt.domain.request.StoreListAllResponse;
import com.telderix.bolt.domain.request.StoreSceneListResponse;
import com.telderix.bolt.domain.request.StoreSupplierRequest;
import com.telderix.bolt.domain.request.StoreSupplierResponse;
import com.telderix.bolt.domain.request.UpdateSessionRequest;
import com.telderix.bolt.network.GsonRequest;
import com.telderix.bolt.util.L;
import com.telderix.bolt.viewController.mainPage.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class LoginLogic {

    /**
     * Held weakly so that pending request callbacks, which keep this object alive, do not also
     * keep the Activity alive; every use goes through get().
     */
    private WeakReference<BaseActivity> activity;
    /**
     * Filled from the store-list response and read by selectCloudShop; null until that response
     * arrives, which is how selectCloudShop tells the list is not ready yet.
     */
    private List<Store> mStores;
    /**
     * Role data from queryUserOwnStoresRoles, looked up by a store's adminId; each value is handed
     * to autoEnter as an Object and read through toString. Null until that response arrives.
     */
    private HashMap mHashMap;

    /**
     * Only the Activity is kept; adminName is accepted but not stored.
     */
    public LoginLogic(BaseActivity activity, String adminName) {
        this.activity = new WeakReference<>(activity);
    }


    /**
     * Launches RootActivity from the application context; the zero transition values turn off the
     * window animation, and finishing the current Activity drops it from the back stack so Back
     * does not return to it.
     */
    private void enterMainActivityWithAnim() {
        activity.get().startActivity(new Intent(CustomApplication.getInstance(), RootActivity.class));
        activity.get().overridePendingTransition(0, 0);
        activity.get().finish();
    }

    /**
     * Fallback used whenever no single store can be chosen automatically: the store chooser is
     * opened through the "multistore" route with the current ticket and session ids and a "from"
     * marker of "login".
     */
    private void enterChooseStoreActivity() {
        activity.get().dismissLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", AppConfig.getTicketId());
        bundle.putString("sessionId", AppConfig.getSessionId());
        bundle.putString("from", "login");
        Dispatcher.getInstance().dispatcher(activity.get(), "multistore",bundle,"");
        activity.get().finish();
    }

    /**
     * Fetches every store of the logged-in user and branches on what it finds. For YUNSHOUYIN it
     * hands off to selectCloudShop; in the custom-flag build it counts cloudOrder stores and may
     * create one, enter the only one, or show the chooser; otherwise a single cloudOrder store is
     * entered and its suppliers checked. All dialog dismissal and navigation happen in the
     * callbacks.
     */
    public void checkStoreList() {
        // Started before the store-list request and not awaited; both responses end up calling
        // selectCloudShop, which returns early until mStores and mHashMap are both non-null, so
        // whichever reply arrives second triggers the choice.
        if (CustomApplication.getInstance().getProjectId()==Constant.APPID.YUNSHOUYIN){
            queryUserOwnStoresRoles();
        }
        GsonRequest request = new GsonRequest<>(AppConfig.ADMIN_URL + "api/store/list/all", new BaseRequest(), StoreListAllResponse.class,
                new Response.Listener<StoreListAllResponse>() {
                    @Override
                    public void onResponse(StoreListAllResponse resp) {
                        // A null body or a null data block ends handling here, with no navigation
                        // and no toast.
                        if (resp == null || resp.getData() == null) {
                            return;
                        }
                        // Kept in a field because selectCloudShop reads it later, possibly from
                        // the roles callback rather than from this one.
                        mStores = resp.getData().getList();
                        // storeCount counts cloudOrder stores and storeCountAsCreator counts the
                        // cloudOrder stores whose ticketId equals the current one; the three
                        // strings hold the first cloudOrder store's id, name and scene.
                        int storeCount = 0;
                        int storeCountAsCreator = 0;
                        String shopId = "";
                        String shopName = "";
                        String shopBName = "";
                        List<Store> stores = resp.getData().getList();
                        if(stores != null){
                            // The filter loop walks from the last index down, so removing an
                            // element only shifts positions that have already been visited and no
                            // entry is skipped.
                            if(stores.size() > 0) {
                                //剔除某些类型的店铺
                                for (int i = stores.size() - 1; i >= 0; i--) {
                                    if (SceneBName.TALENT.getBname().equals(stores.get(i).getSceneBname())
                                            || SceneBName.PARTNERSHOP.getBname().equals(stores.get(i).getSceneBname())) {
                                        stores.remove(stores.get(i));
                                    }
                                }
                            }
                            // YUNSHOUYIN stops here and never reaches the cloudOrder counting
                            // below; selectCloudShop does its own scene matching on mStores.
                            if (CustomApplication.getInstance().getProjectId()==Constant.APPID.YUNSHOUYIN){
                                selectCloudShop();
                                return;
                            }
                            // Stores in other scenes are ignored. For example, three cloudOrder
                            // stores where only the second has the current ticketId give
                            // storeCount 3 and storeCountAsCreator 1, with shopId taken from the
                            // first.
                            for (Store store : stores) {
                                if("cloudOrder".equals(store.getSceneBname())) {
                                    storeCount = storeCount + 1;
                                    // Only the first matching store is captured, and it is used
                                    // only on paths where storeCount is 1.
                                    if(storeCount == 1){
                                        shopId = store.getAdminId();
                                        shopName = store.getStoreName();
                                        shopBName = store.getSceneBname();
                                    }
                                    // Compared as AppConfig.getTicketId().equals(...), so the
                                    // current ticket id must be non-null while a store's ticketId
                                    // may be null.
                                    if(AppConfig.getTicketId().equals(store.getTicketId())){
                                        storeCountAsCreator = storeCountAsCreator + 1;
                                    }
                                }
                            }
                            // The listener below is an anonymous class and can only capture
                            // effectively final locals; shopId and its siblings are reassigned in
                            // the loop, so these copies are what the callback reads.
                            final String finalShopId = shopId;
                            final String finalShopName = shopName;
                            final String finalShopBName = shopBName;

                            //定制化项目 如果没有店铺 自动创建店铺 并进入供货商
                            if (CustomApplication.getInstance().isCustomFlag()) {
                                // Zero cloudOrder stores means the user has nowhere to order from,
                                // so the creation screen opens instead of the chooser.
                                if(storeCount == 0){
                                    autoCreateStore();
                                }else {
                                    // Auto-entry needs exactly one cloudOrder store, created under
                                    // this ticket. For example, storeCount 1 but
                                    // storeCountAsCreator 0 (a store shared with the user) goes to
                                    // the chooser. Stores in other scenes do not count here.
                                    if(storeCountAsCreator == 1 && storeCount == 1) {
                                        //只有一家店的的时候 自动更新收银session
                                        String url = AppConfig.ADMIN_URL + "api/store/updateSession";
                                        UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest();
                                        updateSessionRequest.setShopId(shopId);
                                        GsonRequest request = new GsonRequest<>(url, updateSessionRequest, BaseResponse.class,
                                                new Response.Listener<BaseResponse>() {
                                                    @Override
                                                    public void onResponse(BaseResponse resp) {
                                                        if (resp == null) {
                                                            return;
                                                        }
                                                        L.d("resp data =" + resp.getData());
                                                        // A positive status with data other than "true" does
                                                        // nothing further and leaves the loading dialog up;
                                                        // only a non-positive status shows the server
                                                        // message.
                                                        if (resp.getStatus() > 0) {
                                                            if (resp.getData() != null && resp.getData().toString().equals("true")) {
                                                                AppConfig.setIsLogin(true);
                                                                AppConfig.setStoreId(finalShopId);
                                                                AppConfig.setStoreName(finalShopName);
                                                                AppConfig.setSceneBName(finalShopBName);
                                                                Bundle bundle = new Bundle();
                                                                // In the custom build the supplier id is a fixed
                                                                // string resource, so no supplier lookup is made and
                                                                // the user goes straight to that supplier's ordering
                                                                // page.
                                                                String supId = activity.get().getString(R.string.dinghuo_custom_supid);
                                                                bundle.putString("supId", supId);
                                                                AppConfig.setSupId(supId);
                                                                AppConfig.setIsSup(true);
                                                                bundle.putString("originType", "order_purchase");
                                                                bundle.putBoolean("top", true);
                                                                // "ydhbiz" with originType "order_purchase" and top
                                                                // true is the same supplier-page dispatch used in
                                                                // checkSupplierList and customUpdateSession.
                                                                Dispatcher.getInstance().dispatcher(activity.get(), "ydhbiz",bundle,"");
                                                                activity.get().dismissLoadingDialog();
                                                                activity.get().finish();
                                                            }
                                                        } else {
                                                            activity.get().dismissLoadingDialog();
                                                            L.e("update session failed");
                                                            Toast.makeText(CustomApplication.getInstance(),resp.getMessage(),Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                activity.get().dismissLoadingDialog();
                                                Toast.makeText(CustomApplication.getInstance(),error.getMessage(),Toast.LENGTH_SHORT).show();
                                                L.e("error = " + error.toString() + "\n"
                                                        + error.getMessage() + "\n"
                                                        + error.getCause() + "\n"
                                                        + error.getLocalizedMessage());
                                            }
                                        });
                                        // The session request is queued only here, inside the
                                        // store-list callback, because it needs shopId from that
                                        // response.
                                        activity.get().startRequest(request, true);
                                    } else {
                                        enterChooseStoreActivity();
                                    }
                                }
                            } else {
                                // In the non-custom build, the store count after the talent and
                                // partner filter must be exactly one and that store must be
                                // cloudOrder; one store in another scene gives stores.size() 1 but
                                // storeCount 0 and goes to the chooser.
                                if(stores.size() == 1 && storeCount == 1) {
                                    //只有一家店的的时候 自动更新收银session
                                    String url = AppConfig.ADMIN_URL + "api/store/updateSession";
                                    UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest();
                                    updateSessionRequest.setShopId(shopId);
                                    GsonRequest request = new GsonRequest<>(url, updateSessionRequest, BaseResponse.class,
                                            new Response.Listener<BaseResponse>() {
                                                @Override
                                                public void onResponse(BaseResponse resp) {
                                                    if (resp == null) {
                                                        return;
                                                    }
                                                    L.d("resp data =" + resp.getData());
                                                    if (resp.getStatus() > 0) {
                                                        if (resp.getData() != null && resp.getData().toString().equals("true")) {
                                                            AppConfig.setIsLogin(true);
                                                            AppConfig.setStoreId(finalShopId);
                                                            AppConfig.setStoreName(finalShopName);
                                                            AppConfig.setSceneBName(finalShopBName);
                                                            // The loading dialog is not dismissed here;
                                                            // checkSupplierList dismisses it when its own reply
                                                            // arrives.
                                                            checkSupplierList(finalShopId);
                                                        }
                                                    } else {
                                                        activity.get().dismissLoadingDialog();
                                                        L.e("update session failed");
                                                        Toast.makeText(CustomApplication.getInstance(),resp.getMessage(),Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            activity.get().dismissLoadingDialog();
                                            Toast.makeText(CustomApplication.getInstance(),error.getMessage(),Toast.LENGTH_SHORT).show();
                                            L.e("error = " + error.toString() + "\n"
                                                    + error.getMessage() + "\n"
                                                    + error.getCause() + "\n"
                                                    + error.getLocalizedMessage());
                                        }
                                    });
                                    activity.get().startRequest(request, true);
                                } else {
                                    // Reached when there are several stores or the only store is
                                    // not cloudOrder.
                                    enterChooseStoreActivity();
                                }

                            }
                        }else {
                            // A present data block with a null store list is treated like having
                            // several stores and opens the chooser.
                            enterChooseStoreActivity();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failure of the store list shows the generic poor-network string
                // rather than the Volley message, unlike the session-update handlers, which show
                // error.getMessage().
                activity.get().dismissLoadingDialog();
                L.e(error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
                Toast.makeText(CustomApplication.getInstance(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        // The store-list request is queued last; for YUNSHOUYIN the roles request was already
        // queued above.
        activity.get().startRequest(request, true);

    }

    /**
     * Asks the CRM service for the first page of online suppliers under the given shop. Exactly
     * one supplier sends the user to that supplier's ordering page and records it in AppConfig;
     * any other count opens RootActivity.
     */
    private void checkSupplierList(String shopId) {
        StoreSupplierRequest requestBody = new StoreSupplierRequest();
        // The first page holds at most 10 entries; only whether exactly one came back matters, so
        // larger result sets simply go to the main screen.
        requestBody.setPageNo(0);
        requestBody.setPageSize(10);
        // The online flag is sent as the string "1", not a boolean.
        requestBody.setOnLineFlag("1");
        requestBody.setParentId(shopId);
        GsonRequest request = new GsonRequest<>(AppConfig.CRM_URL + "crm/supplier/list", requestBody, StoreSupplierResponse.class,
                new Response.Listener<StoreSupplierResponse>() {
                    @Override
                    public void onResponse(StoreSupplierResponse response) {
                        activity.get().dismissLoadingDialog();
                        if (response.getStatus() > 0 && response.getData() != null) {
                            List<Supplier> suppliers = response.getData().getData();
                            // For example, a page with one supplier goes to "ydhbiz" and a page
                            // with zero or two goes to enterMainActivityWithAnim.
                            if (suppliers.size() == 1) {
                                Supplier supplier = suppliers.get(0);
                                Bundle bundle = new Bundle();
                                // A null single entry still leads to "ydhbiz", but without a supId
                                // in the bundle and without the AppConfig supplier fields being
                                // set.
                                if (supplier != null) {
                                    bundle.putString("supId", supplier.getShopId());
                                    AppConfig.setSupId(supplier.getShopId());
                                    AppConfig.setIsSup(true);
                                }
                                bundle.putString("originType", "order_purchase");
                                bundle.putBoolean("top", true);
                                Dispatcher.getInstance().dispatcher(activity.get(), "ydhbiz",bundle,"");
                                activity.get().finish();
                            } else {
                                enterMainActivityWithAnim();
                            }
                        } else {
                            // A non-positive status or missing data only shows a toast; the
                            // loading dialog was already dismissed at the top of this listener,
                            // and the user stays on the current screen.
                            Toast.makeText(CustomApplication.getInstance(), "供货商信息查询错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.get().dismissLoadingDialog();
                L.e(error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
                Toast.makeText(CustomApplication.getInstance(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });

        activity.get().startRequest(request, true);
    }

    /**
     * Opens the store chooser route in automatic-creation mode: the bundle carries a child route
     * for the create-store page, the fixed supplier id from resources and the "autoCreate" flag,
     * and the login screen is finished right away.
     */
    private void autoCreateStore(){
        Bundle bundle = new Bundle();
        // The child route is passed under Constant.CHILD_ROUTE so the "multistore" target can open
        // its creation page directly instead of its list.
        bundle.putString(Constant.CHILD_ROUTE, "#/store/createStoreInfo");
        String supId = activity.get().getString(R.string.dinghuo_custom_supid);
        bundle.putString("supId", supId);
        bundle.putString("originType", "order_purchase");
        bundle.putBoolean("top",true);
        bundle.putString("type","app");
        bundle.putString("autoCreate", "true");
        Dispatcher.getInstance().dispatcher(activity.get(), "multistore",bundle,"");
        activity.get().finish();
    }

    /**
     * Looks up the available store scenes and creates a store for every scene whose bname is
     * CLOUDORDER; store creation and session update follow in customCreateStore and
     * customUpdateSession.
     */
    private void customCheckStoreScenes(final String username) {
        BaseRequest body = new BaseRequest();
        GsonRequest request = new GsonRequest<>(AppConfig.ADMIN_URL + "api/store/queryScenes", body, StoreSceneListResponse.class,
                new Response.Listener<StoreSceneListResponse>() {
                    @Override
                    public void onResponse(StoreSceneListResponse resp) {
                        // resp is dereferenced before any null test, unlike the other listeners in
                        // this class, which first return on a null response.
                        if (resp.getStatus() > 0 && resp.getData() != null) {
                            List<StoreScene> stores = resp.getData();
                            // Each matching scene starts its own create request; a list with two
                            // CLOUDORDER entries would issue two creations.
                            for (StoreScene storeScene : stores) {
                                if (storeScene != null && SceneBName.CLOUDORDER.getBname().equals(storeScene.getBname())) {
                                    customCreateStore(username, storeScene.getId());
                                }
                            }
                        } else {
                            activity.get().dismissLoadingDialog();
                            Toast.makeText(CustomApplication.getInstance(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.get().dismissLoadingDialog();
                L.e(error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
                Toast.makeText(CustomApplication.getInstance(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        activity.get().startRequest(request);
    }

    /**
     * Creates a store in the given scene with placeholder location fields and a shop name of "p"
     * plus the username; the new store id comes back in the response data and is then made the
     * current session store.
     */
    private void customCreateStore(final String username, String sid) {
        StoreCreateRequest body = new StoreCreateRequest();
        body.setSid(sid);
        body.setJobType("other");
        // For example, username "alice" gives the shop name "palice".
        body.setShopName("p" + username);
        body.setProvince("未填写");
        body.setCity("未填写");
        body.setArea("未填写");
        body.setAddressCode("未填写");
        body.setDetailAddress("未填写");
        body.setCompanyName("");
        body.setIp("127.0.0.1");
        GsonRequest request = new GsonRequest<>(AppConfig.ADMIN_URL + "api/store/createStore", body, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        if (resp.getStatus() > 0 && resp.getData() != null) {
                            // The data field is cast straight to String; a non-string payload
                            // throws ClassCastException inside the listener.
                            String storeId = (String) resp.getData();
                            L.d("create CloudOrder as adminId: " + storeId);
                            customUpdateSession(storeId, username);
                        } else {
                            activity.get().dismissLoadingDialog();
                            Toast.makeText(CustomApplication.getInstance(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.get().dismissLoadingDialog();
                L.e(error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
                Toast.makeText(CustomApplication.getInstance(), R.string.login_err_poor_network, Toast.LENGTH_SHORT).show();
            }
        });
        activity.get().startRequest(request);
    }

    /**
     * Switches the session to a newly created store and, when the server confirms with "true",
     * marks the user as logged in and opens the fixed custom supplier's ordering page.
     */
    private void customUpdateSession(final String shopId, final String username) {
        String url = AppConfig.ADMIN_URL + "api/store/updateSession";
        UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest();
        updateSessionRequest.setShopId(shopId);
        GsonRequest request = new GsonRequest<>(url, updateSessionRequest, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        activity.get().dismissLoadingDialog();
                        if (resp == null) {
                            return;
                        }

                        L.d("resp data =" + resp.getData());

                        if (resp.getStatus() > 0) {
                            if (resp.getData() != null && resp.getData().toString().equals("true")) {
                                AppConfig.setIsLogin(true);
                                AppConfig.setStoreId(shopId);
                                // The stored name is the plain username, while customCreateStore
                                // named the store "p" plus the username, so AppConfig's store name
                                // differs from the created shop name.
                                AppConfig.setStoreName(username);
                                AppConfig.setSceneBName(SceneBName.CLOUDORDER.getBname());
                                Bundle bundle = new Bundle();
                                String supId = activity.get().getString(R.string.dinghuo_custom_supid);
                                bundle.putString("supId", supId);
                                AppConfig.setSupId(supId);
                                AppConfig.setIsSup(true);
                                bundle.putString("originType", "order_purchase");
                                bundle.putBoolean("top", true);
                                Dispatcher.getInstance().dispatcher(activity.get(), "ydhbiz",bundle,"");
                                activity.get().finish();
                            }
                        } else {
                            L.e("update session failed");
                            Toast.makeText(CustomApplication.getInstance(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.get().dismissLoadingDialog();
                Toast.makeText(CustomApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT).show();
                L.e("error = " + error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
            }
        });

        activity.get().startRequest(request, true);

    }


    /**
     * Makes the given store current through updateSession and, on a "true" reply, saves its id,
     * name and scene in AppConfig and opens the "cashrootbundle" route. Store fields are copied
     * into final locals before the request so the callback can read them.
     */
    private void chooseCloudShop(Store store){
        String url = AppConfig.ADMIN_URL + "api/store/updateSession";
        UpdateSessionRequest updateSessionRequest = new UpdateSessionRequest();
        updateSessionRequest.setShopId(store.getAdminId());
        final String finalShopId = store.getAdminId();
        final String finalShopName = store.getStoreName();
        final String finalShopBName = store.getSceneBname();
        GsonRequest request = new GsonRequest<>(url, updateSessionRequest, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp) {
                        if (resp == null) {
                            return;
                        }

                        L.d("resp data =" + resp.getData());

                        if (resp.getStatus() > 0) {
                            if (resp.getData() != null && resp.getData().toString().equals("true")) {
                                AppConfig.setIsLogin(true);
                                AppConfig.setStoreId(finalShopId);
                                AppConfig.setStoreName(finalShopName);
                                AppConfig.setSceneBName(finalShopBName);
                                // Dispatched before dismissing the dialog and finishing, so the
                                // next screen is already requested when the login screen closes.
                                Dispatcher.getInstance().dispatcher(activity.get(),"cashrootbundle");
                                activity.get().dismissLoadingDialog();
                                activity.get().finish();
                            }
                        } else {
                            activity.get().dismissLoadingDialog();
                            L.e("update session failed");
                            Toast.makeText(CustomApplication.getInstance(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.get().dismissLoadingDialog();
                Toast.makeText(CustomApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT).show();
                L.e("error = " + error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
            }
        });
        activity.get().startRequest(request, true);
    }

    //查询用户在所有商店的角色
    private void queryUserOwnStoresRoles(){
        // Fetches, for every store the user belongs to, the user's roles there; the result is
        // stored in mHashMap keyed by store adminId and is only used by selectCloudShop.
        String url = AppConfig.ADMIN_URL + "api/store/queryUserOwnStoresRoles";
        BaseRequest baseRequest=new BaseRequest();
        GsonRequest request = new GsonRequest<>(url, baseRequest, OwnStoresRolesResponse.class,
                new Response.Listener<OwnStoresRolesResponse>() {
                    @Override
                    public void onResponse(OwnStoresRolesResponse resp) {
                        if (resp == null ) {
                            return;
                        }
                        if (resp.getStatus() > 0) {
                            // The field is written before selectCloudShop runs; if the store list
                            // has not arrived yet, that call returns at once and the store-list
                            // callback makes the choice later.
                            mHashMap=resp.getData();
                            //获取到数据再进行下一步操作
                            selectCloudShop();
                        } else {
                            activity.get().dismissLoadingDialog();
                            Toast.makeText(CustomApplication.getInstance(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.get().dismissLoadingDialog();
                Toast.makeText(CustomApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT).show();
                L.e("error = " + error.toString() + "\n"
                        + error.getMessage() + "\n"
                        + error.getCause() + "\n"
                        + error.getLocalizedMessage());
            }
        });
        activity.get().startRequest(request, true);
     }

    /**
     * Enters the first store in mStores whose scene allows auto-entry for the user's role there,
     * or dispatches "nostoretip" when none qualifies. It runs from both parallel callbacks, so it
     * must tolerate either field still being null.
     */
    private void selectCloudShop(){
        // Returning on either null is what makes the two parallel requests safe in either order;
        // only the second arrival gets past this check.
        if (mHashMap==null||mStores==null){
            return;
        }
        // An empty store list, which can also come from the filter in checkStoreList removing
        // every store, shows the no-store tip instead of trying any scene.
        if (mStores.size()==0){
            Dispatcher.getInstance().dispatcher(activity.get(),"nostoretip");
            return;
        }
        // Order of mStores decides which store wins: the loop stops at the first store that
        // passes, so a later qualifying store is never considered.
        for (Store store:mStores) {
            if (SceneBName.CLOUDSHOP.getBname().equals(store.getSceneBname())) {
                //判断收银权限
                if (autoEnter(mHashMap.get(store.getAdminId()), new String[]{"店长","店员","收银"})) {
                    chooseCloudShop(store);
                    return;
                }
            } else if (SceneBName.COMMUNITYSTORE.getBname().equals(store.getSceneBname())) {
                if (autoEnter(mHashMap.get(store.getAdminId()), new String[]{"店长","收银","导购"})){
                    chooseCloudShop(store);
                    return;
                }
            } else if (SceneBName.ONLINEMALL.getBname().equals(store.getSceneBname())) {
                // Online-mall stores auto-enter only for the cashier role, so, for example, a user
                // who only has the store-manager role there is not entered.
                if (autoEnter(mHashMap.get(store.getAdminId()),new String[]{"收银"})){
                    chooseCloudShop(store);
                    return;
                }
            }
        }
        // Reached when no store matched a scene or no role qualified, and also when every store is
        // in some other scene.
        Dispatcher.getInstance().dispatcher(activity.get(),"nostoretip");
    }


    //判断是否自动进入商店
    private boolean autoEnter(Object role,String[] inviteArray){
        // The role value is turned into text and split on commas; the method returns true when any
        // resulting piece equals any entry of inviteArray exactly. For example, "店长,收银" splits
        // into two pieces and matches the single-entry online-mall list on its second piece. A
        // null role always gives false.
        if (role!=null){
            String roleStr=role.toString();
            // Only the whole string is trimmed, so spaces after commas stay in the pieces; " 收银"
            // after a comma would not equal "收银".
            String[] mIntentRole = roleStr.trim().split(",");
            // nothing left after splitting, compare the whole role string
            if (mIntentRole.length==0){
                for (String invite:inviteArray){
                    if (invite!=null&&roleStr.equals(invite)){
                        return true;
                    }
                }
                return false;
            }
            // Comparison is case-sensitive and exact, with no trimming of each piece and no
            // partial matches.
            for (String intentRole:mIntentRole){
                for (String invite:inviteArray){
                    if (intentRole!=null&&intentRole.equals(invite)){
                        return true;
                    }
                }
            }
        }
        return false;
     }

}
