/*
 * Base fragment that tags every request sent through request with one private cancel sign. All of
 * its queued or running requests can then be cancelled together when the fragment is destroyed.
 */
package com.xf.lygr.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.xf.lygr.net.CallServer;
import com.xf.lygr.utils.LogUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;

public class BaseFragment extends Fragment {
	// 请求取消标记
	private Object cancelObject = new Object();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("className", this.getClass().getSimpleName());

	}
	public <T> void request(int what, Request<T> request, OnResponseListener<T> callback) {

		request.setCancelSign(cancelObject);
		CallServer.getInstance().add(what, request, callback);
	}
	@Override
	public void onDestroy() {
		// Cancels everything still carrying this fragment's sign before the fragment is torn down.
		CallServer.getInstance().cancelBySign(cancelObject);
		super.onDestroy();
	}
}
