package ryxq;

/**
 * A server's JSON answer; valid tells whether it can be used (by default: always).
 */
public class BaseResponse {
    public boolean valid() {
        return true;
    }
}
