package com.duowan.ark.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeSilent(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
