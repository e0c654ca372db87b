// Stand-in for NoHttp's NoHttp: keeps the configuration and makes requests and queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class NoHttp {
	private static InitializationConfig config;

	public static void initialize(InitializationConfig initializationConfig) {
		config = initializationConfig;
	}

	public static Request<String> createStringRequest(String url, RequestMethod method) {
		return new StringRequest(url, method);
	}

	public static RequestQueue newRequestQueue() {
		// Unlike NoHttp, the configured cache, cookie store and executor go unused.
		return new RequestQueue(config.connectionTimeout, config.readTimeout, config.retry);
	}
}
