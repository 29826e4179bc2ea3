// A stand-in for the app-update SDK (its update server cannot be had): an update the server offers.
package com.yy.yyappupdate.callback.response;

public class UpdateQueryResponse {
    private String mUpdateNote;

    public String getUpdateNote() {
        return mUpdateNote;
    }
}
