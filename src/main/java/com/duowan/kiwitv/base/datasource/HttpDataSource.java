/*
 * Sends WUP packets over HTTP with OkHttp and parses the reply into packets keyed by request id.
 * newCall wraps the packets and an optional address in an HttpCall. Its execute concatenates the
 * encoded packets into one POST body, resolves the address (falling back to the AddressFactory),
 * sends the request, unzips the body when needed and splits it into length-prefixed packets. Each
 * outcome becomes a ResponseCode. Failures other than request-building errors are reported to the
 * AddressFactory unless the call was cancelled.
 */
package com.duowan.kiwitv.base.datasource;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.duowan.jce.wup.WupPacket;
import com.duowan.lang.wup.Address;
import com.duowan.lang.wup.DataSource;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.WupProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class HttpDataSource implements DataSource {
    /**
     * Upper bound on the length of one response packet, header included: 2 * 1024 * 1024 = 2097152
     * bytes.
     */
    private static final int PACKET_MAX_LEN = 2 * 1024 * 1024;
    private static final String TAG = "HttpDataSource";
    // 处理请求的http客户端
    private OkHttpClient mOkHttpClient;
    // 地址工厂,提供请求地址,并接收请求失败的通知
    private AddressFactory mAddressFactory;

    public HttpDataSource(OkHttpClient okHttpClient, AddressFactory addressFactory) {
        mOkHttpClient = okHttpClient;
        mAddressFactory = addressFactory;
    }

    @Override
    public Call newCall(List<WupPacket> requestPacket, Address address) {
        return new HttpCall(mOkHttpClient, mAddressFactory, requestPacket, address);
    }

    /**
     * 协议列表非空时可用
     */
    @Override
    public boolean isActive(List<WupProtocol<?>> protocols) {
        // Availability depends only on the list holding at least one protocol.
        if (protocols == null || protocols.size() == 0) {
            return false;
        }
        return true;
    }

    private static class WupRequestBody extends RequestBody {
        public static final MediaType mediaType = MediaType.parse("application/multipart-formdata");
        private byte[] data;

        public WupRequestBody(List<WupPacket> requestPackets) {
            try {
                // Encodes every packet first to learn the total size, then copies the encodings
                // back to back in list order; e.g. encodings of 10 and 20 bytes give a 30-byte
                // body with the second starting at offset 10.
                int len = 0;
                List<byte[]> byteArrays = new ArrayList<byte[]>(requestPackets.size());
                for (WupPacket requestPacket : requestPackets) {
                    byte[] rawData = requestPacket.encode();
                    len += rawData.length;
                    byteArrays.add(rawData);
                }
                byte[] requestData = new byte[len];
                int currPos = 0;
                for (byte[] byteArray : byteArrays) {
                    System.arraycopy(byteArray, 0, requestData, currPos, byteArray.length);
                    currPos += byteArray.length;
                }
                data = requestData;
            } catch (Throwable t) {
                Log.e(TAG, "构建请求包异常", t);
            }
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(data);
        }

        @Override
        public long contentLength() throws IOException {
            // Falls back to the superclass length when encoding failed and no data was built.
            return data != null ? data.length : super.contentLength();
        }
    }

    private static class HttpCall implements Call {
        private volatile boolean mCancel = false;
        private Address mAddress;
        private OkHttpClient mOkHttpClient;
        private AddressFactory mAddressFactory;
        private List<WupPacket> mRequestPackets;
        private okhttp3.Call mCall;

        HttpCall(OkHttpClient okHttpClient, AddressFactory addressFactory, List<WupPacket> requestPackets, Address address) {
            mOkHttpClient = okHttpClient;
            mAddressFactory = addressFactory;
            mRequestPackets = requestPackets;
            mAddress = address;
        }

        @Override
        public DataSource.Result execute() {
            DataSource.Result result = new DataSource.Result();
            Throwable tmpTx = null;
            do {
                try {
                    Request.Builder builder = new Request.Builder();
                    RequestBody body = new WupRequestBody(mRequestPackets);
                    String url = null;
                    // A null address, or one with an empty address string, is replaced by one from
                    // the factory. The choice is stored in mAddress, so a later execute of the
                    // same call reuses it and onError reports it.
                    if (null == mAddress || TextUtils.isEmpty(mAddress.address)) {
                        mAddress = mAddressFactory != null ? mAddressFactory.getAddress() : null;
                    }
                    if (mAddress != null) {
                        url = mAddress.address;
                    }
                    if (TextUtils.isEmpty(url)) {
                        throw new NullPointerException("请求地址不能为空");
                    }
                    if (!url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    builder.addHeader("Content-Type", "application/multipart-formdata");
                    // Because Accept-Encoding is set by hand, OkHttp does not decompress the body
                    // itself, which is why gzip responses are unwrapped below.
                    builder.addHeader("Accept-Encoding", "gzip");
                    // The Host header is set only when the address carries one, so the URL can
                    // name one endpoint while the request declares another host.
                    if (null != mAddress && !TextUtils.isEmpty(mAddress.host)) {
                        builder.addHeader("Host", mAddress.host);
                    }
                    builder.url(url).post(body);
                    mCall = mOkHttpClient.newCall(builder.build());
                    // Checked after mCall is assigned, so a cancel that races with construction
                    // still stops the request; OkHttp's execute then throws and the result becomes
                    // ERR_UNKNOW.
                    if (mCancel) {
                        mCall.cancel();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    result.code = ResponseCode.ERR_BUILD;
                    // Build failures return at once and skip the AddressFactory notification
                    // below.
                    return result;
                }

                Response response = null;
                try {
                    response = mCall.execute();
                    if (response.isSuccessful()) {
                        InputStream is;
                        String encoding = response.header("Content-Encoding");
                        if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                            // gzip
                            is = new GZIPInputStream(response.body().byteStream());
                        } else {
                            // 默认
                            is = response.body().byteStream();
                        }
                        // Null means the body could not be split or decoded. An empty body gives
                        // an empty array and still counts as SUCCESS.
                        SparseArray<WupPacket> responsePackets = parseResponsePacket(is);
                        if (null == responsePackets) {
                            tmpTx = new PacketDecodeException();
                            result.code = ResponseCode.ERR_PARSE;
                        } else {
                            result.responsePackets = responsePackets;
                            result.code = ResponseCode.SUCCESS;
                        }
                    } else {
                        tmpTx = new HttpResponseCodeException(response.code());
                        result.code = ResponseCode.ERR_REQUEST;
                    }
                } catch (Exception e) {
                    result.code = ResponseCode.ERR_UNKNOW;
                    tmpTx = e;
                    e.printStackTrace();
                } finally {
                    // The body is closed on every path, parse errors included, which releases the
                    // connection.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            } while (false);

            // 通知地址工厂连接失败
            if (result.code != ResponseCode.SUCCESS) {
                // Cancelled calls are not reported, so a user cancel is not counted against the
                // address.
                if (mAddressFactory != null && !mCancel) {
                    mAddressFactory.onError(mAddress, tmpTx);
                }
            }
            return result;
        }

        @Override
        public boolean cancel() {
            // If cancel comes before execute has built mCall, only the flag is set and execute
            // cancels the call once it is built.
            mCancel = true;
            if (null != mCall) {
                mCall.cancel();
            }
            return true;
        }

        /**
         * Reads packets until the stream ends cleanly. Any malformed packet discards everything
         * parsed so far and returns null. When request ids repeat, the last packet is kept.
         */
        private SparseArray<WupPacket> parseResponsePacket(InputStream is) {
            if (null == is) {
                return null;
            }
            try {
                SparseArray<WupPacket> packets = new SparseArray<WupPacket>();
                // 临时存放包头部
                byte[] tmpByteArray = new byte[4];
                // 解包开始
                Exception excep = null;
                do {
                    // 获取包长
                    int readHeadFlag = 0;
                    int packetlen = 0;

                    // Builds a big-endian length from 4 bytes; e.g. 00 00 01 00 gives 256. A first
                    // byte of 0x80 or more makes the int negative, which the range check rejects.
                    for (int j = 0; j < 4; ++j) {
                        int b = is.read();
                        tmpByteArray[j] = (byte) b;
                        if (b != -1) {
                            packetlen |= (tmpByteArray[j] & 0xff) << (3 - j) * 8;
                        } else {
                            // 读第一个字节就得到-1，视为数据读完，直接返回且不报异常；
                            // 读包头过程中后续字节得到-1，视为头部不完整。
                            if (0 == j) {
                                readHeadFlag = 1;
                            } else {
                                readHeadFlag = -1;
                            }
                            break;
                        }
                    }
                    if (-1 == readHeadFlag || 1 == readHeadFlag) {
                        if (-1 == readHeadFlag) {
                            excep = new Exception("wup响应解包过程中，读取头部不完整");
                        }
                        break;
                    }

                    // 第一步,判断包长
                    if (packetlen <= 4 || packetlen > PACKET_MAX_LEN) {
                        excep = new Exception("wup响应包解包过程中，包长度异常" + packetlen);
                        break;
                    }
                    byte[] packetBytes = new byte[packetlen];
                    // 包长是头4和body，先组装头
                    for (int i1 = 0; i1 < 4; i1++) {
                        packetBytes[i1] = tmpByteArray[i1];
                    }
                    // 把剩余的读完为一包数据
                    int len = 4;
                    boolean readEnd = false;
                    // read may return fewer bytes than asked, so this loops until the buffer is
                    // full. Reaching the end of the stream first means the packet is truncated.
                    do {
                        // 读取包内容
                        int readLen = is.read(packetBytes, len, packetlen - len);
                        if (readLen == -1) {
                            readEnd = true;
                            break;
                        }
                        len += readLen;
                    } while (packetlen - len > 0);
                    if (readEnd) {
                        excep = new Exception("wup响应包解包过程中，读取包内容不完整");
                        break;
                    }
                    try {
                        WupPacket packet = new WupPacket();
                        // The whole packet, header included, is decoded with strings read as
                        // UTF-8.
                        packet.setEncodeName("UTF-8");
                        packet.decode(packetBytes);
                        packets.put(packet.getRequestId(), packet);
                    } catch (Throwable t) {
                        excep = new Exception("wup响应包解包过程中,解包异常" + t);
                        break;
                    }
                } while (true);
                if (null != excep) {
                    throw excep;
                }
                return packets;
            } catch (Throwable t) {
                Log.e(TAG, "解包异常", t);
            }

            return null;
        }
    }
}
