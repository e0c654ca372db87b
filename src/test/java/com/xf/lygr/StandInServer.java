package com.xf.lygr;

import java.io.IOException;

import adservice.ADService;

/**
 * 测试与启动用：在本进程里启动替身 ADService（每个 JVM 一次），并通过 lygr.service 让 Api 指向它。
 * 要在 Api 类加载之前调用。
 */
public class StandInServer {
	public static void start() throws IOException {
		if (System.getProperty("lygr.service") == null) {
			System.setProperty("lygr.service", ADService.start(0).url());
		}
	}
}
