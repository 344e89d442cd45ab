/*
 * Groups shared string keys and integer tags as static final constants: request and response
 * parameter names, preference keys, a cache folder path and message tags. Nothing here is
 * computed. Constant primitives and strings are inlined into the classes that use them, so a
 * changed value only takes effect in classes that are recompiled.
 */
package cn.melvaro.p2psearch.utils;

public class CommandConstants {

    /**
     * Same text as RESULT_RESPONSE_PARAM, so one key "data" serves both uses.
     */
    public static final String PARAM = "data";

    public static final String NETWORD_PARAM = "network_type";

    public static final String PHONE_MODEL_PARAM = "phone_model";

    public static final String PLATFORMTYPE_PARAM = "platform";

    public static final String PLATFORMTYPE_ANDROID = "android";

    public static final String OS_VERSION_PARAM = "os_version";

    public static final String APP_VERSION_PARAM = "app_version";

    public static final String USERINFO_PARAM = "client_id";

    public static final String USERNAME_PARAM = "username";

    public static final String PASSWORD_PARAM = "password";

    public static final String MONEY_PARAM = "money";

    public static final String HS_TYPE_PARAM = "flag";

    public static final String MESSAGE_RESPONSE_PARAM = "message";

    public static final String RESULT_RESPONSE_PARAM = "data";

    /**
     * getUpdate in MainActivity reads this same key text "status" as a literal rather than through
     * this constant.
     */
    public static final String STATUS_RESPONSE_PARAM = "status";

    /**
     * The key text is "phone", whatever the constant name suggests.
     */
    public static final String REGISTER_EMAIL_PARAM = "phone";

    /**
     * Same text as CODE_PARAM.
     */
    public static final String REGISTER_INVITE_PARAM = "code";

    public static final String PASSWORD_SMS_PARAM = "sms_code";

    /**
     * Same text as CHANGE_NEW_PARAM.
     */
    public static final String PASSWORD_NEW_PARAM = "new_password";

    public static final String SESSION_TOKEN = "session_token";

    public static final String BORROW_STATUS_PARAM = "borrow_status";

    public static final String BORROW_MORTAGE_PARAM = "has_mortgage";

    public static final String BORROW_CITY_PARAM = "city";

    public static final String BORROW_GENDER_PARAM = "gender";

    public static final String BORROW_CONTACT_PARAM = "contact";

    public static final String BORROW_PROVINCE_PARAM = "province";

    public static final String BORROW_DURATION_PARAM = "borrow_duration";

    public static final String BORROW_TYPE_PARAM = "borrow_type";

    public static final String OAUTH_UID_PARAM = "uid";

    public static final String OAUTH_TOKEN_PARAM = "access_token";

    public static final String APP_CHANNEL = "channel";

    public static final String CODE_PARAM = "code";

    public static final String AMOUNT_PARAM = "amount";

    public static final String REPAYMENT_TYPE_PARAM = "repayment_type";

    public static final String ID_PARAM = "id";

    /**
     * Same text as HELP_PAGE_NO_PARAM.
     */
    public static final String PAGE_PARAM = "page_no";

    public static final String URL_PARAM = "url";

    public static final String KEY_PRE_INIT = "isInit";

    public static final String KEY_PRE_ZIPCODE = "zipCode";

    /**
     * Starts with a slash, so appending it to a directory path gives a subfolder without adding a
     * separator.
     */
    public static final String CACHE_FILE = "/btp2p";

    /**
     * The three tags 999, 998 and 997 are distinct, so a handler can tell them apart.
     */
    public static final int TAG_INIT = 999;

    public static final int TAG_DOWN_ZIP_OK = 998;

    public static final int TAG_DOWN_ZIP_ERROR = 997;

    public static final String PRE_KEY_USER = "USER";

    public static final String HELP_TYPE_PARAM = "type_id";

    public static final String HELP_CATEGORY_PARAM = "parent_id";

    public static final String HELP_PAGE_NO_PARAM = "page_no";

    public static final String HELP_ART_PARAM = "art_id";

    public static final String PIN_PARAM = "pin";

    public static final String CHANGE_IDCARD = "idCard";

    public static final String CHANGE_NEW_PARAM = "new_password";

    public static final String CHANGE_OLD_PARAM = "old_password";

    public static final String PHONE_PARAM = "telephone";

    public static final String VCODE_PARAM = "vcode";

    public static final String WITHDRAW_BANK_PARAM = "bank_id";

    public static final String WITHDRAW_CODE_PARAM = "smscode";

    public static final String WITHDRAW_PASSWORD_PARAM = "pwd";

    public static final String NAME_PARAM = "name";

    public static final String SERVICE_PARAM = "service_provider";

    /**
     * Starts with a slash, so it is a path suffix to append to a base address.
     */
    public static final String UpdateApplication = "/updateApplication";

    public static final String APP_SIGN = "sign";


}
