/*
 * Reads a text file into a single string and writes a string over a file; both methods catch
 * IOException and print its stack trace instead of throwing it.
 */
package com.duowan.monitor.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    public static String fileToString(File file) {
        StringBuilder contentBuilder = new StringBuilder();
        if (file.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String sCurrentLine;
                while ((sCurrentLine = br.readLine()) != null) {
                    // Lines are joined with no separator, so a file holding "a" and "b" on two
                    // lines yields "ab".
                    contentBuilder.append(sCurrentLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contentBuilder.toString();
    }

    public static File stringToFile(File file, String content) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter opens without append, so any earlier content of the file is replaced.
            try (FileWriter fileWriter = new FileWriter(file)) {
                fileWriter.write(content);
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(file.getAbsolutePath());
        return file;
    }
}
