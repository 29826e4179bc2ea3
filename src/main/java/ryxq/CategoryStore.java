package ryxq;

/**
 * The category lists kept per page: the tv home pages' store (TVHomeDataManager).
 */
public class CategoryStore {

    public static TVHomeDataManager getInstance() {
        return TVHomeDataManager.getInstance();
    }
}
