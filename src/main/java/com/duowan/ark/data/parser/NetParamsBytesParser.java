/*
 * Converts between NetworkParams and their body bytes. decode returns the body of the params
 * passed in. encode builds an anonymous NetworkParams whose getBody returns the given bytes and
 * whose other methods call the template from the constructor at each call, so a new body is paired
 * with the template's request settings.
 */
package com.duowan.ark.data.parser;

import com.android.volley.Request;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.NetworkParams;

import java.util.Map;

public class NetParamsBytesParser<Rsp> extends Parser<NetworkParams<Rsp>, byte[]> {

    /**
     * Template read at call time, not copied at encode time, so later changes to it show through
     * wrappers already returned.
     */
    private NetworkParams<Rsp> mNetworkParams;

    public NetParamsBytesParser(NetworkParams<Rsp> params) {
        mNetworkParams = params;
    }

    @Override
    public byte[] decode(NetworkParams<Rsp> netParams) throws ParseException {
        // Reads the argument's body, not the template's; a round trip decode(encode(b)) returns
        // the same array b.
        return netParams.getBody();
    }

    @Override
    public NetworkParams<Rsp> encode(final byte[] bytes) throws ParseException {
        // The bytes array is captured by reference, so changing its contents afterwards changes
        // the body that the wrapper reports.
        return new NetworkParams<Rsp>() {
            @Override
            public long getCacheExpireTimeMillis() {
                return mNetworkParams.getCacheExpireTimeMillis();
            }

            @Override
            public long getCacheRefreshTimeMillis() {
                return mNetworkParams.getCacheRefreshTimeMillis();
            }

            @Override
            public int getTimeout() {
                return mNetworkParams.getTimeout();
            }

            @Override
            public int getTimeoutIncrement() {
                return mNetworkParams.getTimeoutIncrement();
            }

            @Override
            public void updateCurrentRetryTimes(int currentRetryTimes) {
                // Retry counts reported through the wrapper go to the template, so all wrappers
                // built by this parser share one retry target.
                mNetworkParams.updateCurrentRetryTimes(currentRetryTimes);
            }

            @Override
            public int getMaxRetryTimes() {
                return mNetworkParams.getMaxRetryTimes();
            }

            @Override
            public int getBackoffMultiplier() {
                return mNetworkParams.getBackoffMultiplier();
            }

            @Override
            public String getUrl() {
                return mNetworkParams.getUrl();
            }

            @Override
            public Map<String, String> getHeaders() {
                return mNetworkParams.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                return mNetworkParams.getBodyContentType();
            }

            @Override
            public Map<String, String> getParams() {
                return mNetworkParams.getParams();
            }

            @Override
            public byte[] getBody() {
                // The only method that does not delegate; the template's own body is ignored by
                // this wrapper.
                return bytes;
            }

            @Override
            public Request.Priority getPriority() {
                return mNetworkParams.getPriority();
            }

            @Override
            public int getMethod() {
                return mNetworkParams.getMethod();
            }

            @Override
            public String getCacheKey() {
                // The key is the template's, so wrappers with different bodies report the same
                // cache key.
                return mNetworkParams.getCacheKey();
            }

            @Override
            public boolean testDataEnabled() {
                return mNetworkParams.testDataEnabled();
            }

            @Override
            public String testDataFolderPath() {
                return mNetworkParams.testDataFolderPath();
            }

            @Override
            public String testDataFileName() {
                return mNetworkParams.testDataFileName();
            }

            @Override
            public Class<? extends Rsp> getResponseType() {
                return mNetworkParams.getResponseType();
            }

            @Override
            public boolean shouldUseCustomCache() {
                return mNetworkParams.shouldUseCustomCache();
            }

            @Override
            public String getCacheDir() {
                return mNetworkParams.getCacheDir();
            }
        };
    }
}
