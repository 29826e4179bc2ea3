package ryxq;

/**
 * The category lists kept per page: the tv home pages' store (TVHomeDataManager).
 */
public class CategoryCache {

    public static TVHomeDataManager getInstance() {
        return TVHomeDataManager.getInstance();
    }
}
