package com.duowan.ark.httpd;

/** Service key of the debug HTTP server module. */
public interface IHTTPDModule {
}
