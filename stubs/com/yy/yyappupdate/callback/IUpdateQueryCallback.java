// A stand-in for the app-update SDK (its update server cannot be had): the answer to an update query (200 with a response, or an error code).
package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.response.UpdateQueryResponse;

public interface IUpdateQueryCallback {
    void onQueryResult(int code, UpdateQueryResponse response);
}
