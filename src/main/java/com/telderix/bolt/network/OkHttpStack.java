/*
 * Adapts Volley's BaseHttpStack to OkHttp. For each call it derives a client with the request's
 * timeout, copies the headers, and maps Volley's method code to an OkHttp builder. It then runs
 * the call synchronously and rebuilds a Volley HttpResponse from the status, the headers and the
 * fully read body.
 */
package com.telderix.bolt.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Volley 经 OkHttp 发请求
 */
public class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher and applies one
        // timeout to each phase, so 2500 ms allows 2500 ms each to connect, read and write.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // These come second, and header() replaces an existing name, so on a clash they override
        // the request's own headers.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.GET:
            // The body is not attached here, since OkHttp's get() takes none.
            case Request.Method.DEPRECATED_GET_OR_POST:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(requestBody);
                break;
            case Request.Method.PUT:
                // OkHttp requires a non-null body for PUT and POST, so an empty byte array is sent
                // when Volley gives no body.
                builder.put(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
                break;
            default:
                // Every method code not listed above is sent as POST.
                builder.post(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
        }
        // Blocks the calling thread until the response arrives or a timeout ends, and throws
        // IOException on failure.
        Response response = client.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<Header>();
        // names() gives each header name once and header(name) returns its last value, so a
        // repeated header keeps a single entry.
        for (String name : response.headers().names()) {
            headers.add(new Header(name, response.header(name)));
        }
        // Reads the whole body into memory so its length can be passed on; a missing body becomes
        // zero bytes.
        byte[] content = response.body() == null ? new byte[0] : response.body().bytes();
        return new HttpResponse(response.code(), headers, content.length, new java.io.ByteArrayInputStream(content));
    }
}
