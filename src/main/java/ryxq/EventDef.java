package ryxq;

/**
 * An app-level event (com.duowan.ark.def.Event): its argument types and the bindings of
 * receivers' methods to it.
 */
public interface EventDef {
    Class<?>[] getParamTypes();

    void bind(EventBinding binding);

    void bindOnce(EventBinding binding);
}
