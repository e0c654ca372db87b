// Stand-in for NoHttp's Response: whether the server answered, and the parsed answer.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
	private final boolean succeed;
	private final T result;

	Response(boolean succeed, T result) {
		this.succeed = succeed;
		this.result = result;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public T get() {
		return result;
	}
}
