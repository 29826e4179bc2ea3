package ryxq;

/**
 * A prop as the props grid shows it: its id and name (implemented by Prop).
 */
public interface PropInfo {
    int getId();

    String getName();
}
