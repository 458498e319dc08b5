/*
 * Constant strings that name client-side failures (JSON parsing, no network) and server error
 * codes. Server codes appear as "code_" followed by the server's number, so callers can match a
 * prefixed error string against these fields.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public class ErrorType {

    public final static String GSON_ERROR = "gson_error";

    //网络未连接
    public final static String NET_ERROR = "net_error";

    //下面是返回错误的code
    public final static String NOT_AUTH_TOKEN_VER = "code_1201";
    /**
     * Same "code_" prefix scheme as the constant above it, so any of these can be compared with
     * one string equality check.
     */
    public final static String NOT_CREATE_GAME_VER = "code_2001";
    public final static String NOT_USERID_NULL_VER = "code_1301";
    //通知accessToken非法
    public final static String ACCESS_TOKEN_ILLEGAL = "code_502";

    //通知已经达到好友申请上限
    public final static String APPLY_FRIEND_SELF_CEILING = "code_1103";
    public final static String APPLY_FRIEND_OTHER_CEILING = "code_1102";

    public final static String ON_Spare_Code1 = "code_9901";

    public static final String ON_Spare_Code2 = "code_9902";
    public static final String ON_Spare_Code3  = "code_9903";

    public final static String SERVER_ONLINE_MARK_FORBADE = "code_3000";

    /**
     * Holds the same string as SERVER_ONLINE_MARK_FORBADE, so an equality check against either
     * constant matches both.
     */
    public static final String ON_LIKER_HOMEOWNER_ERROR = "code_3000";

}
