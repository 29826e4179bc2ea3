package common;

import com.duowan.biz.CompatModule;
import com.duowan.sdk.def.Tables;

import java.util.List;

/**
 * Hands each account of the older accounts table to CompatModule to move into the new one.
 */
public class AccountMigrationCallback implements ryxq.AccountStore.QueryCallback<Tables.UserAccount> {
    private final CompatModule mModule;

    public AccountMigrationCallback(CompatModule module) {
        mModule = module;
    }

    @Override
    public void onQueryResult(List<Tables.UserAccount> items) {
        for (Tables.UserAccount ua : items) {
            mModule.syncOldAccount(ua);
        }
    }
}
