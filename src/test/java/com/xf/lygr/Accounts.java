/*
 * Test helpers for accounts. register posts a PersRegister form to the service named by the
 * lygr.service property, repeating with a new ID number while result is -1, and returns the name
 * and password from the reply. The login helpers type those into LoginActivity under Robolectric,
 * click the button and wait through Screens.until. post builds the URL-encoded form used by every
 * request.
 */
package com.xf.lygr;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xf.lygr.activity.LoginActivity;
import com.xf.lygr.activity.R;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.Robolectric;

/**
 * 测试用：在替身服务器上注册新账号，并像用户一样从登录页登录。
 */
public class Accounts {
	/**
	 * Counter shared by the whole test run; each call to newIdNumber moves it on.
	 */
	private static int seq;

	/** 一个还没用过的合法身份证号（洛阳市老城区） */
	public static String newIdNumber() {
		seq++;
		// Birth date from the counter: the day cycles from 1 to 28, the month moves every 28 steps
		// and the year every 336, so each value is a valid date not used before; seq 1 gives
		// 41030219800102001.
		String body = String.format("410302%d%02d%02d%03d", 1980 + seq / 336, 1 + seq / 28 % 12, 1 + seq % 28, seq % 1000);
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The weighted digit sum, modulo 11, picks the last character: for seq 1 the sum is
			// 140, and 140 % 11 = 8 gives '4'.
			sum += (body.charAt(i) - '0') * w[i];
		}
		return body + "10X98765432".charAt(sum % 11);
	}

	/** 直接向替身服务器注册一个新账号，返回 {用户名, 密码} */
	public static String[] register() throws Exception {
		JsonObject r;
		do {
			r = post("PersRegister", "AAC002", newIdNumber(), "AAC003", "张测试", "AAE005", "13803790000", "AAC005", "01", "AAC011", "21",
					"BCA111", "010102", "BCB202", "洛阳市老城区", "ACB202", "410302", "ACC201", "20");
		} while (r.get("result").getAsInt() == -1);
		return new String[] { r.get("name").getAsString(), r.get("password").getAsString() };
	}

	/** 注册新账号并从登录页登录 */
	public static String[] login() throws Exception {
		String[] account = register();
		login(account[0], account[1]);
		return account;
	}

	/** 打开登录页，输入用户名和密码，点登录 */
	public static LoginActivity login(String user, String password) {
		return login(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, password);
	}

	/** 在已打开的登录页上输入用户名和密码，点登录 */
	public static LoginActivity login(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.edit_username)).setText(user);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		Screens.click(login.findViewById(R.id.login_button));
		// 等服务器回复：登录成功时登录页关闭，失败时打开结果框
		Screens.until(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
		return login;
	}

	/** 向替身服务器发一个表单 POST，像应用一样 */
	public static JsonObject post(String method, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		// params alternates names and values, so its length must be even; values are URL-encoded
		// as UTF-8, names are not.
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lygr.service") + "/" + method).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
			return new JsonParser().parse(in).getAsJsonObject();
		}
	}
}
