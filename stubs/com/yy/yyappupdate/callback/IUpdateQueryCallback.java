// A stand-in for the app-update SDK (its update server cannot be had): the answer to an update query; a code other than 200 is a failure.
package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.response.UpdateQueryResponse;

public interface IUpdateQueryCallback {
    void onQueryResult(int code, UpdateQueryResponse response);
}
