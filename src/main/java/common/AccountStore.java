package common;

import android.content.Context;

import com.duowan.sdk.model.Account;

/**
 * ryxq.AccountStore under the older package, with the sign-in module's account calls.
 */
public class AccountStore extends ryxq.AccountStore {

    public static void saveAccounts(Context context, Account... accounts) {
        save(context, accounts);
    }

    /** Hands the records of an older table to the callback (on the main thread). */
    public static <T> void migrateOldAccounts(Context context, Class<T> oldType, QueryCallback<T> callback) {
        query(context, oldType, callback);
    }

    @SafeVarargs
    public static <T> void deleteOldAccounts(Context context, T... oldAccounts) {
        delete(context, oldAccounts);
    }
}
