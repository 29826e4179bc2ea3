/*
 * HTTP statuses the server sends, each with its numeric code and reason phrase.
 */
package com.dallevex.cast.http.response;

public enum Status implements IStatus {
    OK(200, "OK"), BAD_REQUEST(400, "Bad Request"), NOT_FOUND(404, "Not Found"),
    METHOD_NOT_ALLOWED(405, "Method Not Allowed"), INTERNAL_ERROR(500, "Internal Server Error");

    private final int mStatus;
    private final String mDescription;

    Status(int status, String description) {
        mStatus = status;
        mDescription = description;
    }

    @Override
    public int getRequestStatus() {
        return mStatus;
    }

    @Override
    public String getDescription() {
        // Gives the status-line form, e.g. "404 Not Found", which Response.send writes after
        // HTTP/1.1.
        return mStatus + " " + mDescription;
    }
}
