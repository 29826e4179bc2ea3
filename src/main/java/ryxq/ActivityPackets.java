/*
 * Holds the bodies of the activity transmit protocol. Each request extends TransmitReq, so its
 * anti-code bytes come first and subclasses push their own fields after super.marshall. Responses
 * start with a uint32 result code. Each unmarshall pops fields in the order its marshall pushes
 * them.
 */
package ryxq;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.Unpack;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamic activities' proxy-transmit packets: requests carry the anti-code the SDK computed
 * for them; fields are packed little-endian (unsigned ints, length-prefixed bytes and texts).
 */
public class ActivityPackets {
    /**
     * Writes a uint16 length, then each byte as a uint8, and writes null as length 0. For example,
     * bytes {1, -1} become length 2, then 1 and 255; the mask turns the signed -1 into 255.
     */
    static void pushBytes(Pack pack, byte[] bytes) {
        byte[] b = bytes == null ? new byte[0] : bytes;
        pack.push(new Uint16(b.length));
        for (byte x : b) {
            pack.push(new Uint8(x & 0xff));
        }
    }

    /** A request sent through the transmit service, with its anti-code. */
    public static class TransmitReq implements Marshallable {
        public byte[] antiCode;

        @Override
        public void marshall(Pack pack) {
            pushBytes(pack, antiCode);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            antiCode = unpack.popBytes();
        }
    }

    /** Asks for an anti-code. */
    public static class AntiCodeReq extends TransmitReq {
    }

    public static class AntiCodeResp implements Marshallable {
        public ProtoUtils resCode = new ProtoUtils(0);
        public byte[] antiCodeData;

        @Override
        public void marshall(Pack pack) {
            pack.push(resCode);
            pushBytes(pack, antiCodeData);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // The result code is read as a uint32 and rewrapped in a ProtoUtils.
            resCode = new ProtoUtils(unpack.popUint32().toLong());
            antiCodeData = unpack.popBytes();
        }
    }

    /** The app is ready: asks for the tasks of these ids. */
    public static class ReadyLaunchReq extends TransmitReq {
        public List<ProtoUtils> ids = new ArrayList<ProtoUtils>();

        @Override
        public void marshall(Pack pack) {
            super.marshall(pack);
            // The id count goes first, then each id; unmarshall reads the count back as a uint32
            // and pops that many ids.
            pack.push(new ProtoUtils(ids.size()));
            for (ProtoUtils id : ids) {
                pack.push(id);
            }
        }

        @Override
        public void unmarshall(Unpack unpack) {
            super.unmarshall(unpack);
            // Cleared before filling, so a reused object does not keep ids from an earlier packet.
            ids.clear();
            int n = unpack.popUint32().toInt();
            for (int i = 0; i < n; i++) {
                ids.add(new ProtoUtils(unpack.popUint32().toLong()));
            }
        }
    }

    /** A task was done (in the channel of speakerUid, 0: none). */
    public static class TaskFinishedReq extends TransmitReq {
        public ProtoUtils speakerUid = new ProtoUtils(0);
        public String taskJson;

        @Override
        public void marshall(Pack pack) {
            // Order on the wire is anti-code, speaker uid, then task JSON; unmarshall reads in the
            // same order.
            super.marshall(pack);
            pack.push(speakerUid);
            pack.push(taskJson);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            super.unmarshall(unpack);
            speakerUid = new ProtoUtils(unpack.popUint32().toLong());
            taskJson = unpack.popString();
        }
    }

    /** The app's tasks, as JSON. */
    public static class TasksResp implements Marshallable {
        public ProtoUtils resCode = new ProtoUtils(0);
        public String tasks;

        @Override
        public void marshall(Pack pack) {
            pack.push(resCode);
            pack.push(tasks);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            resCode = new ProtoUtils(unpack.popUint32().toLong());
            tasks = unpack.popString();
        }
    }
}
