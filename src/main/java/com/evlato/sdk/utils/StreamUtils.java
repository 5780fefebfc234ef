/*
 * Reads a whole input stream into one String, line by line, and closes the reader and the stream
 * whether reading succeeds or fails.
 */
package com.evlato.sdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

    /**
     * 输入流转换为字符串
     *
     * @param is
     * @return
     */
    public static String readStreamToString(InputStream is) throws IOException {
        // Decodes with the default charset, and readLine drops each line's own terminator.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();


        String line;
        try {
            while ((line = br.readLine()) != null) {
                // Every line, the last included, gets a \n, so "a\r\nb" becomes "a\nb\n" and an
                // empty stream gives an empty string.
                sb.append(line).append("\n");
            }
            br.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Partial text is not the content: the caller's request fails.
            throw e;
        } finally {
            // Runs on success and failure alike, and closing again after the early close has no
            // effect.
            try {
                br.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
