package com.xf.lygr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

import adservice.ADService;

/**
 * 测试与启动用：在本进程里启动替身 ADService（每个 JVM 一次），并通过 lygr.service、lygr.web 让 Api
 * 和写死地址的网页指向它（要在 Api 类加载之前调用）；再像真手机一样给设备一个 IMEI（应用会把它随请求发出）。
 */
public class StandInServer {
	/**
	 * Set only by the start call that finds lygr.service unset; later calls in the same JVM reuse
	 * it.
	 */
	private static ADService service;

	public static void start() throws IOException {
		// The property doubles as the once-per-JVM guard: after the first start it is set, so
		// later test classes skip starting another server.
		if (System.getProperty("lygr.service") == null) {
			// Port 0 lets the system pick a free port; url() then reports the address actually
			// bound.
			service = ADService.start(0);
			System.setProperty("lygr.service", service.url());
			// The web base is the service URL with the /ADService.asmx path removed, so pages are
			// served from the same host and port.
			System.setProperty("lygr.web", System.getProperty("lygr.service").replace("/ADService.asmx", ""));
		}
		// Done outside the guard so every call sets the ID on the current application's telephony
		// shadow.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	/** 手机号 phone 收到的短信验证码 */
	public static String sms(String phone) {
		return service.sms(phone);
	}

	/** 测试里的一步操作 */
	public interface Action {
		void run() throws Exception;
	}

	/** 像断了网一样做 action：其间应用的请求都连不上服务器（走一个不存在的代理），做完恢复 */
	public static void offline(Action action) throws Exception {
		// Kept so the finally block can restore it even when the action throws.
		ProxySelector online = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			action.run();
		} finally {
			ProxySelector.setDefault(online);
		}
	}

	/** 像浏览器一样取回 url 的网页 */
	public static String page(String url) throws IOException {
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}
}
