package ryxq;

/**
 * Marks a class whose fields are saved and restored as a whole.
 */
public interface Persistable {
}
