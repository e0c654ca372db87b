// Stand-in for NoHttp's StringRequest: the answer as UTF-8 text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public class StringRequest extends Request<String> {
	public StringRequest(String url, RequestMethod method) {
		super(url, method);
	}

	@Override
	protected String parseResponse(byte[] body) throws Exception {
		// This stub always decodes the body as UTF-8, whereas NoHttp takes the charset from the
		// Content-Type header.
		return new String(body, "UTF-8");
	}
}
