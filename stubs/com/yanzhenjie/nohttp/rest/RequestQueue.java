// Stand-in for NoHttp's RequestQueue: each request goes over HttpURLConnection on its own worker thread,
// retried on failure, and its answer is delivered on the main thread unless it was cancelled meanwhile.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestQueue {
	private final int connectionTimeout;
	private final int readTimeout;
	private final int retry;
	private final Handler handler = new Handler(Looper.getMainLooper());
	// touched on the main thread only
	private final List<Request<?>> requests = new ArrayList<Request<?>>();

	public RequestQueue(int connectionTimeout, int readTimeout, int retry) {
		this.connectionTimeout = connectionTimeout;
		this.readTimeout = readTimeout;
		this.retry = retry;
	}

	public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
		requests.add(request);
		listener.onStart(what);
		// Each request gets a new thread, with no limit on how many run at once, unlike NoHttp's
		// queue, which runs requests on a fixed number of worker threads.
		new Thread() {
			@Override
			public void run() {
				final Response<T> response = execute(request);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!requests.remove(request)) {
							return;
						}
						if (response.isSucceed()) {
							listener.onSucceed(what, response);
						} else {
							listener.onFailed(what, response);
						}
						listener.onFinish(what);
					}
				});
			}
		}.start();
	}

	public void cancelBySign(Object sign) {
		Iterator<Request<?>> iterator = requests.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().cancelSign == sign) {
				iterator.remove();
			}
		}
	}

	private <T> Response<T> execute(Request<T> request) {
		for (int i = 0; ; i++) {
			try {
				return new Response<T>(true, request.parseResponse(send(request)));
			} catch (Exception e) {
				if (i >= retry) {
					return new Response<T>(false, null);
				}
			}
		}
	}

	private byte[] send(Request<?> request) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : request.params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
		connection.setConnectTimeout(connectionTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod(request.method.name());
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// Error statuses make getInputStream throw, so here they count as failures and are
		// retried, while NoHttp hands any HTTP answer to onSucceed.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			answer.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return answer.toByteArray();
	}
}
