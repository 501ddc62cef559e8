/*
 * Collects text fields and files under their names and serialises them as one multipart/form-data
 * body, with a random boundary fixed per instance. All text parts come before all file parts,
 * whatever order the puts came in. Each file is read from disk every time getBody runs.
 */
package com.calnovia.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Text fields and files of a multipart/form-data body, written in the order they were put.
 */
public class MultipartRequestParams {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String LINE_END = "\r\n";

    private final Map<String, String> textParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    /**
     * Made once per instance so that getContentType and getBody name the same boundary. The dashes
     * of the UUID are removed, giving four dashes followed by 32 hex digits.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    /**
     * A null key or value is dropped quietly; putting a key again replaces its value but keeps its
     * first position.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            textParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * The whole body; a file that cannot be read fails the build.
     */
    public byte[] getBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : textParams.entrySet()) {
            // A field with name a and value 1 becomes the boundary line, its Content-Disposition
            // line, its Content-Type line, a blank line, then 1 and a line end.
            write(out, "--" + boundary + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
            write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
            write(out, entry.getValue() + LINE_END);
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            write(out, "--" + boundary + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
            write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            write(out, LINE_END);
        }
        // The closing boundary carries two trailing dashes, which mark the end of the body.
        write(out, "--" + boundary + "--" + LINE_END);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
