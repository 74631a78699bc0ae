package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stub.backend.Backend;

/** A request that a test itself sends to the backend stand-in (setup and checks), with a form body. */
public final class Http {
    public final int status;
    public final String body;

    private Http(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** A path is taken from the backend's root, an absolute url as it is; form and authorization may be null. */
    public static Http send(String method, String url, String authorization, String form) {
        try {
            // Anything that does not start with "http" is appended to the backend's base url; the
            // callers pass paths such as "api/..." with no leading slash.
            HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url
                    : Backend.start().baseUrl() + url).openConnection();
            c.setRequestMethod(method);
            if (authorization != null) {
                c.setRequestProperty("Authorization", authorization);
            }
            if (form != null) {
                // With doOutput set, HttpURLConnection sends a GET as a POST, so a form should
                // only be given with a method that takes a body.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // For a status of 400 or more, getInputStream throws, so the error stream is read
            // instead; it may be null when there is no body.
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                if (in != null) {
                    in.transferTo(bytes);
                }
            }
            return new Http(status, bytes.toString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // I/O failures become an AssertionError, so the test fails without callers having to
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** key, value pairs as a form body; null when there are none. */
    public static String form(String... pairs) {
        // No pairs gives null, so send writes no body and no Content-Type.
        if (pairs.length == 0) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            // Pairs must come in twos, and an odd count throws. Only values are encoded, so
            // form("code", "a b") gives "code=a+b".
            for (int i = 0; i < pairs.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return body.toString();
    }
}
