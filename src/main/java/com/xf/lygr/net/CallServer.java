/*
 * Keeps one lazily created NoHttp request queue for the process and forwards requests and
 * cancellations to it. getInstance is synchronized, so concurrent first calls still create a
 * single instance, and the what value given to add is handed back to the listener to tell
 * responses apart.
 */
package com.xf.lygr.net;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * NoHttp请求队列，全局唯一
 */
public class CallServer {

	private static CallServer callServer;

	private RequestQueue requestQueue;

	private CallServer() {
		requestQueue = NoHttp.newRequestQueue();
	}

	public synchronized static CallServer getInstance() {
		if (callServer == null)
			callServer = new CallServer();
		return callServer;
	}

	/**
	 * 添加一个请求到队列
	 */
	public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
		requestQueue.add(what, request, listener);
	}

	/**
	 * 取消标记为sign的请求
	 */
	public void cancelBySign(Object sign) {
		requestQueue.cancelBySign(sign);
	}

}
