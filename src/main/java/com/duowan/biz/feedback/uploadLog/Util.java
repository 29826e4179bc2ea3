/*
 * Computes a file's MD5 as a lowercase hex string by streaming it through a DigestInputStream in
 * 256 KB chunks, so the whole file is never held in memory. encryptFileMD5 reads the file to its
 * end and hands the finished digest bytes to bytesToHexString.
 */
package com.duowan.biz.feedback.uploadLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    public static String encryptFileMD5(File file) {
        final int READ_BUF_SIZE = 256 * 1024;
        MessageDigest md5Digest;
        FileInputStream fis = null;
        DigestInputStream dis = null;
        // Stays empty unless every step succeeds, so a missing file, a read error or a missing MD5
        // provider all give callers an empty string.
        String strMD5 = "";
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, md5Digest);
            byte[] buffer = new byte[READ_BUF_SIZE];
            while (dis.read(buffer) > 0) {
                // reading through the stream updates the digest
            }
            md5Digest = dis.getMessageDigest();
            byte[] result = md5Digest.digest();
            strMD5 = bytesToHexString(result);
        } catch (IOException | NoSuchAlgorithmException e) {
            // on failure an empty string is returned
        } finally {
            // Closing the digest stream also closes fis, so fis is closed a second time below.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return strMD5;
    }

    public static String bytesToHexString(byte[] b) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        if (b != null) {
            for (int i = 0; i < b.length; ++i) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps a zero-padded
                // pair. For example, byte 0x0A gives 0x10A, then "10a", then "0a". A negative byte
                // such as -1 is first masked to 255, giving "1ff" and then "ff".
                result.append(Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1));
            }
        }
        return result.toString();
    }
}
