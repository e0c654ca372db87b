package com.xf.lygr.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordSelectBean {
	
	/**
	 * A single static list is shared across the whole process. getMap returns it live, and setMap
	 * replaces it, leaving earlier references stale.
	 */
	private static List<Map<Integer, Boolean>> map1 = new ArrayList<Map<Integer, Boolean>>();
	/**
	 * @return the map
	 */
	public static List<Map<Integer, Boolean>> getMap() {
		return map1;
	}

	/**
	 * @param map1
	 *            the map to set
	 */
	public static void setMap(List<Map<Integer, Boolean>> map1) {
		RecordSelectBean.map1 = map1;
	}

}
