/*
 * Collects named parts and encodes them as a multipart/form-data body. Parts are written in the
 * order they were appended: a boundary line, the part's headers, a blank line, the raw bytes, then
 * a line break. A closing boundary ends the body. The caller supplies the boundary at encoding
 * time, so the same data can be encoded with any boundary.
 */
package com.melvonix.android.framework.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates a single instance of multipart/form-data in an HTTP Request.
 */

public class MultipartFormData {

    public final static String DATA = "data";
    public final static String FILENAME = "fileName";
    public final static String MIMETYPE = "mimeType";

    /**
     * Keeps append order, which the map alone does not. A name appended twice is listed twice
     * while the map holds only its latest part, so that part is written twice but counted once by
     * size.
     */
    private final ArrayList<String> mPartNames = new ArrayList<String>();
    private final Map<String, Map<String, Object>> mFormPartsMap = new HashMap<String, Map<String, Object>>();

    // ////////////////////////////
    // Constructor methods
    // ////////////////////////////

    public MultipartFormData() {
    }

    // ////////////////////////////
    // Public methods
    // ////////////////////////////

    public MultipartFormData appendPartWithData(byte[] data, String name,
                                                String fileName, String mimeType) {
        mPartNames.add(name);

        // FILENAME and MIMETYPE are always stored here, even with null values, so the containsKey
        // checks treat this as a file part.
        Map<String, Object> formPartMap = new HashMap<String, Object>();
        formPartMap.put(DATA, data);
        formPartMap.put(FILENAME, fileName);
        formPartMap.put(MIMETYPE, mimeType);

        mFormPartsMap.put(name, formPartMap);

        return this;
    }

    public MultipartFormData appendPartWithData(byte[] data, String name) {
        mPartNames.add(name);

        // Only DATA is stored, so this part gets no filename, Content-Type or Content-Length
        // header.
        Map<String, Object> formPartMap = new HashMap<String, Object>();
        formPartMap.put(DATA, data);

        mFormPartsMap.put(name, formPartMap);

        return this;
    }

    /**
     * Counts distinct part names, not calls to append.
     */
    public int size() {
        return mFormPartsMap.size();
    }

    public byte[] getEncodedParts(String partBoundary) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {

            for (String name : mPartNames) {
                Map<String, Object> formPartsMap = mFormPartsMap.get(name);

                // String.getBytes() here encodes the header text with the platform default
                // charset.
                byteArrayOutputStream.write(String.format("--%s\r\n", partBoundary).getBytes());
                String headerString = getPartHeaderString(name);
                if (headerString != null) {
                    byteArrayOutputStream.write(String.format("%s\r\n", headerString).getBytes());
                }
                String contentString = getPartContentTypeString(name);
                if (contentString != null) {
                    byteArrayOutputStream.write(String.format("%s\r\n", contentString)
                            .getBytes());
                }
                // Content-Length is written only for parts added with a file name.
                if (formPartsMap.containsKey(FILENAME)) {
                    String contentLengthString = getPartContentLengthString(name);
                    if (contentLengthString != null) {
                        byteArrayOutputStream.write(
                                String.format("%s\r\n", contentLengthString).getBytes()
                        );
                    }
                }
                byteArrayOutputStream.write("\r\n".getBytes());
                byteArrayOutputStream.write((byte[]) formPartsMap.get(DATA));
                byteArrayOutputStream.write("\r\n".getBytes());
            }

            // The closing delimiter has two trailing hyphens; boundary "abc" ends the body with
            // "--abc--" and a line break.
            byteArrayOutputStream.write(String.format("--%s--\r\n", partBoundary).getBytes());

        } catch (IOException e) {
            // Do nothing
        }

        return byteArrayOutputStream.toByteArray();
    }

    // ////////////////////////////
    // Private methods
    // ////////////////////////////

    private String getPartHeaderString(String name) {
        Map<String, Object> formPartMap = mFormPartsMap.get(name);
        if (formPartMap == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder("Content-Disposition: form-data;");
        // With no filename the header ends in a semicolon, as in: Content-Disposition: form-data;
        // name="photo";
        stringBuilder.append(String.format(" name=\"%s\";", name));
        if (formPartMap.containsKey(FILENAME)) {
            stringBuilder.append(String.format(" filename=\"%s\"", formPartMap.get(FILENAME)));
        }

        return stringBuilder.toString();
    }

    private String getPartContentTypeString(String name) {
        Map<String, Object> formPartMap = mFormPartsMap.get(name);
        if (formPartMap == null) {
            return null;
        }

        if (!formPartMap.containsKey(MIMETYPE)) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The charset suffix is added to every MIME type, so "image/png" gives "Content-Type:
        // image/png; charset=utf-8".
        stringBuilder.append(String.format("Content-Type: %s; charset=utf-8", formPartMap.get(MIMETYPE)));

        return stringBuilder.toString();
    }

    private String getPartContentLengthString(String name) {
        Map<String, Object> formPartMap = mFormPartsMap.get(name);
        if (formPartMap == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Uses the byte length of the part's data, so 1024 bytes gives "Content-Length: 1024".
        stringBuilder.append(String.format("Content-Length: %d", ((byte[]) formPartMap.get(DATA)).length));

        return stringBuilder.toString();
    }
}
