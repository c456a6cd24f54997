/*
 * Static helpers for the network layer: reading manifest meta-data, turning a request object's
 * declared fields into form-body entries or a URL query string, taking the generic argument of a
 * response type, checking API interfaces, saving successful results, and hex MD5. getParams walks
 * fields through an RxJava stream on the calling thread, while putToCache moves the preferences
 * write onto an IO scheduler thread. The cache stores the JSON of the result in a preferences file
 * named by the cache key itself.
 */
package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.core.network.ApiManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;

public class Utils {
    /**
     * Looks the key up in the application's manifest meta-data. A missing key gives an empty
     * string, and any exception from the lookup is printed and leaves null. Integer values become
     * their decimal text, and other types use toString.
     */
    public static String getMetaDataValue(Context context, String metaKey) {
        String apiKey = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            Object value = metaData.get(metaKey);
            if (value == null) {
                return "";
            } else if (value instanceof String) {
                apiKey = (String) value;
            } else if (value instanceof Integer) {
                apiKey = String.valueOf((Integer) value);
            } else {
                apiKey = value.toString();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return apiKey;
    }

    /**
     * Null maps to an empty string rather than the text null; otherwise fastjson serializes the
     * whole object.
     */
    public static String paramsToString(Object object) {
        if (object == null) {
            return "";
        }
        return JSON.toJSONString(object);
    }

    /**
     * Returns the first type argument, so RT<Foo> gives Foo, and List<? extends Foo> gives Foo
     * through the wildcard's first upper bound. A non-parameterized type throws.
     */
    public static Type getRawType(Type type) {
        if (type instanceof ParameterizedType) {
            Type resultType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (resultType instanceof WildcardType) {
                resultType = ((WildcardType) resultType).getUpperBounds()[0];
            }
            return resultType;
        } else {
            throw new IllegalStateException("返回结果必须包括泛型");
        }
    }

    /**
     * Each declared field with a non-null value becomes one name/value pair. With a builder, the
     * pairs go into the form body and the method returns null; without one, they are joined into a
     * query string. Example: fields a=1 and b="x y" give ?a=1&b=x+y once the trailing ampersand is
     * dropped.
     */
    public static String getParams(Object object, final FormBody.Builder builder) {
        if (object == null) {
            return "";
        }
        final Object obj = object;
        final boolean hasBuilder = builder != null;
        final StringBuilder now = hasBuilder ? null : new StringBuilder("?");
        // With no scheduler given, the subscription runs synchronously on the calling thread, so
        // every field is appended before the string is read below.
        Observable.fromArray(object.getClass().getDeclaredFields())
                .filter(new Predicate<Field>() {
                    @Override
                    public boolean test(Field field) throws Exception {
                        Object value = field.get(obj);
                        return value != null && value.toString() != null;
                    }
                }).subscribe(new Consumer<Field>() {
            @Override
            public void accept(Field field) throws Exception {
                String name = field.getName();
                String value = field.get(obj).toString();
                if (hasBuilder) {
                    builder.add(name, value);
                } else {
                    now.append(name).append("=");
                    now.append(URLEncoder.encode(value, "utf-8"));
                    now.append("&");
                }
            }
        });
        String urlParams = null;
        if (now != null) {
            urlParams = now.toString();
            // Removes the one trailing separator; an object with no usable fields leaves just ?
            // and so returns an empty string.
            if (urlParams.endsWith("?") || urlParams.endsWith("&")) {
                urlParams = now.delete(now.length() - 1, now.length()).toString();
            }
        }
        return urlParams;

    }

    private static StringBuilder appendParams(StringBuilder builder, Object obj, Field field) {
        try {
            Object value = field.get(obj);
            if (value != null && value.toString() != null) {
                String name = field.getName();
                builder.append(name);
                builder.append("=");
                builder.append(URLEncoder.encode(value.toString(), "utf-8"));
            }
        } catch (Exception e) {
            builder.append("");
            ThrowableExtension.printStackTrace(e);
        }
        return builder;
    }

    /**
     * Runs two checks in order: the type must be an interface, and it must declare no
     * super-interfaces. Either failure throws IllegalArgumentException.
     */
    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Prevent API interfaces from extending other interfaces.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    public static void putToCache(final String cacheKey, final RT rt) {
        // An empty or null key skips caching, and so does a result that was itself read from
        // cache, so cached data is not written back.
        if (TextUtils.isEmpty(cacheKey))
            return;
        if (rt.isFromCache)
            return;
        rt.isFromCache = false;
        // The emitter only passes the key on. The preferences write happens in the consumer on an
        // IO thread, so the caller returns before the JSON is stored.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(cacheKey);
            }
        }).subscribeOn(Schedulers.io()) // 后台线程进行序列化
                .observeOn(Schedulers.io()) //回调线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cacheKey) throws Exception {
                        // Each key gets its own preferences file, whose single entry is named by
                        // the same key; apply() commits asynchronously.
                        SharedPreferences sharedPreferences = XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString(cacheKey, JSON.toJSONString(rt)).apply();
                        if (ApiManager.isDebuggable()) Log.e("CompleteListener", "------putToCache---->" + cacheKey);
                    }
                });
    }

    /**
     * Empty or null input returns an empty string without hashing, and a missing MD5 provider also
     * leaves the empty string.
     */
    public static String MD5(String str) {
        String result = "";
        if (TextUtils.isEmpty(str)) return result;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] byteArray = digest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder(byteArray.length * 2);
            for (int i = 0; i < byteArray.length; i++) {
                // Masking gives the unsigned value 0..255, and values below 16 get a leading zero
                // so each byte takes two hex digits. For example, 0x0A becomes 0a, giving a
                // 32-character digest.
                int v = byteArray[i] & 0xFF;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }
}
