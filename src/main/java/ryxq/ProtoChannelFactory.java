package ryxq;

/**
 * Parameter types of the older module interfaces (E_Interface_Game, E_Interface_Biz,
 * E_Property_Biz): what ModuleCenter calls each interface method with.
 */
public class ProtoChannelFactory {
    public static final Class<?>[] NO_PARAMS = {};
    public static final Class<?>[] DEFAULT_PARAM_TYPES = NO_PARAMS;
    public static final Class<?>[] SINGLE_VALUE_PARAMS = {Object.class};
    public static final Class<?>[] DATA_PARAMS = {Object.class};
    public static final Class<?>[] EVENT_PARAMS = {Object.class};
    public static final Class<?>[] USER_LOGIN_PARAMS = {Boolean.class};
    public static final Class<?>[] PASSWORD_PARAMS = {String.class, String.class};
    public static final Class<?>[] REGISTER_PARAMS = {Object.class, String.class};
    public static final Class<?>[] RUNNABLE_PARAMS = {Runnable.class};
    public static final Class<?>[] DELAYED_RUNNABLE_PARAMS = {Runnable.class, Long.class};
    public static final Class<?>[] CARD_PARAM_TYPES = {Integer.class};
    public static final Class<?>[] REGISTER_PARAM_TYPES = {Integer.class};
    public static final Class<?>[] ACT_REG_PARAM_TYPES = {Integer.class, Boolean.class, Integer.class};
}
