package ryxq;

/**
 * A game protocol reply as GameEnumConstant reads it: its result code.
 */
public interface GameResponseProto {
    int getCode();
}
