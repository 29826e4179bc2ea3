package ryxq;

import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The accounts saved on the device, newest sign-in first, into the history and manager panels;
 * on a first load it also picks the panel: status when signed in, history when accounts are
 * saved, the login form otherwise.
 */
public class LastAccountCallback implements AccountStore.QueryCallback<Account> {
    private final TVTabMyRecordFragment mFragment;
    private final boolean mSelectTab;

    public LastAccountCallback(TVTabMyRecordFragment fragment, boolean selectTab) {
        mFragment = fragment;
        mSelectTab = selectTab;
    }

    @Override
    public void onQueryResult(List<Account> items) {
        if (mFragment.getActivity() == null) {
            return;
        }
        List<Account> accounts = items == null ? new ArrayList<Account>() : new ArrayList<Account>(items);
        Collections.sort(accounts, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                return a.lastLoginTime == b.lastLoginTime ? 0 : a.lastLoginTime > b.lastLoginTime ? -1 : 1;
            }
        });
        mFragment.mHistoryFragment.updateHistoryView(accounts);
        if (!accounts.isEmpty()) {
            mFragment.mManagerFragment.updateManagerView(accounts);
        }
        if (mSelectTab) {
            if (YY.isLoggedIn()) {
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_STATUS);
            } else if (!accounts.isEmpty()) {
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_HISTORY);
            } else {
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_DEFAULT);
            }
        }
    }
}
