package common;

/**
 * ryxq.ProtoChannelFactory under the older package.
 */
public class ProtoChannelFactory extends ryxq.ProtoChannelFactory {
}
