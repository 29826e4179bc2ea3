package ryxq;

/**
 * A prop as the older props payment code reads it (implemented by Prop).
 */
public interface PropsInfo {
    String getName();
}
