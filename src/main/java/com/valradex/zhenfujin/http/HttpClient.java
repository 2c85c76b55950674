/*
 * Sends the app's HTTP requests through one shared OkHttp client and delivers each parsed reply to
 * a CallBack on the main thread. The client's first interceptor passes every URL through toServer,
 * so setting the zfj.server system property redirects all traffic. post sends JSON with a req_hd
 * header block and reads replies through handleResponse, which expects a res_hd/res_bd envelope.
 * postRed and get read replies through handlePlainResponse, which deserializes the whole body. The
 * upload methods use handleResponse, and every path except get shows or dismisses the shared
 * loading dialog.
 */
package com.valradex.zhenfujin.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valradex.zhenfujin.AccountPasswordActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.valradex.zhenfujin.view.CustomLoadingDialog;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {

    public static OkHttpClient okHttpClient;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String RES_HD = "res_hd";
    private static final String RES_BD = "res_bd";
    private static final String RET_CODE = "res_code";
    private static final String RET_CODE2 = "code";
    private static final String MESSAGE = "msg";
    /**
     * Bound to the main looper, so every CallBack method and dialog call runs on the UI thread
     * even though OkHttp calls back on its own worker threads.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    static {
        // The URL-rewriting interceptor is added before the logging one, so the logs show the
        // rewritten address. With retries disabled, a dropped connection goes straight to
        // onFailure with code 4.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(toServer(chain.request().url().toString())).build()))
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        okHttpClient = clientBuilder.build();
    }

    /**
     * 设置了系统属性 zfj.server（如 http://127.0.0.1:8080）时，地址改到该服务器，路径和参数不变；没设置时原样返回
     */
    public static String toServer(String url) {
        okhttp3.HttpUrl to = okhttp3.HttpUrl.parse(System.getProperty("zfj.server", ""));
        return to == null ? url : okhttp3.HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * 上传图片
     */
    public static void postImg(final Context context, String path, File file, final CallBack callBack) {
        // Shown before enqueue; both the failure path and handleResponse dismiss it.
        CustomLoadingDialog.show(context);
        // The image goes in a single multipart field named file_list, sent as image/png whatever
        // the file's real format.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_list", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))
                .build();
        // The context is the request tag, which is what cancelRequest compares against.
        Request request = new Request.Builder().tag(context)
                .url(path)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> {
                    // Code 4 marks a transport failure; parse errors in handleResponse report -1
                    // instead.
                    callBack.onFailure(4, e.getLocalizedMessage());
                    CustomLoadingDialog.dismiss(context);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    handleResponse(context, response, callBack);
                } catch (IOException e) {
                    onFailure(call, e);//读响应体时出错, 和网络失败一样回调
                }
            }
        });
    }

    //上传视频
    public static void postVideo(final Context context, String path, File file, final CallBack callBack) {
        // Same flow as postImg, but the file goes in the field videoFile as video/mp4.
        CustomLoadingDialog.show(context);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("videoFile", file.getName(), RequestBody.create(
                        MediaType.parse("video/mp4"), file))
                .build();
        Request request = new Request.Builder().tag(context)
                .url(path)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(4, e.getLocalizedMessage());
                        CustomLoadingDialog.dismiss(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    handleResponse(context, response, callBack);
                } catch (IOException e) {
                    onFailure(call, e);//读响应体时出错, 和网络失败一样回调
                }
            }
        });
    }

    public static void post(Context context, String url, Map<String, Object> map, final CallBack callBack) {
        // With no network, the only feedback is a toast: the callback is never invoked and no
        // request is made.
        if (!EaseCommonUtils.isNetWorkConnected(context)) {
            UIUtils.showToastSafe("请检查网络连接");
            return;
        }
        // No loading dialog for these two endpoints. handleResponse still calls dismiss for them.
        if (!"https://test-api.service.example/api/product/editProduct.json".equals(url)
                && !"https://test-api.service.example/api/msg/addMsg.json".equals(url)) {
            CustomLoadingDialog.show(context);
        }
        // Every JSON request carries this header block. Only access_token gets a value, taken from
        // the stored token or left as an empty string when there is none.
        Map<String, Object> req_hd = new HashMap<>();
        String token = SPUtils.getString(context, "token");
        if (!TextUtils.isEmpty(token)) {
            req_hd.put("access_token", token);
        } else {
            req_hd.put("access_token", "");
        }
        req_hd.put("req_id", "");
        req_hd.put("device_code", "");
        req_hd.put("version", "");
        req_hd.put("req_time", "");

        // This writes into the caller's map, so the map the caller passed in holds a req_hd entry
        // after the call.
        map.put("req_hd", req_hd);

        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(JSON, json);
        // log the body without the header that carries the access token
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("req_hd");
        Logger.json(new Gson().toJson(logMap));
        Request request = new Request.Builder().tag(context)
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(4, e.getLocalizedMessage());
                        CustomLoadingDialog.dismiss(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    handleResponse(context, response, callBack);
                } catch (IOException e) {
                    onFailure(call, e);//读响应体时出错, 和网络失败一样回调
                }
            }
        });
    }

    /**
     * Form-encoded variant. Null values are sent as empty strings. No loading dialog is shown
     * here, though the failure path dismisses one. The reply is parsed by handlePlainResponse,
     * without the res_hd envelope.
     */
    public static void postRed(Context context, String url, Map<String, String> map, final CallBack callBack) {
        if (!EaseCommonUtils.isNetWorkConnected(context)) {
            UIUtils.showToastSafe("请检查网络连接");
            return;
        }

        // Each entry becomes one form field.
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }

        RequestBody formBody = builder.build();
        // The form values are logged as given, with nothing removed.
        Logger.json(new Gson().toJson(map));
        Request request = new Request.Builder().tag(context)
                .url(url)
                .post(formBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(4, e.getLocalizedMessage());
                        CustomLoadingDialog.dismiss(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    handlePlainResponse(context, response, callBack);
                } catch (IOException e) {
                    onFailure(call, e);//读响应体时出错, 和网络失败一样回调
                }
            }
        });
    }

    //get请求
    public static void get(final Context context, String url, Map<String, String> params, final CallBack callBack) {
        // "&" is appended directly to url, so url is expected to already carry a "?". Keys are
        // appended as given and values URL-encoded, e.g. "…?a=1" with {b=2} gives "…?a=1&b=2&".
        String uri = url;
        System.out.println("===============================");
        // A null or empty params map leaves the URL untouched.
        if (params != null && params.size() > 0) {
            uri += "&";
            for (String key : params.keySet()) {
                uri += key + "=" + Uri.encode(params.get(key)) + "&";
            }
        }

        // No tag is set here, and no loading dialog is shown or dismissed on this path.
        Request request = new Request.Builder().url(uri)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures here report -1, not the 4 used by the other request
                        // methods.
                        callBack.onFailure(-1, e.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    handlePlainResponse(context, response, callBack);
                } catch (IOException e) {
                    onFailure(call, e);//读响应体时出错, 和网络失败一样回调
                }
            }
        });

    }

    /**
     * Reads the body on the OkHttp thread, because string() blocks and consumes the body. Parsing
     * and the callback then run on the main thread.
     */
    private static void handlePlainResponse(final Context context, Response response, final CallBack callBack) throws IOException {
        String json = response.body().string();
        Logger.json(json);
        System.out.println("json==" + json);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing as a JSONObject only checks that the body is a JSON object. Anything
                    // else, such as an HTML error page, throws and goes to the catch below.
                    new JSONObject(json);
                    // The whole body is deserialized into callBack.type, with no envelope
                    // unwrapping.
                    callBack.onSuccess(new Gson().fromJson(json, callBack.type));
                    CustomLoadingDialog.dismiss(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-1, e.getLocalizedMessage());
                    // A JSONException message quotes the text it failed on, so an HTML page shows
                    // up in the message and triggers the extra toast.
                    if (!TextUtils.isEmpty(e.getLocalizedMessage())
                    && e.getLocalizedMessage().contains("<html><head><title>")){
                        UIUtils.showToastSafe("数据加载错误");
                    }
                    CustomLoadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Only calls still waiting in the dispatcher queue are checked, so calls already running are
     * left to finish.
     */
    public static void cancelRequest(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    public static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The elapsed time is taken around chain.proceed and converted from nanoseconds to
            // milliseconds by dividing by 1e6. For example, a 12,500,000 ns round trip logs as
            // 12.5ms.
            long t1 = System.nanoTime();
            Logger.i(String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            Response response = null;
            if (chain != null) {
                response = chain.proceed(request);
                long t2 = System.nanoTime();
                Logger.i(String.format("Received response for %s in %.1fms%n%s",
                        response.request().url(), (t2 - t1) / 1e6d, response.headers()));
                return response;
            }
            return response;
        }
    }

    /**
     * Reads the body on the OkHttp thread, then unwraps the res_hd/res_bd envelope on the main
     * thread. For example, {"res_hd":{"res_code":1,"msg":"ok"},"res_bd":{...}} delivers res_bd,
     * parsed as callBack.type, to onSuccess.
     */
    private static void handleResponse(final Context context, Response response, final CallBack callBack) throws IOException {
        String json = response.body().string();
        Logger.json(json);
        System.out.println("json==" + json);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a substring test on the raw text. If the body lacks res_hd, no
                    // callback fires and only the dialog is dismissed.
                    if (json.contains(RES_HD)) {
                        JSONObject object = new JSONObject(json);
                        JSONObject reshd = object.getJSONObject(RES_HD);
                        // getInt and getString throw if res_code or msg is missing. The catch
                        // below turns that into onFailure(-1).
                        int code = reshd.getInt(RET_CODE);
                        String msg = reshd.getString(MESSAGE);
                        //1代表网络请求成功
                        if (code == 1) {
                            // When code is 1 but res_bd is absent, neither onSuccess nor onFailure
                            // is called.
                            if (json.contains(RES_BD)) {
                                String data = object.getString(RES_BD);
                                callBack.onSuccess(new Gson().fromJson(data, callBack.type));
                            }
                        } else if (msg.equals("用户资料没有完善")) {
                            // In this branch the header object itself, not a body, is parsed into
                            // callBack.type and passed to onSuccess, and then msg is shown as a
                            // toast.
                            String data = object.getString(RES_HD);
                            callBack.onSuccess(new Gson().fromJson(data, callBack.type));
                            if (!msg.equals("非被找人，不需要扣费")) {
                                UIUtils.showToastSafe(msg);
                            }
                        } else if (code == -9) {
                            // Code -9 clears the stored welcome and login flags and opens
                            // AccountPasswordActivity in a fresh task, replacing the back stack.
                            // The callback is not invoked.
                            SPUtils.put(context, "welcome", false);
                            SPUtils.put(context, "login", false);
                            Intent intent = new Intent(context, AccountPasswordActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // Any other non-success code only shows the server message. The caller
                            // gets no callback.
                            UIUtils.showToastSafe(msg);
                        }
                    }
                    CustomLoadingDialog.dismiss(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-1, e.getLocalizedMessage());
                    CustomLoadingDialog.dismiss(context);
                }
            }
        });
    }
}
