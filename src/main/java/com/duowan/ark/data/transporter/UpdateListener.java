/*
 * Callback reporting whether an update succeeded, failed with a DataException, or was cancelled.
 */
package com.duowan.ark.data.transporter;

import com.duowan.ark.data.exception.DataException;

public interface UpdateListener {
    void onUpdateSucceed();

    void onUpdateError(DataException error);

    void onUpdateCancelled();
}
