package ryxq;

/**
 * A record parsed from a server's JSON answer.
 */
public interface JsonBean {
}
