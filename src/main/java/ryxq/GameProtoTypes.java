package ryxq;

/**
 * Parameter types of the game modules' interfaces (E_Interface_Game).
 */
public class GameProtoTypes {
    public static final Class<?>[] QUERY_LIVE_INFO_PARAM_TYPES = {Long.class, Long.class};
    /** uri, packet class, receiver, receiver's method */
    public static final Class<?>[] REG_PROTO_PARAM_TYPES = {Integer.class, Class.class, Object.class, String.class};
    /** as REG_PROTO, and whether the receiver is called on the main thread */
    public static final Class<?>[] REG_PROTO_EX_PARAM_TYPES = {Integer.class, Class.class, Object.class, String.class, Boolean.class};
    /** service type, uri, packet */
    public static final Class<?>[] SEND_PROTO_PARAM_TYPES = {Integer.class, Integer.class, Object.class};
    public static final Class<?>[] BET_PARAM_TYPES = {Integer.class, Long.class};
    public static final Class<?>[] CONTINUE_BET_PARAM_TYPES = {Integer.class};
    public static final Class<?>[] QUERY_REMAIN_BEAN_PARAM_TYPES = {};
    public static final Class<?>[] GAMBLING_DATA_PARAM_TYPES = {Integer.class};
    public static final Class<?>[] GAMBLING_QUERY_PARAM_TYPES = {};
    public static final Class<?>[] CLIENT_BASE_ITEM_PARAM_TYPES = {Object.class};
    public static final Class<?>[] SEND_CARD_ITEM_PARAM_TYPES = {Boolean.class, Integer.class, Integer.class, String.class};
    public static final Class<?>[] SEND_CARD_ITEM_BY_UID_PARAM_TYPES = {Boolean.class, Integer.class, Integer.class, String.class, Long.class};
    public static final Class<?>[] CONFIRM_SEND_CARD_ITEM_PARAM_TYPES = {Boolean.class};
    public static final Class<?>[] SET_PAY_TYPE_PARAM_TYPES = {Integer.class};
}
