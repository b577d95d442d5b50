// Stand-in for the EasyHttp library (not served by any registry here): one request over OkHttp.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the api object's fields (declared, non-static, non-null, not {@link HttpIgnore}) as query
 * parameters (GET) or as the body (JSON object, or form; multipart when a field is a File), parses
 * the reply into the listener's type and reports on the main thread.
 */
public final class HttpRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner mLifecycle;
    private final String mMethod;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IRequestApi mApi;

    public HttpRequest(LifecycleOwner lifecycle, String method) {
        mLifecycle = lifecycle;
        mMethod = method;
    }

    public HttpRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> httpListener) {
        OnHttpListener<Object> listener = (OnHttpListener<Object>) httpListener;
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        Type type = resultType(listener);
        Call call;
        try {
            call = config.getClient().newCall(build(config.getServer()));
        } catch (Exception e) {
            Exception error = fail(handler, e);
            onMain(() -> listener.onFail(error));
            return;
        }
        onMain(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try (response) {
                    result = handler != null ? handler.requestSucceed(mLifecycle, mApi, response, type)
                            : GsonFactory.getSingletonGson().fromJson(response.body().string(), type);
                } catch (Exception e) {
                    deliverFail(c, e);
                    return;
                }
                onMain(() -> {
                    listener.onSucceed(result);
                    listener.onEnd(c);
                });
            }

            @Override
            public void onFailure(Call c, IOException e) {
                deliverFail(c, e);
            }

            private void deliverFail(Call c, Exception e) {
                Exception error = fail(handler, e);
                onMain(() -> {
                    listener.onFail(error);
                    listener.onEnd(c);
                });
            }
        });
    }

    private Exception fail(IRequestHandler handler, Exception e) {
        Exception error = handler != null ? handler.requestFail(mLifecycle, mApi, e) : null;
        return error != null ? error : e;
    }

    /** Runs on the main thread (now if already there), unless the lifecycle is destroyed by then. */
    private void onMain(Runnable r) {
        // Only the callbacks are dropped here and the call itself runs on, whereas EasyHttp
        // cancels a lifecycle's requests once that lifecycle is destroyed.
        Runnable guarded = () -> {
            if (mLifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) r.run();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) guarded.run();
        else mHandler.post(guarded);
    }

    private Request build(IRequestServer configured) throws IllegalAccessException {
        IRequestServer server = mApi instanceof IRequestServer ? (IRequestServer) mApi : configured;
        String url = server.getHost() + server.getPath() + mApi.getApi();
        BodyType bodyType = mApi instanceof IRequestType ? ((IRequestType) mApi).getType() : server.getType();
        Map<String, Object> params = params();
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            params.forEach((k, v) -> query.addQueryParameter(k, String.valueOf(v)));
            return builder.url(query.build()).get().build();
        }
        RequestBody body;
        if (bodyType == BodyType.JSON) {
            JsonObject json = new JsonObject();
            params.forEach((k, v) -> json.add(k, GsonFactory.getSingletonGson().toJsonTree(v)));
            body = RequestBody.create(json.toString(), JSON);
        } else if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach((k, v) -> {
                if (v instanceof File) {
                    File file = (File) v;
                    String media = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "application/octet-stream";
                    multipart.addFormDataPart(k, file.getName(), RequestBody.create(file, MediaType.get(media)));
                } else {
                    multipart.addFormDataPart(k, String.valueOf(v));
                }
            });
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((k, v) -> form.add(k, String.valueOf(v)));
            body = form.build();
        }
        return builder.url(url).method(mMethod, body).build();
    }

    /** Field name -> value over the api class and its superclasses; a subclass field wins on a clash. */
    private Map<String, Object> params() throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // This stub honours only HttpIgnore on fields, whereas EasyHttp also renames a
                // parameter marked @HttpRename and sends a field marked @HttpHeader as a request
                // header.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) continue;
                field.setAccessible(true);
                Object value = field.get(mApi);
                if (value != null) params.putIfAbsent(field.getName(), value);
            }
        }
        return params;
    }

    /** The type argument given to HttpCallback (or OnHttpListener) by the listener's class. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType p && p.getRawType() == HttpCallback.class) {
                return argument(p);
            }
            for (Type i : c.getGenericInterfaces()) {
                if (i instanceof ParameterizedType p && p.getRawType() == OnHttpListener.class) return argument(p);
            }
        }
        return Object.class;
    }

    private static Type argument(ParameterizedType p) {
        Type t = p.getActualTypeArguments()[0];
        return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
    }
}
