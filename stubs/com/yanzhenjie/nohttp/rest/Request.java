// Stand-in for NoHttp's Request: an address, a method and form parameters; the subclass parses the answer.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {
	final String url;
	final RequestMethod method;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	Object cancelSign;

	public Request(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	/**
	 * In this stub a repeated key replaces the earlier value, whereas NoHttp keeps every value
	 * added under that key.
	 */
	public void add(String key, String value) {
		params.put(key, value);
	}

	public void setCancelSign(Object sign) {
		cancelSign = sign;
	}

	protected abstract T parseResponse(byte[] body) throws Exception;
}
