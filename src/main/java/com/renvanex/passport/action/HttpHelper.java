package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.PassportConfig;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 用Apache HttpClient在子线程发出通行证请求，发往PassportConfig设置的服务器（代替接口地址中的主机）
 */
public class HttpHelper {
	/** plain HTTP, as the passport speaks (HttpClient's default SSL set-up clashes with the platform's own classes) */
	private static final CloseableHttpClient CLIENT = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	// 1: GET, 2: POST
	private int method = 1;

	public HttpHelper(Context context) {
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public HttpUriRequest createHttpRequest(String url) {
		url = PassportConfig.getServer() + url.replaceFirst("^\\w+://[^/]+", "");
		return method == 2 ? new HttpPost(url) : new HttpGet(url);
	}

	public void request(final HttpUriRequest request, final HttpListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = CLIENT.execute(request);
					int status = response.getStatusLine().getStatusCode();
					String body = EntityUtils.toString(response.getEntity(), "utf-8");
					if (status == 200)
						listener.onComplete(body);
					else
						listener.onError(status, response.getStatusLine().getReasonPhrase());
				} catch (Exception e) {
					listener.onError(-1, String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}
}
