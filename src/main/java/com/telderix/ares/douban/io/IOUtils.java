/*
 * Stream helpers that read the whole input into memory. toByteArray copies in 8 KB chunks and
 * closes the input at the end. The toString overloads build on it and default to UTF-8.
 */
package com.telderix.ares.douban.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class IOUtils {

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        // Closing here means the caller hands over ownership of the stream and must not read it
        // again.
        input.close();
        return output.toByteArray();
    }

    public static String toString(InputStream input) throws IOException {
        return toString(input, "UTF-8");
    }

    public static String toString(InputStream input, String encoding) throws IOException {
        return new String(toByteArray(input), encoding);
    }

    public static InputStream toInputStream(String input) {
        return new ByteArrayInputStream(input.getBytes(Charset.forName("UTF-8")));
    }
}
