/*
 * Holds the app's shared constants in one place: string keys that identify stored or passed values
 * such as session, user, store and location data, numeric app and result codes, date-time patterns
 * and a fixed list of app market package names. There is no logic here; other code reads these
 * fields by name. Changing a key's string value therefore changes which entry every reader and
 * writer uses.
 */
package com.telderix.bolt.base;

import java.util.Arrays;
import java.util.List;

/**
 * 常量池
 */

public class Constant {
    /**
     * A static final int is a compile-time constant, so callers in other classes get the number
     * copied in when they compile, and a change here needs those callers rebuilt.
     */
    public static final int TIME_OUT = 20000;

    /**
     * The string values here often differ from the constant names in case or wording. Look entries
     * up through the constant, not by guessing the string from its name.
     */
    public static final String HOMEPAGE_PROFILE = "homepageprofile";
    public static final String MULTISTORE = "multistore";//新开关多门店
    public static final String ISSUP = "IS_SUP";
    public static final String STORE_PAGE = "storepage";//当前用户是否命中灰度匹配规则
    public static final String PERLOGIN = "PER_LOGIN";
    public static final String Employee_share = "employeeShare";


    /**
     * This field and most keys below are declared without final, so they are not compile-time
     * constants. Readers get the field's value at run time instead of an inlined copy.
     */
    public static String SCENE_B_NAME = "KEY_SCENE_B_NAME";//企业百名称
    public static final int PAGE_SIZE = 50;
    public static final int DEFAULT_MAP_RADIUS_C = 3000;
    public static String SUP_ID = "KEY_SUP_ID";//企业id
    public static String CHILD_ROUTE = "Child_Route";//子路由名称
    public static String NAME = "KEY_NAME";
    public static String ADMIN_ID = "ADMIN_ID";//用户id
    public static String ENV_ID = "ENV_ID";//环境id
    public static String TICKET_ID = "TICKET_ID";//ticket
    public static String STORE_ID = "STORE_ID";//门店ID
    public static String STORE_NAME = "STORE_NAME";//门店名称
    public static String E_ID = "E_ID";//员工ID
    public static String WS_URL = "WS_URL";//webscoket
    public static String LNG = "LNG";//经度
    /**
     * The field name and the key string differ. The key actually written and read is SP_ADDRESS.
     */
    public static String ASSRESS = "SP_ADDRESS";//地址
    public static String LAT = "LAT";//纬度
    public static String USER_AGENT = "USERAGENT";//UA
    public static String IMAGE_URL = "IMAGE_URL";//IMAGE_URL
    public static String ADMIN_NAME = "ADMIN_NAME";
    public static String OPT_ID = "OPT_ID";//操作人ID
    public static String OPT_NAME = "OPT_NAME";//操作人name
    public static String HEAD_URL = "HEAD_URL";//操作人头像url
    public static String COMPANY_NAME = "companyName";
    public static String THEME_COLOR = "THEME_COLOR";// 主题色
    public static String TTF_VERSION = "TTF_VERSION";
    public static String LIFECYCLE = "lifecycle";//lifecycle
    public static String TIME_EXPIRED = "time_expired";//失效时间
    public static String ISLOGIN = "ISLOGIN";//判断登陆
    public static String NETWORK_OK = "NETWORK_OK";
    public static String TOKEN = "TOKEN";
    /**
     * The value is sp_send_location, which is not the same text as the constant's name.
     */
    public static final String SP_SEND_LOCATING = "sp_send_location";
    public static String SESSION_ID = "SESSION_ID";
    public static String SCENE_ID = "SCENE_ID";//业务ID
    public static String SCENE_NAME = "SCENE_NAME";//业务name
    public static String USER_ID = "USER_ID";//用户ID
    /**
     * This is a separate key from ROLE_ID further down ("spRoleId" versus "ROLE_ID"), so the two
     * are not interchangeable.
     */
    public static final String SP_ROLE_ID = "spRoleId";
    public static String D_USER_ID = "D_USER_ID";//设备ID
    public static String USER_NAME = "USER_NAME";//用户NAME
    public static String REAL_NAME = "REAL_NAME";//用户真实姓名
    public static String EMAIL = "EMAIL";//用户邮箱
    public static String DEPARTMENT = "DEPARTMENT";//用户部门
    public static String DEPARTMENT_ID = "DEPARTMENT_ID";//用户部门id
    public static String ROLE_NAME = "ROLE_NAME";//用户角色
    public static String ROLE_B_NAME = "ROLE_B_NAME";//角色标识
    public static String ROLE_ID = "ROLE_ID";//用户角色ID
    public static String UMENG_TOKEN = "UMENG_TOKEN";//用户友盟
    public static String LEVEL_ID = "LEVEL_ID";//用户等级ID
    public static String USER_OBJ = "USER_OBJ";//用户信息json
    public static String ENCRYPT_PWD = "ENCRYPT_PWD";//加密密码
    public static String AVATAR_PATH = "AVATAR_PATH";//用户头像路径

    public static final String HARDWARE_LOGIN_SIGN = "key_hardware_login_sign"; // 是否第一次使用带硬件账号登录

    /**
     * This is a role code value, not a storage key. It is the string "3", so compare it with
     * String.equals against a string, not with an int.
     */
    public static String USER_TYPE_E = "3";//企业员工角色
    /**
     * Keys are matched by exact string, including the mixed case in this value.
     */
    public static String MODEL_NAV = "MODel_NAV";
    public static String LOGIN_BY_TRIAL = "LOGIN_BY_TRIAL";//我的登陆方式，试用或者关闭
    /**
     * These keys are distinct from LAT and LNG above ("KEY_LAST_LAT" versus "LAT"), so the last
     * position and the current position are stored apart.
     */
    public static String LAST_LAT = "KEY_LAST_LAT";
    public static String LAST_LNG = "KEY_LAST_LNG";

    public static String ALWALS_FINISH = "ALWALS_FINISH";//当禁止后台活动设置为不保留活动可用


    /**
     * Senders and receivers of this action must use exactly this dotted string.
     */
    public static String ACTION_PAY_REFRESH = "action.pay_refresh";//收款完成刷新
    /**
     * The numeric app ids are not contiguous; 4 to 6, 8 and 11 to 13 have no entry here, so code
     * should not assume a range. Only static final constants are declared, so they are reached as
     * Constant.APPID.X without an instance of the inner class.
     */
    public class APPID {
            public static final int ADMINAPP = 1;//管理后台
            public static final int YUNSHOUYIN = 2;//云收银
            public static final int YUNDINGHUO = 3;//定货管理
            public static final int SHANGMI = 7;//商米
            public static final int PAD = 9;// Pad
            public static final int CUSTOM_YUNDINGHUO = 10;// 定制云定货
        public static final int YUNXIAODIAN = 14;//云小店
        }

    //前台操作返回码
    public class Status {
        public static final int FAILED = -1;
        public static final int SUCCESS = 1;
        public static final int ERROR_SIGN_FAILED = -3; //签名验证失败
        public static final int ERROR_AUTH_FAILED = -2;//权限错误
        public static final int ERROR_REQUSET_BODY_FAILED = -4; //逻辑错误
        public static final int ERROR_REQUEST_METHOD_FAILED = -5; //请求接口错误
        public static final int ERROR_METHOD_VERSION_LOW = -6; //接口版本过低
        /**
         * This code sits apart from the small -1 to -6 range used by the other errors.
         */
        public static final int ERROR_LIVE_NO_PERMISSION = -101;//创建直播间权限不足
    }

    /**
     * 直播相关
     */
    public class Live {
        public static final String API_KEY = "YOUR_LIVE_API_KEY"; //直播使用的API_KEY
    }

    /**
     * A static nested holder of preference key strings. Three of them name entries that hold web
     * view addresses, according to their comments.
     */
    public static class GuideVisibilityKey {
        public static final String KNOW_WHAT_NEW_VERSION = "know_what_new_in_version"; // 最新版本消息
        public static final String SERVER_ADMIN_URL = "server_url_admin"; // webview加载的地址
        public static final String SERVER_SSO_URL = "server_sso_admin"; // webview加载的地址
        public static final String SERVER_URL_DATA = "server_url_data"; // webview加载的地址
        public static final String VERSION_NAME = "key_version_name"; // 版本名
    }

    /**
     * Intent中需要传递的key
     */
    public static class IntentValue {
        public static final String STORE_BEAN = "store_bean"; // 默认店铺对象
        public static final String SWITCH_BUSINESS = "switch_business"; // 是否切换到0业务
        public static final String SWITCH_STORE = "switch_store"; // 是否切换店铺
        public static final String DEFAULT_TAB = "default_tab"; // 默认Tab
        public static final String UPDATE_FORCE = "update_force"; // 是否强制更新
        public static final String UPDATE_MESSAGE = "update_message"; // 升级说明
        public static final String SCAN_CODE_URL = "scan_code_url"; // 扫码地址
        public static final String CSP_MESSAGE_NOTIFICATION = "notification_csp_message";// CPS消息推送
        public static final String WORK_NOT_REFRESH = "work_not_refresh"; // 工作页是否不刷新数据
        public static final String AUTH_REQ_CODE = "auth_request_code"; // 页面跳转请求码
    }

    /**
     * Patterns in SimpleDateFormat letter syntax. Day gives a four-digit year, month and day
     * joined by dots. Time uses HH, a 24-hour hour, followed by minutes and seconds.
     */
    public static class TimeFormat {
        public static final String Day = "yyyy.MM.dd";
        public static final String Time = "HH:mm:ss";
    }

    /**
     * 时间显示格式：2017-02-28 16:29
     */
    public static final String TIME_FORMAT_NO_SEC = "yyyy-MM-dd HH:mm";

    /**
     * 时间显示格式：2017-02-28 16：29：30
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 市场 包名
     */
    public static final List<String> marketList =
            Arrays.asList(
                    "com.wandoujia.phoenix2",
                    "com.qihoo.appstore",
                    "com.tencent.android.qqdownloader",
                    "com.xiaomi.market",
                    "com.baidu.appsearch",
                    "com.huawei.appmarket",
                    "com.oppo.market",
                    "com.dragon.android.pandaspace",
                    "com.hiapk.marketpho",
                    "com.lenovo.leos.appstore",
                    "com.sec.android.app.samsungapps",
                    "com.bbk.appstore",
                    "com.android.vending");
}
