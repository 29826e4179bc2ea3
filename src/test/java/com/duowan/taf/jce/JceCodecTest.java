/*
 * Writes the app's JCE structs and raw values with JceOutputStream, then reads them back with
 * JceInputStream by tag. The tests cover round trips, skipping of tags the reader doesn't ask for,
 * defaults and exceptions for absent tags, and the width chosen for numbers. Each JceInputStream
 * moves forward only, so the tests build a fresh stream whenever they need to read from the start
 * again.
 */
package com.duowan.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.GetTopVideoListRsp;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SlotAd;
import com.duowan.HUYA.VideoChannel;
import com.dallevex.taf.jce.JceDecodeException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** The JCE codec as the app's structs use it. */
public class JceCodecTest {

    /**
     * Serialises any struct through its own writeTo into a new stream and returns the bytes.
     */
    private static byte[] bytes(JceStruct s) {
        JceOutputStream os = new JceOutputStream();
        s.writeTo(os);
        return os.toByteArray();
    }

    @Test
    public void structWithNestedListsMapAndStructRoundTrips() {
        GetTopVideoListRsp rsp = new GetTopVideoListRsp();
        MomentInfo m = new MomentInfo();
        // Nine billion is outside the int range, so the long must survive in its widest form.
        m.lMomId = 9000000000L;
        m.sTitle = "标题 title";
        m.iFavorCount = -3;
        rsp.vVideoList = new ArrayList<>(Collections.singletonList(m));
        VideoChannel ch = new VideoChannel();
        ch.sChannelName = "games";
        rsp.vChannels = new ArrayList<>(Collections.singletonList(ch));
        rsp.iLeftFlag = 1;
        CornerMark mark = new CornerMark();
        mark.sText = "HOT";
        mark.iPos = 2;
        rsp.mpCornerMarks = new HashMap<>();
        rsp.mpCornerMarks.put(5L, new ArrayList<>(Collections.singletonList(mark)));
        rsp.tSlotAd = new SlotAd();
        rsp.tSlotAd.setId(77);

        GetTopVideoListRsp back = new GetTopVideoListRsp();
        back.readFrom(new JceInputStream(bytes(rsp)));
        // Relies on the struct's equals to compare every field, including the nested lists, map
        // and struct.
        assertEquals(rsp, back);
        assertEquals("HOT", back.mpCornerMarks.get(5L).get(0).sText);
        assertEquals(9000000000L, back.vVideoList.get(0).lMomId);

        // absent optional tags: defaults of the reader
        GetTopVideoListRsp sparse = new GetTopVideoListRsp();
        sparse.iLeftFlag = 4;
        GetTopVideoListRsp read = new GetTopVideoListRsp();
        read.readFrom(new JceInputStream(bytes(sparse)));
        assertNull(read.vVideoList);
        assertNull(read.tSlotAd);
        assertEquals(4, read.iLeftFlag);
        // With required set to false, a read of tag 9 or 10 that the bytes don't supply returns
        // the default passed in rather than throwing.
        JceInputStream in = new JceInputStream(bytes(sparse));
        assertEquals(-8, in.read(-8, 9, false));
        assertEquals("dflt", in.read("dflt", 10, false));
    }

    @Test
    public void unknownTagsOfEveryKindAreSkipped() {
        // One value of each kind is written under tags 0 to 6 and a plain int under tag 20; none
        // of them is a struct field.
        JceOutputStream os = new JceOutputStream();
        os.write(Arrays.asList("a", "b"), 0);
        os.write(Collections.singletonMap(1, "x"), 1);
        os.write(new byte[]{1, 2, 3}, 2);
        SlotAd ad = new SlotAd();
        ad.setId(5);
        os.write(ad, 3);
        char[] big = new char[300];
        Arrays.fill(big, 'z');
        os.write(new String(big), 4);                    // STRING4
        os.write(1.5d, 5);
        os.write(12345678901L, 6);
        os.write(-2, 20);                                // tag >= 15: two-byte head
        JceInputStream in = new JceInputStream(os.toByteArray());
        // Reading tag 20 first forces the reader to skip every earlier tag, whatever its kind.
        assertEquals(-2, in.read(0, 20, true));
        in = new JceInputStream(os.toByteArray());
        // A fresh stream: reading tag 6 and then tag 20 shows reads in rising tag order work one
        // after another.
        assertEquals(12345678901L, in.read(0L, 6, true));
        assertEquals(-2, in.read(0, 20, true));
        // Tag 21 is past the end of the data, so the optional read returns its default, 7.
        assertEquals(7, in.read(7, 21, false));
    }

    @Test(expected = JceDecodeException.class)
    public void absentRequiredTagThrows() {
        // Empty input with a required tag raises JceDecodeException instead of returning the
        // default 0.
        new JceInputStream(new byte[0]).read(0, 0, true);
    }

    @Test
    public void numbersTakeTheSmallestWidthAndKeepSign() {
        long[] values = {0, -1, 127, -128, 128, -32768, 32768, Integer.MIN_VALUE, Integer.MAX_VALUE + 1L, Long.MIN_VALUE};
        // Widths in bytes, head included. For example, 0 takes 1, -1 takes 2 with one value byte,
        // 128 takes 3, 32768 takes 5, and Integer.MAX_VALUE + 1 takes 9.
        int[] sizes = {1, 2, 2, 2, 3, 3, 5, 5, 9, 9};
        for (int i = 0; i < values.length; i++) {
            JceOutputStream os = new JceOutputStream();
            os.write(values[i], 1);
            assertEquals("size of " + values[i], sizes[i], os.toByteArray().length);
            // Each value is read back as a long from the same tag, whichever width it was written
            // in.
            assertEquals(values[i], new JceInputStream(os.toByteArray()).read(0L, 1, true));
        }
        JceOutputStream os = new JceOutputStream();
        os.write((short) -300, 0);
        os.write(-0.25f, 1);
        // A short written under tag 0 reads back as an int with its sign kept.
        assertEquals(-300, new JceInputStream(os.toByteArray()).read(0, 0, true));
        assertEquals(-0.25f, new JceInputStream(os.toByteArray()).read(0f, 1, true), 0f);
    }

    @Test
    public void emptyAndLongStringsRoundTrip() {
        // 256 characters need at least 256 bytes in any encoding, more than a one-byte length can
        // hold, so the long-string form is exercised.
        char[] big = new char[256];
        Arrays.fill(big, '中');
        String longStr = new String(big);
        JceOutputStream os = new JceOutputStream();
        os.write("", 0);
        os.write(longStr, 1);
        byte[] data = os.toByteArray();
        // The empty string is still written, as two bytes, rather than being left out.
        assertArrayEquals(new byte[]{0x06, 0x00}, Arrays.copyOf(data, 2));
        JceInputStream in = new JceInputStream(data);
        assertEquals("", in.read("x", 0, true));
        assertEquals(longStr, in.readString(1, true));
        // Tag 2 was never written, so the optional string read gives null.
        assertNull(new JceInputStream(data).readString(2, false));
    }
}
