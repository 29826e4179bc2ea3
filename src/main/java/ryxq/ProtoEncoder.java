package ryxq;

import com.duowan.ark.util.pack.Pack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Frames a proxy-transmit packet: a header of the whole length (uint32), the uri (uint32) and the
 * result code 200 (uint16), then the packet's fields; little-endian.
 */
public class ProtoEncoder {
    public static final int HEADER_SIZE = 10;
    public static final int RES_OK = 200;
    private final int mUri;
    private final ProtoMessage mMessage;
    private ByteBuffer mBuffer;
    private int mBodySize;

    public ProtoEncoder(int uri, ProtoMessage message) {
        mUri = uri;
        mMessage = message;
    }

    public void encode() {
        Pack pack = new Pack();
        mMessage.marshall(pack);
        byte[] body = pack.toBytes();
        mBodySize = body.length;
        mBuffer = ByteBuffer.allocate(HEADER_SIZE + mBodySize).order(ByteOrder.LITTLE_ENDIAN);
        mBuffer.putInt(HEADER_SIZE + mBodySize).putInt(mUri).putShort((short) RES_OK).put(body);
    }

    public int getHeaderSize() {
        return HEADER_SIZE;
    }

    public int getBodySize() {
        return mBodySize;
    }

    public ByteBuffer getBuffer() {
        return mBuffer;
    }
}
