/*
 * Builds request tasks from annotated service interfaces, runs them and hands results back to a
 * tag object by reflection. Proxy methods only describe a request as an XSBBaseTask, and
 * createTask executes it. Until the application holds a session id, tasks are queued in the
 * application object and one shared session-init request is sent. On success the queue is
 * replayed; on failure every queued task receives the error. Results reach the tag's methods
 * marked with MvpNetResult whose request code and success flag match. Cache modes decide whether
 * stored data is served before the network, after a network error, or in place of it.
 */
package com.pribevan.xsb_core_net.factory;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;

import com.core.network.ApiCallManager;
import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseCallBack;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.annotation.UPLOAD;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseRequest;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unchecked", "unused" })
public class CreateTaskFactory {
	// Parsed from a string resource each time createService runs; a non-numeric resource makes
	// createService throw NumberFormatException.
	public static int successCode;

	//api实现类生成器
	public static <T> T createService(final Class<T> service){
		successCode = Integer.parseInt(XSBCoreApplication.getInstance().getString(R.string.successCode));
		Utils.validateServiceInterface(service);

		// Calls on the proxy do no network work; each one returns a new configured XSBBaseTask for
		// createTask to execute.
		return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
			@Override
			public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

				// Methods declared by Object, such as toString, run on the handler itself rather
				// than producing a task.
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(this, objects);
				} else {
					// Only the first argument becomes the request body; the full argument array is
					// used only for the cache key.
					Object param = null;
					if (null != objects && 0 < objects.length) {
						param = objects[0];
					}
					XSBBaseTask task = new XSBBaseTask();

					// If none of POST, GET or UPLOAD is present, the route stays null and the type
					// stays POST with no request object.
					ApiType apiType = ApiType.POST;
					task.setReturnType(Utils.getRawType(method.getGenericReturnType()));
					String apiRoute = null;
					POST apiPost = method.getAnnotation(POST.class);
					if (apiPost != null) {
						apiRoute = apiPost.value();
						// The annotation's literal value wins; the string resource is read only
						// when the value is empty and the resource id is positive.
						if (TextUtils.isEmpty(apiRoute) && apiPost.urlRes() > 0) {
							apiRoute = XSBCoreApplication.getInstance().getString(apiPost.urlRes());
						}
						apiType = ApiType.POST;
						task.setReuestObject(param);
					} else {
						GET annotationGet = method.getAnnotation(GET.class);
						if (annotationGet != null) {
							apiType = ApiType.GET;
							apiRoute = annotationGet.value();
							if (TextUtils.isEmpty(apiRoute) && annotationGet.urlRes() > 0) {
								apiRoute = XSBCoreApplication.getInstance().getString(annotationGet.urlRes());
							}
							task.setReuestObject(param);
						} else {
							UPLOAD annotationUpload = method.getAnnotation(UPLOAD.class);
							if (annotationUpload != null) {
								apiType = ApiType.POST_UPLOAD;
								apiRoute = annotationUpload.value();
								if (TextUtils.isEmpty(apiRoute) && annotationUpload.urlRes() > 0) {
									apiRoute = XSBCoreApplication.getInstance().getString(annotationUpload.urlRes());
								}
								// Upload methods need a Map as the first argument, so null or any
								// other type throws here.
								if (!(param instanceof Map)) {
									throw new IllegalArgumentException("上传文件 必须是Map<String,String>作为参数");
								}
								task.setFilesMap((Map) param);
							}
						}
					}

					task.setApiType(apiType);
					task.setApi(apiRoute);
					MvpNetIsCache annotationCache = method.getAnnotation(MvpNetIsCache.class);
					boolean isCache = false;
					if (annotationCache != null) isCache = true;
					if (isCache) {
						// The key is the MD5 of the route plus all arguments as text, so one route
						// called with different arguments gets separate cache entries.
						task.setCacheKey(Utils.MD5(apiRoute + Utils.paramsToString(objects))).setCacheMode(annotationCache.cacheMode());
					}
					return task;
				}
			}
		});
	}

	//获得可取消异步
	public static <V, T> ApiCall createTask(final V tag, BaseTask<RT<T>> baseTask, final int netRequestCode) {
		// Passing null params means the result methods later receive only the result, or the
		// message and code.
		return createTask(tag, null, baseTask, netRequestCode);
	}

	//获得可取消异步
	public static <V, T> ApiCall createTask(final V tag, final Object params, BaseTask<RT<T>> baseTask, final int netRequestCode) {

		// Without a session id the task is queued, and the caller gets the shared session-init
		// call instead of its own.
		if (XSBCoreApplication.getInstance().getSessionId() == null) {//有密钥才会真正执行
			TaskBean taskBean = new TaskBean(tag, params, baseTask, netRequestCode);
			XSBCoreApplication.getInstance().putTaskBeanWithNoSession(taskBean);
			// This field is cleared in every callback path, so only one init request is in flight
			// and a later call without a session starts a new one.
			if (XSBCoreApplication.getInstance().getSessionIdApiCallTask == null) {//为了保证该密钥请求只执行一次
				XSBBaseTask initSessionIdTask = new XSBBaseTask();
				initSessionIdTask.setApiType(ApiType.POST);
				initSessionIdTask.setApi(XSBCoreApplication.getInstance().getInitSessionIdUrl());
				initSessionIdTask.setReturnType(new TypeReference<RT<InitSessionResponse>>() {}.getType());
				initSessionIdTask.setCallback(new ApiCallback() {
					@Override
					public void onSuccess(Object result) {
						onSessionIdResult((RT) result);
					}

					public void onSessionIdResult(RT<InitSessionResponse> result) {
						// Replayed tasks go back through createTask, which now sees a session id
						// and runs them normally.
						if (XSBCoreApplication.getInstance().initSessionIdSuccess(result)) {//有密钥才会继续执行任务
							List<TaskBean> taskBeanWithNoSession = XSBCoreApplication.getInstance().getTaskBeanWithNoSession();
							if (taskBeanWithNoSession != null && taskBeanWithNoSession.size() > 0) {
								for (TaskBean taskBean : taskBeanWithNoSession) {
									createTask(taskBean.tag, taskBean.paramsObject, taskBean.baseTask, taskBean.netRequestCode);
								}
								XSBCoreApplication.getInstance().cleanTaskBeanWithNoSession();
							}
						} else {
							// A null result is reported with a fixed message and code -1.
							onError(result == null ? "请求签名无效" : result.message, result == null ?
									-1 : result.code);
						}
						XSBCoreApplication.getInstance().getSessionIdApiCallTask = null;
					}

					@Override
					public void onCancel() {
						XSBCoreApplication.getInstance().getSessionIdApiCallTask = null;
					}

					@Override
					public void onError(String msg, int code) {

						// Each queued task gets the init request's message and code, plus its own
						// params when it has them, before the queue is emptied.
						List<TaskBean> taskBeanWithNoSession = XSBCoreApplication.getInstance().getTaskBeanWithNoSession();
						if (taskBeanWithNoSession != null && taskBeanWithNoSession.size() > 0) {
							for (TaskBean taskBean : taskBeanWithNoSession) {
								if (taskBean.paramsObject != null) {
									getResultObservable(taskBean.baseTask, taskBean.tag, taskBean.netRequestCode, false,
											msg, code, taskBean.paramsObject);
								} else {
									getResultObservable(taskBean.baseTask, taskBean.tag, taskBean.netRequestCode, false,
											msg, code);
								}

							}
							XSBCoreApplication.getInstance().cleanTaskBeanWithNoSession();
						}

						XSBCoreApplication.getInstance().getSessionIdApiCallTask = null;
					}
				});
				// The init call carries the tag of the first caller that triggered it, so
				// removeApiCall with that tag can cancel it.
				XSBCoreApplication.getInstance().getSessionIdApiCallTask = initSessionIdTask.setTag(tag).exe();
			}
			return XSBCoreApplication.getInstance().getSessionIdApiCallTask;
		}
		baseTask.setTag(tag);
		final BaseTask actualTask = baseTask;
		final XSBBaseCallBack callBack = new XSBBaseCallBack() {
			@Override
			public void onCancel() {
				super.onCancel();
				// The task's tag is cleared, but delivery still uses the tag captured in this
				// method.
				actualTask.setTag(null);
			}

			@Override
			public void success(Object result) {
				// When params exist they are appended as an extra last argument for the result
				// method.
				if (params != null) {
					getResultObservable(actualTask, tag, netRequestCode, true, result, params);
				} else {
					getResultObservable(actualTask, tag, netRequestCode, true, result);
				}
			}

			@Override
			public void error(String msg, int errorCode) {
				if (params != null) {
					getResultObservable(actualTask, tag, netRequestCode, false, msg, errorCode, params);
				} else {
					getResultObservable(actualTask, tag, netRequestCode, false, msg, errorCode);
				}
			}
		};
		actualTask.setCallback(callBack);
		// No listener is set by default; only the AFTER mode installs one below.
		callBack.setOnErrorListener(null);
		if (actualTask instanceof XSBBaseTask) {
			XSBBaseTask xsbBaseTask = (XSBBaseTask) actualTask;
			MvpNetIsCache.CacheMode cacheMode = xsbBaseTask.getCacheMode();
			final String cacheKey = xsbBaseTask.getCacheKey();
			final Type returnType = xsbBaseTask.getReturnType();
			// Only tasks built by the proxy from a MvpNetIsCache method carry a mode; the callback
			// is given the key through setIsCache.
			if (cacheMode != null) {
				callBack.setIsCache(cacheKey);
				switch (cacheMode) {
					// FIRST: a cache hit is delivered as success and the network then runs anyway,
					// while a miss runs only the network. Null is returned because the call starts
					// asynchronously.
					case FIRST:
						new CacheObservable(cacheKey, returnType)
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.io())
								.subscribe(new Consumer<RT<T>>() {
									@Override
									public void accept(RT<T> cacheObj) throws Exception {
										if (ApiManager.isDebuggable()) {
											Log.e("HttpRetrofitUtils", "----->fromCache:" + cacheObj);
										}
										callBack.success(cacheObj.data);
										actualTask.exe();
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										actualTask.exe();
									}
								});
						return null;
					case AFTER:
						// AFTER: the network runs first, and only its error triggers a cache read.
						// A hit is delivered as success, and a miss passes on the original message
						// and code.
						callBack.setOnErrorListener(new XSBBaseCallBack.OnErrorListener() {
							@Override public void onError(final int code, final String message) {
								new CacheObservable<RT<T>>(cacheKey, returnType)
										.subscribeOn(Schedulers.io())
										.observeOn(Schedulers.io())
										.subscribe(new Consumer<RT<T>>() {
											@Override public void accept(RT<T> data) throws Exception {
												if (ApiManager.isDebuggable()) {
													Log.e("HttpRetrofitUtils", "----->fromCache:" + data);
												}
												// The listener is removed before delivery so a later
												// error on this callback takes the plain path.
												callBack.setOnErrorListener(null);
												callBack.success(data.data);
											}
										}, new Consumer<Throwable>() {
											@Override public void accept(Throwable throwable) throws Exception {
												callBack.setOnErrorListener(null);
												callBack.onError(message, code);
											}
										});
							}
						});
						break;
					// ONLY_TO_CACHE reads nothing and just runs the network request with the key
					// set.
					case ONLY_TO_CACHE:
						break;
					// ONLY_IF_SUCCESS: a cache hit is delivered without any network call; the
					// network runs only on a miss. Null is returned here as well.
					case ONLY_IF_SUCCESS:
						new CacheObservable<RT<T>>(cacheKey, returnType)
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.io())
								.subscribe(new Consumer<RT<T>>() {
									@Override
									public void accept(RT<T> data) throws Exception {
										if (ApiManager.isDebuggable()) {
											Log.e("HttpRetrofitUtils", "----->fromCache:" + data);
										}
										callBack.success(data.data);
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										actualTask.exe();
									}
								});
						return null;
				}
			}
		}
		// Reached with no cache mode, AFTER or ONLY_TO_CACHE; the request runs now and its call is
		// returned for cancelling.
		return actualTask.exe();
	}

	// Bypasses the session gate and annotation dispatch; the caller's callback gets the raw
	// result, and the api type is left as the task's default.
	public static <V, T> ApiCall createTask(final V tag, String url, Map<String, Object> valueMap, final ApiCallback callBack) {
		XSBBaseTask task = new XSBBaseTask();
		task
				.setApi(url)
				.setParamsMap(valueMap);
		task.setCallback(callBack);
		return task.setTag(tag).exe();
	}

	// Map parameters are sent through createTask, so the session gate and the MvpNetResult
	// dispatch still apply.
	public static <V, T> ApiCall createTask(V tag, String url, Map<String, Object> valueMap, final int netRequestCode) {
		XSBBaseTask task = new XSBBaseTask();
		task
				.setApi(url)
				.setParamsMap(valueMap);
		return createTask(tag, task, netRequestCode);
	}

	// A direct POST with a request object that skips the session gate and delivers to the given
	// callback.
	public static <V, T> ApiCall createTask(final V tag, String url, BaseRequest baseRequest, final ApiCallback callBack) {
		XSBBaseTask task = new XSBBaseTask();
		task
				.setApi(url)
				.setReuestObject(baseRequest);
		task.setCallback(callBack);
		task.setApiType(ApiType.POST);
		return task.setTag(tag).exe();
	}

	//取消异步任务
	public static <V> void removeApiCall(V tag) {
		// Cancels every call registered under this tag.
		ApiCallManager.get().cancel(tag);
	}

	private static <V> void getResultObservable(final BaseTask task, final V tag, final int netRequestCode, final boolean isSuccess, final Object... params) {
		// With a null tag there is no object to deliver to, so the result is dropped.
		if (tag == null) {
			return;
		}
		// If the application consumes the response, no reflection runs and the task's tag is
		// cleared.
		if (XSBCoreApplication.getInstance().isInterceptResponse(task, tag, netRequestCode, isSuccess, params)) {
			task.setTag(null);
			return;
		}
		// Only methods declared on the tag's own class are scanned, off the main thread, and every
		// matching method is then invoked on the main thread.
		Observable
				.fromArray(tag.getClass().getDeclaredMethods())
				.subscribeOn(Schedulers.io())
				.filter(new Predicate<Method>() {
					@Override
					public boolean test(Method method) throws Exception {
						boolean isHave = method.isAnnotationPresent(MvpNetResult.class);
						boolean isAvailable = false;
						if (isHave) {
							method.setAccessible(true);
							MvpNetResult annotation = method.getAnnotation(MvpNetResult.class);
							// For example, request code 3 with a successful result matches a
							// method annotated with netRequestCode 3 and isSuccess true.
							if (netRequestCode == annotation.netRequestCode() && annotation.isSuccess() == isSuccess) {
								isAvailable = true;
							}
						}
						return isAvailable;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Method>() {
					@Override
					public void accept(Method method) throws Exception {
						// The method is first called with all values, for example result and
						// params. If that throws, it is called again without the last value, so an
						// error call of message, code and params becomes message and code.
						try {
							method.invoke(tag, params);
						} catch (Exception ex) {
							ex.printStackTrace();
							// retry without the trailing extra argument
							Object[] objects = new Object[params.length - 1];
							for (int i = 0; i < objects.length; i++) {
								objects[i] = params[i];
							}
							method.invoke(tag, objects);
						}
						// The tag is cleared only after a matching method has been invoked.
						task.setTag(null);
					}
				});
	}
}
