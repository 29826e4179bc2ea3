package com.duowan.ark.util.pack;

/** A protocol structure that writes itself to a Pack and reads itself from an Unpack. */
public interface Marshallable extends ryxq.ProtoMessage {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
