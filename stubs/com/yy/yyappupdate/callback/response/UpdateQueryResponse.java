// A stand-in for the app-update SDK (its update server cannot be had): an update query's answer, its update note.
package com.yy.yyappupdate.callback.response;

public class UpdateQueryResponse {
    private final String mUpdateNote;

    public UpdateQueryResponse(String updateNote) {
        mUpdateNote = updateNote;
    }

    public String getUpdateNote() {
        return mUpdateNote;
    }
}
