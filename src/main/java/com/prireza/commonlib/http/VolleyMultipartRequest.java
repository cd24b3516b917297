/*
 * Builds a multipart/form-data body in memory. getParams() supplies text fields and the
 * overridable getByteData() supplies file parts, each part opened by the same per-request
 * boundary. getBodyContentType advertises that boundary, and getBody, called by Volley when it
 * sends the request, writes every part and then the closing delimiter. The reply is not decoded:
 * parseNetworkResponse passes the NetworkResponse through unchanged with cache headers attached,
 * and deliverResponse hands it to the listener.
 */
package com.prireza.commonlib.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data request: the entries of getParams() go as text fields and those of
 * getByteData() as file parts. The raw reply is handed to the listener, which parses it itself.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * Fixed per instance, so the header from getBodyContentType and the delimiters in getBody
     * always agree. It is made from the millisecond clock, and no part's content may contain it.
     */
    private final String boundary = "volley" + System.currentTimeMillis();

    private Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * File parts keyed by form field name; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Subclasses override this to attach files. Returning null, as here, means the body has
        // text fields only.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    /**
     * getParams and getByteData are both called here, when Volley writes the body.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's default getParams() returns null, and then no text parts are written.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    writeBoundary(bos);
                    // A text part {name: "Ann"} comes out as "--volleyN", then the
                    // Content-Disposition line, the Content-Type line, a blank line and "Ann",
                    // each ended by CRLF.
                    writeString(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeString(bos, "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END);
                    writeString(bos, entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    writeBoundary(bos);
                    writeString(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END);
                    writeString(bos, "Content-Type: " + part.getType() + LINE_END + LINE_END);
                    // The bytes go in as they are, with no transfer encoding, between the blank
                    // line and the closing CRLF.
                    bos.write(part.getContent());
                    writeString(bos, LINE_END);
                }
            }
            // The final delimiter has two hyphens after the boundary as well, e.g. "--volleyN--",
            // which ends the body.
            writeString(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // On failure the error is only logged. Whatever had been written so far is still
            // returned as the body.
            VolleyLog.e("IOException writing multipart body: %s", e.getMessage());
        }
        return bos.toByteArray();
    }

    private void writeBoundary(ByteArrayOutputStream bos) throws IOException {
        writeString(bos, TWO_HYPHENS + boundary + LINE_END);
    }

    private void writeString(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(CHARSET));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The raw status, headers and bytes travel unchanged, so the listener has to parse the
        // payload itself.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * One file part: its file name, bytes and MIME type, e.g. "file_avatar.jpg", the JPEG bytes,
     * "image/jpeg".
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
