// Stand-in for org.ksoap2.transport.HttpTransportSE (no reachable registry serves ksoap2): POSTs the
// envelope as SOAP 1.1 over java.net.HttpURLConnection (https with the runtime's default SSL settings)
// and hands the reply to the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Posts the envelope's request as a fixed-length SOAP 1.1 POST with redirects off and hands an
 * HTTP 200 body back to the envelope; any other status ends in an IOException. ksoap2's call can
 * also throw XmlPullParserException and raises faults as SoapFault objects, but this stub reports
 * every failure, faults included, as a plain IOException.
 */
public class HttpTransportSE {
    private final String url;
    private final int timeout;

    /** timeout is in milliseconds, used for both connecting and reading. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends the envelope's request and reads the reply into it. Any failure, a reply other than
     * HTTP 200, or a SOAP Fault throws an IOException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] body = envelope.writeRequest();
        URLConnection opened = new URL(url).openConnection();
        if (!(opened instanceof HttpURLConnection)) {
            throw new IOException("Not an http(s) URL: " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) opened;
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setRequestProperty("Accept", "text/xml");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }

            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    envelope.readResponse(readAll(in));
                }
                return;
            }

            String failure = "HTTP request failed, HTTP status: " + status
                    + (connection.getResponseMessage() == null ? "" : " " + connection.getResponseMessage());
            byte[] errorBody = null;
            try (InputStream err = connection.getErrorStream()) {
                if (err != null) {
                    errorBody = readAll(err);
                }
            } catch (IOException ignored) {
                // no readable error body
            }
            if (errorBody != null && errorBody.length > 0) {
                try {
                    envelope.readResponse(errorBody);
                } catch (IOException faultOrGarbage) {
                    if (faultOrGarbage.getMessage() != null && faultOrGarbage.getMessage().startsWith("SoapFault")) {
                        throw new IOException(faultOrGarbage.getMessage() + " (" + failure + ")", faultOrGarbage);
                    }
                }
            }
            throw new IOException(failure);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
