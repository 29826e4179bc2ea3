/*
 * Bundles several UniPacketFunction requests into one POST and splits the reply back among them.
 * The constructor points each sub-function at a private FakeHttpTransporter, whose read only
 * records a listener. execute runs the merged call and then each sub-function, so each one
 * registers its listener. encodeBody tags each sub-packet with its array index as request id and
 * joins the encoded packets. onReadResponse cuts the reply into length-prefixed packets and files
 * each one by request id, and onResponse hands slot i to sub-function i through the fake
 * transporter, which calls and then forgets that listener.
 */
package com.duowan.ark.http.v2.wup;

import com.android.volley.Request;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.ArrayUtils;
import com.duowan.ark.util.KLog;
import com.duowan.jce.wup.UniPacket;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于合并多个请求
 * 
 */
public abstract class MergeUniPacketFunction extends HttpFunction<ServiceResponse[]> {

    /**
     * Order matters: index i is both the request id sent by encodeBody and the slot whose response
     * onResponse routes back to this function.
     */
    private UniPacketFunction<?, ?>[] mFunctions;
    private FakeHttpTransporter mFakeHttpTransporter = new FakeHttpTransporter();

    public MergeUniPacketFunction(UniPacketFunction<?, ?>... functions) {
        mFunctions = functions;
        for (UniPacketFunction<?, ?> function : functions) {
            // Redirects the sub-function so that its execute records a listener in the fake
            // transporter instead of going through a real transport.
            function.setFunctionExecutor(mFakeHttpTransporter);
        }
    }

    @Override
    public void execute() {
        super.execute();
        // Each sub-function runs only to register its listener; notifyData drops any result sent
        // to a function that has no listener registered.
        for (HttpFunction<?> function : mFunctions) {
            function.execute();
        }
    }

    @Override
    public void onResponse(ServiceResponse[] response, Transporter<?, ?> sender) {
        super.onResponse(response, sender);
        // response[i] belongs to mFunctions[i] because onReadResponse placed each packet by the
        // request id that encodeBody set from that index.
        for (int i = 0; i < response.length; i++) {
            mFakeHttpTransporter.notifyData(mFunctions[i], new HttpResult(response[i]), sender);
        }
    }

    @Override
    public void onResponse(ServiceResponse[] response, boolean fromCache) {
    }

    @Override
    public void onProducerEvent(int stepKey) {
        super.onProducerEvent(stepKey);
    }

    @Override
    public String getBodyContentType() {
        return "application/multipart-formdata";
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getCacheKey() {
        return MergeUniPacketFunction.class.getSimpleName();
    }

    @Override
    public Class<? extends ServiceResponse[]> getResponseType() {
        return ServiceResponse[].class;
    }

    @Override
    protected ServiceResponse[] onReadResponse(NetworkResult response) throws DataException {
        byte[] allData = response.mRsp.data;
        ByteBuffer byteBuffer = ByteBuffer.wrap(allData);
        // Slots are indexed by request id; a slot whose id never appears in the reply stays null.
        ServiceResponse[] rspArray = new ServiceResponse[mFunctions.length];
        while (byteBuffer.hasRemaining()) {
            byteBuffer.mark();
            if (byteBuffer.remaining() < 4) {
                throw new ParseException(new IllegalArgumentException(
                        "truncated packet length, remaining = " + byteBuffer.remaining()));
            }
            int intLength = byteBuffer.getInt();
            // The length is only peeked: reset rewinds to the mark, so the copied packet keeps its
            // own 4-byte big-endian prefix, which means the length counts itself. Example: with 30
            // bytes remaining and a prefix of 12, bytes 0 to 11 are copied and the next prefix is
            // read at offset 12.
            byteBuffer.reset();
            if (intLength < 4 || intLength > byteBuffer.remaining()) {
                throw new ParseException(new IllegalArgumentException(
                        "invalid packet length " + intLength + ", remaining = " + byteBuffer.remaining()));
            }
            byte[] singleData = new byte[intLength];
            byteBuffer.get(singleData);
            UniPacket uniPacket = new UniPacket();
            uniPacket.decode(singleData);
            int position = uniPacket.getRequestId();
            // Rejects ids outside 0 to count-1; a duplicate id replaces the earlier packet in that
            // slot.
            if (position < 0 || position >= rspArray.length) {
                throw new ParseException(new IllegalArgumentException(
                        "invalid request id " + position + ", count = " + rspArray.length));
            }
            ServiceResponse serviceResponse = new ServiceResponse(singleData, uniPacket);
            rspArray[position] = serviceResponse;
            KLog.info(MergeUniPacketFunction.class.getSimpleName(),
                    "position %d resturned, size = %d", position, singleData.length);
        }
        return rspArray;
    }

    @Override
    protected byte[] encodeBody() {
        byte[][] allData = new byte[mFunctions.length][];
        int totalLength = 0;
        if (mFunctions.length > 0) {
            int i = 0;
            for (; i < mFunctions.length; i++) {
                UniPacket uniPacket = mFunctions[i].getUniPacketBody();
                // Overwrites whatever id parseRequestToUniPacket assigned, so the reply can be
                // matched back by index.
                uniPacket.setRequestId(i);
                byte[] singleData = uniPacket.encode();
                totalLength += singleData.length;
                allData[i] = singleData;
            }
        }
        // Sized to the sum of all encoded packet lengths; with no sub-functions the body is empty.
        byte[] resultData = new byte[totalLength];
        ArrayUtils.union(resultData, allData);

        return resultData;
    }

    private static class FakeHttpTransporter extends HttpTransporter {

        private Map<HttpParams, TransportRequestListener<HttpResult>> mMap =
                new HashMap<>();

        @Override
        public void read(HttpParams httpParams, TransportRequestListener<HttpResult> listener) {
            // Nothing is sent; the listener waits here until notifyData or cancel removes it.
            mMap.put(httpParams, listener);
        }

        public void notifyData(HttpParams httpParams, HttpResult httpResult, Transporter<?, ?> transporter) {
            TransportRequestListener<HttpResult> listener = mMap.get(httpParams);
            if (null != listener) {
                try {
                    // A DataException thrown by the listener's own handling becomes an onError
                    // call on the same listener.
                    mMap.get(httpParams).onResponse(httpResult, transporter);
                } catch (DataException e) {
                    mMap.get(httpParams).onError(e, transporter);
                }
                // Removing the entry afterwards means each listener gets at most one result.
                mMap.remove(httpParams);
            }
        }

        @Override
        public boolean cancel(HttpParams httpParams) {
            // Returns true only when a listener was still pending, and that listener is told it
            // was cancelled.
            TransportRequestListener<HttpResult> listener = mMap.remove(httpParams);
            if (null != listener) {
                listener.onCancelled();
                return true;
            }
            return false;
        }
    }
}
