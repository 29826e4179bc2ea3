/*
 * Contract for an HTTP status: its numeric code and its description text.
 */
package com.dallevex.cast.http.response;

public interface IStatus {
    int getRequestStatus();

    String getDescription();
}
