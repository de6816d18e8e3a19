package com.castlabs.sdk.oma;

import com.castlabs.android.drm.DrmTodayException;
import com.castlabs.android.drm.DrmUtils;
import com.castlabs.android.network.UserAgent;
import com.castlabs.logutils.Log;
import com.castlabs.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HttpClientImpl {
    private static final String TAG = "HttpClientImpl";

    public static Response executeGet(String url) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setConnectTimeout(OmaPlugin.HTTP_CONNECTION_TIMEOUT_MS);
        connection.setReadTimeout(OmaPlugin.HTTP_READ_TIMEOUT_MS);

        connection.setRequestProperty("User-Agent", new UserAgent().toString());

        try {
            // HttpURLConnection throws IOException from getInputStream for an HTTP error status,
            // so error responses go to the catch block rather than returning a Response.
            return new Response(IOUtils.toByteArray(connection.getInputStream()), connection.getResponseCode(), connection.getHeaderFields());

        } catch (IOException e) {
            String responseBody = null;
            try {
                BufferedInputStream errorStream = new BufferedInputStream(connection.getErrorStream());
                responseBody = IOUtils.toString(errorStream);

            } catch (IOException innerE) {
                Log.e(TAG, "Error parsing Drm response body: " + innerE.getMessage());
            }

            // A value of -1 means the status code could not be read, and it is logged as
            // "undefined".
            int responseCode = -1;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException innerE) {
                Log.e(TAG, "Error parsing Drm response code: " + innerE.getMessage());
            }
            Log.e(TAG, "Drm error: " + (responseCode != -1 ? (Object) responseCode : "undefined") + ", message: " + responseBody);

            // The status, error body and headers are wrapped together with the original exception
            // so callers can inspect the server's reply.
            throw DrmTodayException.create(new DrmUtils.HttpExecutorException(responseCode, responseBody, connection.getHeaderFields(), e));
        } finally {
            // This runs on success and on the rethrown error alike.
            connection.disconnect();
        }
    }

    public static Response executePost(String url, byte[] body, Map<String, String> headers) throws Exception {
        // This starts as null so the finally block can skip disconnect if opening the connection
        // failed.
        HttpURLConnection connection = null;
        try {

            connection = (HttpURLConnection) new URL(url).openConnection();

            connection.setConnectTimeout(OmaPlugin.HTTP_CONNECTION_TIMEOUT_MS);
            connection.setReadTimeout(OmaPlugin.HTTP_READ_TIMEOUT_MS);

            connection.setRequestMethod("POST");
            connection.setDoOutput(body != null);
            connection.setDoInput(true);

            connection.setRequestProperty("User-Agent", new UserAgent().toString());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Caller headers are set after the default User-Agent, so a "User-Agent" entry
                    // here replaces it.
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (body != null) {
                BufferedOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                outputStream.write(body);
                // The request body is closed before the response is read.
                outputStream.close();
            }

            try {
                BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                return new Response(IOUtils.toByteArray(inputStream), connection.getResponseCode(), connection.getHeaderFields());

            } catch (IOException e) {
                InputStream rawErrorStream = connection.getErrorStream();
                String responseBody = null;
                if (rawErrorStream != null) {
                    BufferedInputStream errorStream = new BufferedInputStream(rawErrorStream);
                    responseBody = IOUtils.toString(errorStream);
                }
                Log.e(TAG, "Drm error: " + connection.getResponseCode() + ", message: " + responseBody);
                // Unlike executeGet, the original IOException is rethrown unwrapped.
                throw e;
            }

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class Response {
        public final byte[] body;

        public final int responseCode;
        public final Map<String, List<String>> headerFields;

        Response(byte[] body, int responseCode, Map<String, List<String>> headerFields) {
            // A null body becomes an empty array, so body is never null.
            this.body = body == null ? new byte[0] : body;
            this.responseCode = responseCode;
            this.headerFields = headerFields;
        }

        /**
         * This flattens the values of every header into one list, dropping the names.
         */
        public List<String> getAllHeaders() {
            List<String> headers = new ArrayList<>();
            for (String key : headerFields.keySet()) {
                headers.addAll(headerFields.get(key));
            }
            return headers;
        }
    }

}
