package ryxq;

/**
 * Marks a class stored as a database row.
 */
public interface DbEntity {
}
