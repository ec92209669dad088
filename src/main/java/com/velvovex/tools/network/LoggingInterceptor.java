/*
 * OkHttp interceptor that writes each request and response to the log at error level under one
 * tag. The elapsed time runs from before the request goes down the chain until the response comes
 * back.
 */
package com.velvovex.tools.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * OkHttp 日志拦截器：打印请求地址、请求体和返回内容。
 * 返回体读过一次后按原内容重新放回 Response，后面的 Gson 解析照常读取。
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "REQ_LOG";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        Log.e(TAG, "请求: " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // A multipart body is reported only by its part count; any other body is copied into a
            // buffer and read as UTF-8 text.
            if (requestBody instanceof MultipartBody) {
                Log.e(TAG, "请求体: multipart, " + ((MultipartBody) requestBody).size() + " 部分");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Log.e(TAG, "请求体: " + buffer.readUtf8());
            }
        }

        Response response = chain.proceed(request);
        long duration = System.currentTimeMillis() - startTime;
        ResponseBody body = response.body();
        // When there is no body, only the code and time are logged and the response passes through
        // untouched.
        if (body == null) {
            Log.e(TAG, "返回: " + response.code() + " (" + duration + "ms)");
            return response;
        }
        MediaType mediaType = body.contentType();
        // string() reads the whole body into memory and closes it, which is why a new body built
        // from this string replaces it below.
        String content = body.string();
        Log.e(TAG, "返回: " + response.code() + " (" + duration + "ms) " + content);
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
