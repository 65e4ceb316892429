/*
 * Holds app-wide configuration and the current account's session values as static state shared
 * across the process. Service base addresses sit in public mutable fields. Account values are
 * private and reached through paired accessors. Most setters write both the in-memory field and
 * the SPUtils store under a Constant key. Most getters return the cached field, first reloading it
 * from the store when StrUtils.isNull reports it missing, so values survive a restart. The
 * login-style flags and the image address skip the cache and read the store on every call, and
 * userInfo lives only in memory.
 */
package com.telderix.bolt.base;

import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.bolt.domain.model.UserInfo;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.util.StrUtils;

import java.util.Arrays;
import java.util.List;

/**
 * All members are static, so callers use the class directly and never need an instance.
 */
public final class AppConfig {
    /**
     * These base addresses are non-final statics, so any code can repoint them at runtime; readers
     * see the new value on their next access because nothing in this class copies them.
     */
    public static String SERVER_URL = "http://eposapi.retail-platform.example/";
    public static String ADMIN_URL = "http://app-api.store-portal.example/";
    public static String SSO_URL = "http://172.19.67.144:8080/";
    public static String CRM_URL = "http://172.19.67.199:8080/";
    public static String UPLOAD_URL = "http://upload.store-portal.example/";
    public static String OMS_URL = "http://172.19.6.81:8080/";
    public static String ACCT_URL = "http://172.21.33.28:8080/";
    public static String D2P_URL = "http://172.21.33.39:8080/";
    public static String D2C_URL = ""; //默认没有
    public static String CASH_API_URL = "";//默认没有
    public static String PC_SHOP_URL = "http://passport.store-portal.example/";//默认这个
    public static String CSP_URL = "http://csp-api.retail-platform.example/";//默认这个
    public static String TALENT_URL = "https://talent-api.store-portal.example/";
    /**
     * IMAGE_URL only serves as the default: getImageUrl prefers whatever setImageUrl stored, and
     * neither method assigns this field.
     */
    public static String IMAGE_URL = "http://img.store-portal.example/a-img/test2/";//默认这个
    public static String SCAN_CODE_LOGIN_URL = "";

    /**
     * Public mutable static shared by the whole process; the last assignment replaces it for every
     * reader.
     */
    public static CallBackFunction callBackFunction;
    public static final String SCAN_CODE_TOKEN_PREFIX = "YOUR_SCAN_CODE_TOKEN_PREFIX";//二维码密钥拼接key
    public static final String SCAN_CODE_TOKEN_SUFFIX = "YOUR_SCAN_CODE_TOKEN_SUFFIX";//二维码密钥拼接key
    public static final String SIGN_SECRET = "secret";//签名密钥
    public static final String DOWNLOAD_APK_URL ="http://a.app.qq.com/o/simple.jsp?pkgname=com.telderix.bolt&param=";//下载apk路径
    /**
     * Arrays.asList returns a fixed-size list: set can replace elements, but add or remove throws
     * UnsupportedOperationException, so growing it means assigning a new list to the field.
     */
    public static List<String> uploadAppMarketList = Arrays.asList("com.wandoujia.phoenix2", "com.qihoo.appstore", "com.tencent.android.qqdownloader", "com.xiaomi.market", "com.baidu.appsearch");

    //当前使用的账号
    private static String TOKEN = "";
    /**
     * Each private String below is a process-level cache of one persisted entry; any value
     * StrUtils.isNull treats as missing makes the matching getter fetch it from SPUtils again.
     */
    private static String ADMIN_ID = "";
    private static String ADMIN_NAME = "";
    private static String OPT_ID = "";
    private static String OPT_NAME = "";
    private static String USER_ID = "";
    private static String D_USER_ID = "";
    private static String USER_NAME = "";
    private static String REAL_NAME = "";
    private static String AVATAR_PATH = "";
    private static String COMPANY_NAME = "";
    private static String ROLE_ID = "";
    private static String ROLE_NAME = "";
    private static String ROLE_B_NAME = "";
    private static String DEPARTMENT_ID = "";
    private static String SESSION_ID = "";
    private static String TICKET_ID = "";
    private static String SCENE_ID = "";
    private static String SCENE_NAME = "";
    private static String ENV_ID = "";
    private static String E_ID = "";
    private static String UserAgent = "";
    private static String HEAD_URL = "";
    private static String TTF_VERSION = "";
    private static String LNG = "";
    private static String ADDRESS = "";
    private static String LAT = "";
    private static String LIFECYCLE = "";
    /**
     * Kept as text rather than a long so it follows the same load-if-missing pattern as the other
     * fields; getExpireTime converts it on every read.
     */
    private static String TIME_EXPIRED = "";
    private static String STORE_ID = "";
    private static String STORE_NAME = "";
    private static String SCENE_B_NAME = "";
    private static String SUP_ID = "";//代运营供应商ID
    private static String WS_URL = "";//初始WS连接地址
    /**
     * Held only in memory: setUserInfo writes nothing to storage, so after the process restarts
     * getUserInfo returns null until it is set again.
     */
    private static UserInfo userInfo;
    public static final String WECHART_USER_RESPONSE = "WeChartUserInfo";//微信用户信息
    public static String WECHART_CERT = "";//微信用户中心 CERT
    private static String NAME = "";//品牌名称

    private static boolean NETWORK_OK;

    /**
     * The cache is assigned before persisting, so later reads in this process return the new value
     * without a storage lookup. Passing a value StrUtils.isNull rejects makes the next
     * getSceneBName go back to storage.
     */
    public static void setSceneBName(String sceneBName){
        SCENE_B_NAME = sceneBName;
        SPUtils.put(CustomApplication.getInstance(), Constant.SCENE_B_NAME, sceneBName);
    }

    /**
     * Lazy load: the first call after a restart finds the field missing and reads storage with an
     * empty default. Once the field is filled, it is returned as is, so a storage entry changed by
     * other code is not seen here.
     */
    public static String getSceneBName(){
        if(StrUtils.isNull(SCENE_B_NAME)){
            SCENE_B_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.SCENE_B_NAME, "");
        }
        return SCENE_B_NAME;

    }

    public static void setSupId(String supId){
        SUP_ID = supId;
        SPUtils.put(CustomApplication.getInstance(), Constant.SUP_ID, supId);
    }

    public static String getSupId(){
        if(StrUtils.isNull(SUP_ID)){
            SUP_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.SUP_ID, "");
        }
        return SUP_ID;

    }

    public static void setName(String name){
        NAME = name;
        SPUtils.put(CustomApplication.getInstance(), Constant.NAME, name);
    }

    public static String getName(){
        if(StrUtils.isNull(NAME)){
            NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.NAME, "");
        }
        return NAME;

    }

    /**
     * Keeps the same key, Constant.ENV_ID, that getEnvId reads, so the value set here is what
     * later sessions load.
     */
    public static void setEnvId(String envId){
        ENV_ID = envId;
        SPUtils.put(CustomApplication.getInstance(), Constant.ENV_ID, envId);
    }

    /**
     * Unlike most getters, the storage fallback here is "0" rather than empty, so an absent entry
     * yields "0" and that value is then cached in ENV_ID.
     */
    public static String getEnvId(){
        if(StrUtils.isNull(ENV_ID)){
            ENV_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ENV_ID, "0");
        }

        return ENV_ID;
    }

    public static void setStoreId(String storeId){
        STORE_ID = storeId;
        SPUtils.put(CustomApplication.getInstance(), Constant.STORE_ID, storeId);
    }

    /**
     * Until setStoreId has persisted a value, the empty default comes back. If StrUtils.isNull
     * treats it as missing, every later call repeats the storage read.
     */
    public static String getStoreId(){
        if(StrUtils.isNull(STORE_ID)){
            STORE_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.STORE_ID, "");
        }

        return STORE_ID;
    }

    public static void setStoreName(String storeName){
        STORE_NAME = storeName;
        SPUtils.put(CustomApplication.getInstance(), Constant.STORE_NAME, storeName);
    }

    public static String getStoreName(){
        if(StrUtils.isNull(STORE_NAME)){
            STORE_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.STORE_NAME, "");
        }

        return STORE_NAME;
    }

    public static void setLifecycle(String lifecycle){
        LIFECYCLE = lifecycle;
        SPUtils.put(CustomApplication.getInstance(), Constant.LIFECYCLE, lifecycle);

    }

    public static String getLifecycle(){
        if(StrUtils.isNull(LIFECYCLE)){
            LIFECYCLE = (String) SPUtils.get(CustomApplication.getInstance(), Constant.LIFECYCLE, "");
        }

        return LIFECYCLE;
    }

    /**
     * Stores the long as its decimal text both in memory and in storage; for example 86400 becomes
     * "86400".
     */
    public static void setExpireTime(long expireTime){
        TIME_EXPIRED = String.valueOf(expireTime);
        SPUtils.put(CustomApplication.getInstance(), Constant.TIME_EXPIRED, String.valueOf(expireTime));

    }

    /**
     * Parses the cached text back to a long. With nothing stored, the default "0" gives 0. Text
     * that is not a valid long makes Long.parseLong throw NumberFormatException; setExpireTime
     * itself never writes such text.
     */
    public static long getExpireTime(){
        if(StrUtils.isNull(TIME_EXPIRED)){
            TIME_EXPIRED = (String) SPUtils.get(CustomApplication.getInstance(), Constant.TIME_EXPIRED, "0");
        }

        return Long.parseLong(TIME_EXPIRED);
    }

    public static void setEID(String eid){
        E_ID = eid;
        SPUtils.put(CustomApplication.getInstance(), Constant.E_ID, eid);
    }

    /**
     * The fallback is "2", so an absent entry yields "2", which is cached until setEID replaces
     * it.
     */
    public static String getEID(){
        if(StrUtils.isNull(E_ID)){
            E_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.E_ID, "2");
        }

        return E_ID;
    }

    public static void setWsUrl(String wsUrl){
       WS_URL = wsUrl;
        SPUtils.put(CustomApplication.getInstance(), Constant.WS_URL, wsUrl);
    }

    public static String getWSUrl(){
        if(StrUtils.isNull(WS_URL)){
            WS_URL = (String) SPUtils.get(CustomApplication.getInstance(), Constant.WS_URL, "");
        }

        return WS_URL;
    }

    public static void setLng(String lng){
        LNG = lng;
        SPUtils.put(CustomApplication.getInstance(), Constant.LNG, lng);
    }

    /**
     * The key is Constant.ASSRESS, and getAddress reads the same key, so the pair stays
     * consistent; renaming one side alone would break the round trip.
     */
    public static void setAddress(String address){
        ADDRESS = address;
        SPUtils.put(CustomApplication.getInstance(), Constant.ASSRESS, address);
    }

    public static String getAddress(){
        if(StrUtils.isNull(ADDRESS)){
            ADDRESS = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ASSRESS, "");
        }

        return ADDRESS;
    }

    /**
     * Reads the key setLng writes; the value is kept as a plain string and no numeric check is
     * made.
     */
    public static String getLng(){
        if(StrUtils.isNull(LNG)){
            LNG = (String) SPUtils.get(CustomApplication.getInstance(), Constant.LNG, "");
        }

        return LNG;
    }

    public static void setLat(String lat){
        LAT = lat;
        SPUtils.put(CustomApplication.getInstance(), Constant.LAT, lat);
    }

    public static String getLat(){
        if(StrUtils.isNull(LAT)){
            LAT = (String) SPUtils.get(CustomApplication.getInstance(), Constant.LAT, "");
        }

        return LAT;
    }

    public static void setUserAgent(String userAgent){
        UserAgent = userAgent;
        SPUtils.put(CustomApplication.getInstance(), Constant.USER_AGENT, userAgent);
    }

    public static String getUserAgent(){
        if(StrUtils.isNull(UserAgent)){
            UserAgent = (String) SPUtils.get(CustomApplication.getInstance(), Constant.USER_AGENT, "");
        }

        return UserAgent;
    }

    public static void setHeadUrl(String headUrl){
        HEAD_URL = headUrl;
        SPUtils.put(CustomApplication.getInstance(), Constant.HEAD_URL, headUrl);
    }

    /**
     * The fallback passed to SPUtils is Constant.HEAD_URL itself, the same constant used as the
     * key. An absent entry therefore returns that constant rather than an empty string, and it is
     * then cached.
     */
    public static String getHeadUrl(){
        if(StrUtils.isNull(HEAD_URL)){
            HEAD_URL = (String) SPUtils.get(CustomApplication.getInstance(), Constant.HEAD_URL, Constant.HEAD_URL);
        }

        return HEAD_URL;
    }

    public static void setAdminId(String adminId){
        ADMIN_ID = adminId;
        SPUtils.put(CustomApplication.getInstance(), Constant.ADMIN_ID, adminId);
    }

    /**
     * Same lazy pattern: the field is loaded from storage once it is missing, with an empty
     * default.
     */
    public static String getAdminId(){
        if(StrUtils.isNull(ADMIN_ID)){
            ADMIN_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ADMIN_ID, "");
        }
        return ADMIN_ID;
    }

    public static void setOptId(String optId){
        OPT_ID = optId;
        SPUtils.put(CustomApplication.getInstance(), Constant.OPT_ID, optId);
    }

    public static String getOptId(){
        if(StrUtils.isNull(OPT_ID)){
            OPT_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.OPT_ID, "");
        }

        return OPT_ID;
    }

    public static void setOptName(String optName){
        OPT_NAME = optName;
        SPUtils.put(CustomApplication.getInstance(), Constant.OPT_NAME, optName);
    }

    public static String getOptName(){
        if(StrUtils.isNull(OPT_NAME)){
            OPT_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.OPT_NAME, "");
        }

        return OPT_NAME;
    }

    /**
     * Writes storage only; the IMAGE_URL field is left unchanged and remains the default that
     * getImageUrl falls back to.
     */
    public static void setImageUrl(String url){
        SPUtils.put(CustomApplication.getInstance(), Constant.IMAGE_URL, url);
    }

    /**
     * Not cached: each call reads storage with IMAGE_URL as the default, then falls back to
     * IMAGE_URL again if StrUtils.isNull rejects the stored value.
     */
    public static String getImageUrl(){
        String url = (String) SPUtils.get(CustomApplication.getInstance(), Constant.IMAGE_URL, IMAGE_URL);

        if(StrUtils.isNull(url)){
            url = IMAGE_URL;
        }

        // Removes exactly one trailing slash: "a/b/" becomes "a/b", while "a/b//" becomes "a/b/"
        // because only the last character is cut.
        if(url.endsWith("/")){
            url= url.substring(0, url.length() -1);
        }

        return url;
    }

    public static void setAdminName(String adminName){
        ADMIN_NAME = adminName;
        SPUtils.put(CustomApplication.getInstance(), Constant.ADMIN_NAME, adminName);
    }

    public static String getAdminName(){
        if(StrUtils.isNull(ADMIN_NAME)){
            ADMIN_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ADMIN_NAME, "");
        }

        return ADMIN_NAME;
    }

    /**
     * Setting a value here does not clear D_USER_ID or USER_NAME; each identity field is set and
     * persisted independently.
     */
    public static void setUserId(String userId){
        USER_ID = userId;
        SPUtils.put(CustomApplication.getInstance(), Constant.USER_ID, userId);
    }

    public static String getUserId(){

        if(StrUtils.isNull(USER_ID)){
            USER_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.USER_ID, "");
        }

        return USER_ID;
    }

    public static void setDUserId(String duserId){
        D_USER_ID = duserId;
        SPUtils.put(CustomApplication.getInstance(), Constant.D_USER_ID, duserId);
    }

    public static String getDUserId(){

        if(StrUtils.isNull(D_USER_ID)){
            D_USER_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.D_USER_ID, "");
        }

        return D_USER_ID;
    }

    public static void setUserName(String userName){
        USER_NAME = userName;
        SPUtils.put(CustomApplication.getInstance(), Constant.USER_NAME, userName);
    }

    public static String getUserName(){

        if(StrUtils.isNull(USER_NAME)){
            USER_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.USER_NAME, "");
        }

        return USER_NAME;
    }

    public static void setRealName(String realName){
        REAL_NAME = realName;
        SPUtils.put(CustomApplication.getInstance(), Constant.REAL_NAME, realName);
    }

    /**
     * An empty default is read from storage when the cache is missing, so callers get "" rather
     * than null for an unset name.
     */
    public static String getRealName(){
        if(StrUtils.isNull(REAL_NAME)){
            REAL_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.REAL_NAME, "");
        }

        return REAL_NAME;
    }

    public static void setRoleId(String roleId){
        ROLE_ID = roleId;
        SPUtils.put(CustomApplication.getInstance(), Constant.ROLE_ID, roleId);
    }

    public static String getRoleId(){
        if(StrUtils.isNull(ROLE_ID)){
            ROLE_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ROLE_ID, "");
        }

        return ROLE_ID;
    }

    public static void setRoleBName(String bName){
        ROLE_B_NAME = bName;
        SPUtils.put(CustomApplication.getInstance(), Constant.ROLE_B_NAME, bName);
    }

    public static String getRoleBName(){
        if(StrUtils.isNull(ROLE_B_NAME)){
            ROLE_B_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ROLE_B_NAME, "");
        }

        return ROLE_B_NAME;
    }

    public static void setRoleName(String name){
        ROLE_NAME = name;
        SPUtils.put(CustomApplication.getInstance(), Constant.ROLE_NAME, name);
    }

    public static String getRoleName(){
        if(StrUtils.isNull(ROLE_NAME)){
            ROLE_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.ROLE_NAME, "");
        }

        return ROLE_NAME;
    }

    public static void setToken(String token){
        TOKEN = token;
        SPUtils.put(CustomApplication.getInstance(), Constant.TOKEN, token);
    }

    /**
     * The fallback is the field's own current value. When no token is stored, the field keeps what
     * it held, and the next call repeats the storage read.
     */
    public static String getToken(){
        if(StrUtils.isNull(TOKEN)){
            TOKEN = (String) SPUtils.get(CustomApplication.getInstance(), Constant.TOKEN, TOKEN);
        }
        return TOKEN;
    }

    public static void setSessionId(String sessionId){
        SESSION_ID = sessionId;
        SPUtils.put(CustomApplication.getInstance(), Constant.SESSION_ID, sessionId);
    }

    /**
     * Same self-fallback as getToken: an absent entry leaves SESSION_ID as it was and causes
     * another storage read on the next call.
     */
    public static String getSessionId(){
        if(StrUtils.isNull(SESSION_ID)){
            SESSION_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.SESSION_ID, SESSION_ID);
        }

        return SESSION_ID;
    }

    public static void setTicketId(String ticketId){
        TICKET_ID = ticketId;
        SPUtils.put(CustomApplication.getInstance(), Constant.TICKET_ID, ticketId);
    }

    public static String getTicketId(){
        if(StrUtils.isNull(TICKET_ID)){
            TICKET_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.TICKET_ID, TICKET_ID);
        }

        return TICKET_ID;
    }

    public static void setSceneId(String sceneId){
        SCENE_ID = sceneId;
        SPUtils.put(CustomApplication.getInstance(), Constant.SCENE_ID, sceneId);
    }

    /**
     * Same self-fallback pattern; the scene id and scene name are cached separately, so setting
     * one does not refresh the other.
     */
    public static String getSceneId(){
        if(StrUtils.isNull(SCENE_ID)){
            SCENE_ID = (String) SPUtils.get(CustomApplication.getInstance(), Constant.SCENE_ID, SCENE_ID);
        }

        return SCENE_ID;
    }

    public static void setSceneName(String sceneName){
        SCENE_NAME = sceneName;
        SPUtils.put(CustomApplication.getInstance(), Constant.SCENE_NAME, sceneName);
    }

    public static String getSceneName(){
        if(StrUtils.isNull(SCENE_NAME)){
            SCENE_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.SCENE_NAME, SCENE_NAME);
        }

        return SCENE_NAME;
    }

    public static void setCompanyName(String companyName){
        COMPANY_NAME = companyName;
        SPUtils.put(CustomApplication.getInstance(), Constant.COMPANY_NAME, companyName);
    }

    /**
     * Self-fallback again: an absent entry leaves COMPANY_NAME unchanged rather than replacing it
     * with a fixed default.
     */
    public static String getCompanyName(){
        if(StrUtils.isNull(COMPANY_NAME)){
            COMPANY_NAME = (String) SPUtils.get(CustomApplication.getInstance(), Constant.COMPANY_NAME, COMPANY_NAME);
        }
        return COMPANY_NAME;
    }

    public static String getTTFVersion() {
        if(StrUtils.isNull(TTF_VERSION)){
            TTF_VERSION = (String) SPUtils.get(CustomApplication.getInstance(), Constant.TTF_VERSION, TTF_VERSION);
        }

        return TTF_VERSION;
    }

    public static void setTTFVersion(String ttfVersion){
        TTF_VERSION = ttfVersion;
        SPUtils.put(CustomApplication.getInstance(), Constant.TTF_VERSION, ttfVersion);
    }

    /**
     * Reads the persisted flag on each call rather than the NETWORK_OK field. The null check
     * guards the unboxing cast, so a null result gives false.
     */
    public static boolean isNetworkOk() {
        Object obj = SPUtils.get(CustomApplication.getInstance(), Constant.NETWORK_OK, false);
        return obj != null ? (boolean) obj : false;
    }

    public static void setNetworkOk(boolean ok) {
        NETWORK_OK = ok;
        SPUtils.put(CustomApplication.getInstance(), Constant.NETWORK_OK, ok);
    }

    /**
     * Persists only; there is no in-memory copy, so getIsLogin always goes to storage.
     */
    public static void setIsLogin(boolean isLogin){
        SPUtils.put(CustomApplication.getInstance(), Constant.ISLOGIN, isLogin);
    }


    public static boolean getIsLogin(){
        boolean isLogin = false;
        // When the application instance is not available yet, storage is not touched and false is
        // returned.
        if (CustomApplication.getInstance() != null) {
            Object obj = SPUtils.get(CustomApplication.getInstance(), Constant.ISLOGIN, false);
            isLogin = obj != null ? (boolean) obj : false;
        }

        return isLogin;
    }

    /**
     * 是否是个性化用户登录
     */
    public static void setPerLogin(boolean isLogin){
        // Uses a literal key rather than a Constant entry; getPerLogin must use the identical
        // string, or it will read the default false.
        SPUtils.put(CustomApplication.getInstance(), "PER_LOGIN", isLogin);
    }

    /**
     * 是否是个性化用户登录
     */
    public static boolean getPerLogin(){
        boolean isLogin = false;
        if (CustomApplication.getInstance() != null) {
            Object obj = SPUtils.get(CustomApplication.getInstance(), "PER_LOGIN", false);
            isLogin = obj != null ? (boolean) obj : false;
        }

        return isLogin;
    }

    /**
     * 是否是代运营组织登录
     */
    public static void setIsSup(boolean isSup){
        // Also a literal key; getIsSup reads "IS_SUP" with the same spelling, and the two must
        // change together.
        SPUtils.put(CustomApplication.getInstance(), "IS_SUP", isSup);
    }

    /**
     * 是否是代运营组织登录
     */
    public static boolean getIsSup(){
        // The local is named isLogin but holds the IS_SUP flag; the same null guards as getIsLogin
        // apply.
        boolean isLogin = false;
        if (CustomApplication.getInstance() != null) {
            Object obj = SPUtils.get(CustomApplication.getInstance(), "IS_SUP", false);
            isLogin = obj != null ? (boolean) obj : false;
        }

        return isLogin;
    }

    /**
     * Returns the same reference that was stored, so changes made through it are seen by every
     * caller; it is null until setUserInfo runs in this process.
     */
    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the reference only; nothing is written to storage.
     */
    public static void setUserInfo(UserInfo userInfo) {
        AppConfig.userInfo = userInfo;
    }

}
