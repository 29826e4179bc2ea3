package common;

/**
 * The hard-decode choice (ryxq.DecodeSetting) under the name the channel page's switch imports.
 */
public class DecodeSettings extends ryxq.DecodeSetting {
}
