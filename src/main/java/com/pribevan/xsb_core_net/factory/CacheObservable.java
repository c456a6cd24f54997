/*
 * Reads a cached response as an RxJava source. The JSON string is stored in SharedPreferences and
 * parsed with fastjson into the requested type. A parsed value is flagged as coming from cache and
 * emitted once; a missing entry or an empty parse ends in an error instead.
 */
package com.pribevan.xsb_core_net.factory;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.reflect.Type;

public class CacheObservable<T extends RT> extends Observable<T> {
  private Type returnType;
  private String cacheKey;

  public CacheObservable(String cacheKey, Type returnType) {
    this.cacheKey = cacheKey;
    this.returnType = returnType;
  }

  @Override protected void subscribeActual(Observer<? super T> observer) {
    T value = null;
    String cacheKey = this.cacheKey;
    SharedPreferences sp =
        XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
    // The preferences file and the entry inside it are both named by the cache key, so each key
    // has its own preferences file.
    String json = sp.getString(this.cacheKey, null);
    if (json != null) {
      value = convert(json);
    }
    if (value != null) {
      value.isFromCache = true;
      observer.onNext(value);
    } else {
      // Both a missing entry and a parse that yields null end here, and callers in
      // CreateTaskFactory treat this error as a cache miss.
      observer.onError(new IndexOutOfBoundsException("缓存没有数据"));
    }
  }

  private T convert(String json) {
    T t = JSON.parseObject(json, returnType);
    return t;
  }
}
