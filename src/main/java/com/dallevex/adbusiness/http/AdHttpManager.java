/*
 * Performs blocking HTTP GET and POST requests over HttpURLConnection and returns the response
 * body as a string, or the redirect target in one GET mode. Every request builds its connection
 * through createConnect and reads the body through readConnectResponse, which decodes it as UTF-8.
 * The listener sendGet overloads run the throwing private sendGet and pass its result or exception
 * to IAdHttpListener. openUrlGet and sendPost instead swallow failures and return null. GET
 * requests make at most two attempts per call, and sendPost makes one. Every timeout comes from
 * the shared static fields below.
 */
package com.dallevex.adbusiness.http;

import android.text.TextUtils;

import com.dallevex.adbusiness.toolbox.AdBaseException;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class AdHttpManager {

    private static String TAG = AdHttpManager.class.getSimpleName();

    /**
     * Connect and read timeouts, in milliseconds. They are public and not final, so a change made
     * by any caller applies to every later request.
     */
    public static int REQUEST_TIMEOUT = 5 * 1000;// 5s
    public static int SO_TIMEOUT = 5 * 1000; // =read===5s
    /**
     * This longer pair is chosen only when a caller passes isTimeoutLonger as true; sendPost
     * always uses the short pair.
     */
    public static int REQUEST_TIMEOUT_LONG = 10 * 1000;// 10s
    public static int SO_TIMEOUT_LONG = 10 * 1000;  // =read==10s

    public static void sendGet(String url, Map<String, String> params,
                               boolean isGdtOpenurl, IAdHttpListener listener) {
        // Delegates with the short 5 s timeouts.
        sendGet(url, params, false, isGdtOpenurl, listener);
    }

    /**
     * On success the listener gets the full URL with the encoded params. Any failure reaches
     * onError; exceptions other than AdBaseException are also printed.
     */
    public static void sendGet(String url, Map<String, String> params,
                               boolean isTimeoutLonger, boolean isGdtOpenurl,
                               IAdHttpListener listener) {
        String response;
        try {
            response = sendGet(url, params, isTimeoutLonger, isGdtOpenurl);
            if (listener != null) {
                // The URL reported on success is rebuilt with getRealUrl rather than read from the
                // connection. In GDT mode, response is the Location header value, which is null if
                // the 302 carries no such header.
                listener.onSuccess(getRealUrl(url,params), response);
            }
        } catch (AdBaseException e) {
            if (listener != null) {
                listener.onError(e.getReqUrl(),e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(getRealUrl(url, params), e.getMessage());
            }
        }
    }

    private static String getRealUrl(String url, Map<String, String> params){
        if (TextUtils.isEmpty(url)){
            return "";
        }else {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (params != null && params.size() > 0) {
                if (url.lastIndexOf("?") != -1) {
                    sb.append("&").append(AdStringUtil.encodeUrl(params));
                } else {
                    sb.append("?").append(AdStringUtil.encodeUrl(params));
                }
            }
            return sb.toString();
        }
    }

    /**
     * Makes up to two attempts. status starts at 1 and each failed attempt increments it, so the
     * second failure raises status to 3 and throws instead of looping again. A normal return
     * therefore always follows a break on success. For example, two HTTP 500 replies take status
     * to 2 and then 3, ending in an AdBaseException reading "http error code :500".
     */
    private static String sendGet(String url, Map<String, String> params, boolean isTimeoutLonger, boolean isGdtOpenurl) throws AdBaseException {
        String response = null;
        int status = 1;
        String reqUrl = url;
        while (status < 3) {
            String reponseStr = null;
            HttpURLConnection conn = null;
            try {
                // reqUrl is set before connecting so that every exception below reports the full
                // URL with params, not the bare url.
                reqUrl = getRealUrl(url,params);
                AdLogUtil.i(TAG, "request url : " + reqUrl);
                conn = createConnect(reqUrl);
                conn.setDoInput(true);
                if (isTimeoutLonger) {
                    // 超时时间加长
                    conn.setConnectTimeout(REQUEST_TIMEOUT_LONG);
                    conn.setReadTimeout(SO_TIMEOUT_LONG);
                } else {
                    conn.setConnectTimeout(REQUEST_TIMEOUT);
                    conn.setReadTimeout(SO_TIMEOUT);
                }
                conn.setRequestProperty("accept", "*/*");
                // Redirects are turned off so that a 302 reaches getResponseCode instead of being
                // followed; GDT mode depends on seeing it.
                conn.setInstanceFollowRedirects(false);
                conn.connect();

                int httpStatus = conn.getResponseCode();
                // In GDT mode the only success is a 302, whose Location header is returned in
                // place of a body. Any other code, 200 included, counts as a failed attempt.
                if (isGdtOpenurl) {
                    // gdt openurl 的302需要特殊处理
                    if (httpStatus == HttpURLConnection.HTTP_MOVED_TEMP) {
                        reponseStr = conn.getHeaderField("Location");
                        response = reponseStr;
                        AdLogUtil.i(TAG, "gdt 302 redirectUrl : " + reponseStr);
                        break;
                    } else {
                        status++;
                        if (status >= 3) {
                            throw new AdBaseException(reqUrl, "gdt openurl exception statuscode: " + httpStatus);
                        }
                    }
                } else {
                    // Only 200 counts as success. Other 2xx codes and 3xx redirects, which are not
                    // followed here, use up an attempt.
                    if (httpStatus == HttpURLConnection.HTTP_OK) {
                        // 请求成功
                        reponseStr = readConnectResponse(conn.getInputStream());
                        response = reponseStr;
                        break;
                    } else {
                        status++;
                        if (status >= 3) {
                            throw new AdBaseException(reqUrl, "http error code :" + httpStatus);
                        }
                    }
                }
            } catch (IOException e) {
                AdLogUtil.e(TAG, "HttpException:" + AdLogUtil.getStackTraceString(e));
                status++;
                if (status >= 3) {
                    throw new AdBaseException(reqUrl, AdLogUtil.getStackTraceString(e));
                }
            } finally {
                // Each attempt disconnects its own connection, whether it succeeded, failed or
                // broke out of the loop.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (RuntimeException e) {
                        AdLogUtil.e(TAG, "sendGet" + AdLogUtil.getStackTraceString(e));
                    }
                }
            }
        }
        return response;
    }

    public static String openUrlGet(String url, Map<String, String> params) {
        return openUrlGet(url, params, false);
    }

    /**
     * Two attempts as in sendGet, but failures are only logged and null is returned instead of
     * throwing. Params are joined with "&" or "?" as in getRealUrl, and redirects are followed.
     */
    public static String openUrlGet(String url, Map<String, String> params, boolean isTimeoutLonger) {
        String response = null;
        // Uses the same two-attempt counter as sendGet, but the catch takes every Exception,
        // including the AdBaseException thrown for a non-200 code. Any failure is therefore
        // retried once, and a second failure just ends the loop with response still null.
        int status = 1;
        while (status < 3) {
            HttpURLConnection conn = null;
            String reponseStr = null;
            try {
                // Unlike getRealUrl, an empty url is not short-circuited here; createConnect
                // rejects it, and the catch counts that as a failed attempt.
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                if (params != null && params.size() > 0) {
                    sb.append(url.lastIndexOf("?") != -1 ? "&" : "?").append(AdStringUtil.encodeUrl(params));
                }
                AdLogUtil.i(TAG, "openUrlGet request url : " + sb.toString());
                conn = createConnect(sb.toString());
                conn.setDoInput(true);
                if (isTimeoutLonger) {
                    // 超时时间加长
                    conn.setConnectTimeout(REQUEST_TIMEOUT_LONG);
                    conn.setReadTimeout(SO_TIMEOUT_LONG);
                } else {
                    conn.setConnectTimeout(REQUEST_TIMEOUT);
                    conn.setReadTimeout(SO_TIMEOUT);
                }
                conn.setRequestProperty("accept", "*/*");
                conn.connect();

                int httpStatus = conn.getResponseCode();
                if (httpStatus == HttpURLConnection.HTTP_OK) {
                    // 请求成功
                    reponseStr = readConnectResponse(conn.getInputStream());
                    response = reponseStr;
                    break;
                } else {
                    // 其他异常
                    throw new AdBaseException("http error code :" + httpStatus);
                }
            } catch (Exception e) {
                AdLogUtil.e(TAG, "openUrlGet-Exception:" + AdLogUtil.getStackTraceString(e));
                status++;
                if (status >= 3) {
                    break;
                }
            } finally {
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (RuntimeException e) {
                        AdLogUtil.e(TAG, "openUrlGet" + AdLogUtil.getStackTraceString(e));
                    }
                }
            }
        }
        return response;
    }


    /**
     * Makes a single attempt with the short timeouts. Any failure, including a non-200 code, is
     * logged and null is returned. The body is the toString() of AdStringUtil.getRequestData for
     * the params.
     */
    public static String sendPost(String url, Map<String, String> params) {
        String response = null;
        HttpURLConnection conn = null;

        try {
            conn = createConnect(url);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(REQUEST_TIMEOUT);
            conn.setReadTimeout(SO_TIMEOUT);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.connect();
            // The body is written after connect() and closed before getResponseCode(), which sends
            // the request and waits for the status line.
            DataOutputStream dataOut = new DataOutputStream(conn.getOutputStream());
            byte[] data = AdStringUtil.getRequestData(params, "UTF-8").toString().getBytes();
            dataOut.write(data);
            dataOut.flush();
            dataOut.close();
            int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                response = readConnectResponse(conn.getInputStream());
                AdLogUtil.i(TAG, "sendPost result : " + response);
            } else {
                throw new AdBaseException("http error code :" + statusCode);
            }
        } catch (Exception e) {
            AdLogUtil.e(TAG, "sendPost-Exception:" + AdLogUtil.getStackTraceString(e));
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (RuntimeException e) {
                    AdLogUtil.e(TAG, "sendPost" + AdLogUtil.getStackTraceString(e));
                }
            }
        }
        return response;
    }

    private static HttpURLConnection createConnect(String address) throws AdBaseException {
        HttpURLConnection conn = null;
        if (TextUtils.isEmpty(address) || !(address.startsWith("http://") || address.startsWith("https://"))) {
            throw new AdBaseException("非法url请求");
        }
        try {
            URL url = new URL(address);
            String protocal = url.getProtocol();
            if (protocal.equals("http")) {
                conn = (HttpURLConnection) url.openConnection();
            } else if (protocal.equals("https")) {
                //需要对https证书进行校验
                HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                conn = httpsConn;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Reads the stream line by line and concatenates the lines, so line terminators are dropped: a
     * body of "a\nb" comes back as "ab".
     */
    private static String readConnectResponse(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String strLine = "";
        try {
            br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((strLine = br.readLine()) != null) {
                sb.append(strLine);
            }
        } catch (IOException e) {
            AdLogUtil.e(TAG, "convertStreamToString" + AdLogUtil.getStackTraceString(e));
            // 出现异常，数据不完整，清空数据，抛出异常
            sb.delete(0, sb.length());
            // Because AdBaseException is unchecked, in sendGet this ends the request with no
            // second attempt, while openUrlGet and sendPost catch and log it.
            throw new AdBaseException(e);
        } finally {
            try {
                // The raw stream is closed before the reader. An IOException from the first close
                // skips the second.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                AdLogUtil.e(TAG, "convertStreamToString" + AdLogUtil.getStackTraceString(e));
            }
        }
        return sb.toString();
    }
}
