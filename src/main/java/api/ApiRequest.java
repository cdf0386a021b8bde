/*
 * Meant to run on an executor. run builds a form body from params, posts it over HttpURLConnection
 * and maps the status to the callback.
 */
package api;

import core.EventSdkSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import upload.UploadCallback;

/**
 * POSTs the params form-encoded to baseUrl + path. A 2xx answer gives onResult(true), any other
 * answer onResult(false), no connection onError().
 */
public class ApiRequest implements Runnable {
    public final ApiClient client;
    public final UploadCallback callback;
    public final String path;
    public final Map params;
    public final int kind;

    public ApiRequest(ApiClient client, UploadCallback callback, String path, Map params, int kind) {
        this.client = client;
        this.callback = callback;
        this.path = path;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            StringBuilder body = new StringBuilder();
            // Raw Map: keys and values pass through String.valueOf, so a null becomes the text
            // "null".
            for (Object entry : params.entrySet()) {
                Map.Entry param = (Map.Entry) entry;
                if (body.length() > 0) {
                    body.append('&');
                }
                // Example: entries a=1 and b="x y" give a=1&b=x+y, in the map's iteration order,
                // since URLEncoder writes spaces as plus signs.
                body.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            // The URL is baseUrl and path joined as they are, with no separator added.
            HttpURLConnection connection = (HttpURLConnection) new URL(EventSdkSettings.baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Blocks until the status arrives. 204 gives 204 / 100 = 2 and so true; 404 gives 4
            // and so false.
            int code = connection.getResponseCode();
            connection.disconnect();
            callback.onResult(code / 100 == 2);
        } catch (IOException e) {
            // Only IOException reaches here; unchecked exceptions leave run without any callback.
            callback.onError();
        }
    }
}
