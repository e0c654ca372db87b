/*
 * Wraps one table of utils.db for lookups and records: the constructor fixes the table name and a
 * filter string and opens a writable connection that every later call reuses until dbClose. Most
 * readers query tabName, often matching pid to the filter, and copy each row into a bean list. The
 * tree readers run one child query per top-level row and return a map whose mGroupData entry lists
 * the parents and whose mChildData entry holds, in the same order, index-keyed maps of each
 * parent's children. Three of the four inserts target fixed tables rather than tabName.
 */
package com.xf.lygr.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.lygr.bean.DateBean;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.bean.InterviewBean;
import com.xf.lygr.bean.ShuiKanLeWoBean;
import com.xf.lygr.bean.TrainingTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is only the value type of the maps returned by the tree readers; the lists stored there are
 * cast to T unchecked, so a caller must read each entry back as the type actually stored or get a
 * ClassCastException at its own cast.
 */
public class DatabaseUtils <T>{
	private DatabaseHelper helper;
	private SQLiteDatabase db;
	public ContentValues values;
	public Context context;
	public String tabName;
	private IndustryBean iBean;
	private DateBean datebean;
	private List<DateBean> list;
   private TrainingTypeBean bean;
   private List<IndustryBean> induslist;
   /**
    * mChildData is created once per instance and only ever appended to, so calling getJobList,
    * getProvinceCityList or getProsession again on the same instance adds new child maps after
    * those of the earlier call.
    */
   private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
   private Map<String,T> map;
   private String fields;
	/**
	 * getWritableDatabase runs here, so the file is opened, with onCreate or onUpgrade run if
	 * needed, when the object is built, and every method uses this one connection until dbClose.
	 */
	public DatabaseUtils(Context context, String tabName,
			ContentValues values, String fields) {
		this.context = context;
		this.tabName = tabName;
		this.values = values;
		this.fields = fields;
		helper = new DatabaseHelper(context);
		db = helper.getWritableDatabase();
	}
	
	// 获取数据类型
	public List<DateBean> getType() {
		list = new ArrayList<DateBean>();
		try {
			Cursor cursor = db.query(tabName, null, null, null, null, null,
					null);
		
			while (cursor.moveToNext()) {
				datebean = new DateBean();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String code = cursor.getString(cursor.getColumnIndex("code"));				
				datebean.setCODE(code);
				datebean.setNAME(name);
				list.add(datebean);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	// 获取刷卡记录数据
		public List<DateBean> getSweepRecord() {
			list = new ArrayList<DateBean>();
			try {
				Cursor cursor = db.query(tabName, null, null, null, null, null,
						null);
				while (cursor.moveToNext()) {
					datebean = new DateBean();
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String times = cursor.getString(cursor.getColumnIndex("times"));				
					// The time string goes into the CODE slot of DateBean, so callers read a sweep
					// record's time with getCODE.
					datebean.setCODE(times);
					datebean.setNAME(name);
					list.add(datebean);
				}

				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		// 插入扫描记录
		public long insertSweepRecord(String name, String times) {
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.NAME, name);
			values.put(DatabaseHelper.TIME, times);
			// The row always goes to TAB_SWEEPERCORD whatever tabName is; SQLiteDatabase.insert
			// returns the new row id, or -1 when the insert fails.
			return db.insert(DatabaseHelper.TAB_SWEEPERCORD, null, values);
		}
	
	// 获取第三级行业
	public List<DateBean> getThreeeJobList() {
		List<DateBean> list = new ArrayList<DateBean>();
		try {
			iBean = new IndustryBean();
			// Only direct children whose pid equals fields are returned, with each row's id copied
			// into CODE, so an entry's CODE can serve as fields for the next level down.
			Cursor cursor = db.query(tabName, new String[]{"name","id"}, "pid =? ",
					new String[] {fields }, null, null, null);

			while (cursor.moveToNext()) {
				datebean = new DateBean();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));				
				datebean.setCODE(id);
				datebean.setNAME(name);
				list.add(datebean);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	
	// 获取工作岗位信息
	public Map<String,T> getJobList() {
		List<String> mGroupData = new ArrayList<String>();
		
		try {
			map= new HashMap<String, T>();
			iBean = new IndustryBean();			
			// Example: with fields "0", each row whose pid is "0" becomes a group; a group with id
			// "5" then triggers a second query for pid "5", and if that finds two rows its child
			// map is {0=first, 1=second}.
			Cursor cursor = db.query(tabName, new String[]{"name","id","pid"}, "pid =? ",
					new String[] {fields }, null, null, null);
		
			while (cursor.moveToNext()) {
				String pname = cursor.getString(cursor.getColumnIndex("name"));
				 
				String id = cursor.getString(cursor.getColumnIndex("id"));	
				mGroupData.add(pname);
				
				String[] s = new String[] { id };
				// 获取二级行业数据
				Cursor cursor1 = db.query(tabName, new String[]{"name","id","pid"}, "pid =? ", s,
						null, null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursor1.moveToNext()) {
					iBean = new IndustryBean();
					String pname1 = cursor1.getString(cursor1.getColumnIndex("name"));
					String id1 = cursor1.getString(cursor1.getColumnIndex("id"));
					String pid1 = cursor1.getString(cursor1.getColumnIndex("pid"));
					
					iBean.setID(id1);
					iBean.setNAME(pname1);
					iBean.setPID(pid1);	
					
				    induslist.add(iBean);
				}
				cursor1.close();
				// Each parent adds exactly one child map, empty when it has no children, so the
				// groups and the child maps added by this call line up by index.
				mChildData.add(setHashMap(induslist.size(),induslist));			
			}
			map.put("mGroupData", (T) mGroupData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	// 第三级 地址
	public List<DateBean> getCountyList() {
		List<DateBean> list = new ArrayList<DateBean>();
		
		try {
			iBean = new IndustryBean();			
			// This matches pid against fields like the industry readers, but returns the code
			// column rather than id as each entry's CODE.
			Cursor cursor = db.query(tabName, new String[]{"name","code"}, "pid =? ",
					new String[] {fields }, null, null, null);

			while (cursor.moveToNext()) {
				 datebean= new DateBean();
				String pname = cursor.getString(cursor.getColumnIndex("name"));
				String code = cursor.getString(cursor.getColumnIndex("code"));	
				datebean.setCODE(code);
				datebean.setNAME(pname);
				list.add(datebean);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	// 获取省市
	public Map<String,T> getProvinceCityList() {
		List<String> mProvinceData = new ArrayList<String>();
		try {
			map= new HashMap<String, T>();
			iBean = new IndustryBean();			
			// Same two-level walk as getJobList, but children carry code instead of pid; the child
			// lookup still follows the parent's id, not its code.
			Cursor cursor = db.query(tabName, new String[]{"name","id","code"}, "pid =? ",
					new String[] {fields }, null, null, null);
		
			while (cursor.moveToNext()) {
				String pname = cursor.getString(cursor.getColumnIndex("name"));
				 
				String id = cursor.getString(cursor.getColumnIndex("id"));	
				mProvinceData.add(pname);
				
				String[] s = new String[] { id };
				// 获取下级城市数据
				Cursor cursor1 = db.query(tabName, new String[]{"name","id","code"}, "pid =? ", s,
						null, null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursor1.moveToNext()) {
					iBean = new IndustryBean();
					String pname1 = cursor1.getString(cursor1.getColumnIndex("name"));
					String id1 = cursor1.getString(cursor1.getColumnIndex("id"));
					String code1 = cursor1.getString(cursor1.getColumnIndex("code"));
					
					iBean.setID(id1);
					iBean.setNAME(pname1);
					iBean.setCODE(code1);	
					
				    induslist.add(iBean);
				}
				cursor1.close();
				mChildData.add(setHashMap(induslist.size(),induslist));			
			}
			map.put("mGroupData", (T) mProvinceData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	public Map<String, T> getProsession() {
		List<IndustryBean> mGroupData = new ArrayList<IndustryBean>();
		try {
			iBean = new IndustryBean();			
			// The top level always comes from TAB_PROFESSION while the children come from tabName,
			// linked by pcode equal to the parent's code rather than by id.
			Cursor cursor = db.query(DatabaseHelper.TAB_PROFESSION, new String[]{"name","code"}, "pcode= ?",
					new String[] {""}, null, null, null);
		
			while (cursor.moveToNext()) {	
				IndustryBean bean = new IndustryBean();
				String pname = cursor.getString(cursor.getColumnIndex("name"));
				String code = cursor.getString(cursor.getColumnIndex("code"));
				bean.setID(code);
				bean.setNAME(pname);
				mGroupData.add(bean);
				String[] s = new String[] { code };
				// 获取二级行业数据
				Cursor cursor1 = db.query(tabName, new String[]{"name","code"}, "pcode =? ", s,
						null, null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursor1.moveToNext()) {
					iBean = new IndustryBean();
					String pname1 = cursor1.getString(cursor1.getColumnIndex("name"));					
					String cod = cursor1.getString(cursor1.getColumnIndex("code"));				
					iBean.setID(cod);
					iBean.setNAME(pname1);
				    induslist.add(iBean);
				}
				cursor1.close();
				mChildData.add(setHashMap(induslist.size(),induslist));			
			}
			// map is assigned only after the loop, so if an exception is thrown before here the
			// method returns whatever map held before, which is null on a fresh instance.
			map= new HashMap<String, T>();
			map.put("mGroupData", (T) mGroupData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Keys run from 0 to size-1 in list order, so each child's key is its position; size must not
	 * exceed list.size() or get throws IndexOutOfBoundsException.
	 */
	private Map<Integer, IndustryBean> setHashMap(int size, List<IndustryBean> list) {
		HashMap<Integer, IndustryBean> map = new HashMap<Integer, IndustryBean>();
		for (int i = 0; i < size; i++) {
			map.put(i, list.get(i));
		}
		return map;
	}

	// 在统一的表中插入数据
	public long insertMianShi(InterviewBean bean) {
		ContentValues values = new ContentValues();
		// The address goes into the literal column ccpr08 while the other values use
		// DatabaseHelper constants, and the row always lands in TAB_CCP03.
		values.put(DatabaseHelper.QYMID, bean.getQyname());
		values.put(DatabaseHelper.CCPS03, bean.getCcps03());
		values.put("ccpr08",bean.getQyaddr());
		values.put(DatabaseHelper.CCPS06, bean.getQylxfs());
		values.put(DatabaseHelper.POSTIONID, bean.getPname());
		return db.insert(DatabaseHelper.TAB_CCP03, null, values);
	}
	
	// 在统一的表中插入数据
		public long insertKanLe(ShuiKanLeWoBean bean) {
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.QYMID, bean.getCcmc01());
			values.put(DatabaseHelper.CCMP01, bean.getCcmp01());
			values.put(DatabaseHelper.CCPD01, bean.getCcpd01());
			values.put(DatabaseHelper.CCPD02, bean.getCcpd02());
			// Always writes to TAB_CCP09 regardless of tabName, returning the new row id or -1 on
			// failure.
			return db.insert(DatabaseHelper.TAB_CCP09, null, values);
		}
	
	/*
	 * 查询面试委托
	 */
		public List<InterviewBean> getInterview() {
			List<InterviewBean> list = new ArrayList<InterviewBean>();
			try {
				Cursor cursor = db.query(tabName, null, null, null, null, null,
						null);			
				while (cursor.moveToNext()) {
					InterviewBean bean = new InterviewBean();
					// Every column read here must exist in tabName: getColumnIndex returns -1 for
					// a missing name, getString then throws, and the catch returns only the beans
					// built before that row.
					String ccps03 = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CCPS03));
					
					String qylxfs = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CCPS06));
					String name = cursor.getString(cursor
							.getColumnIndex(DatabaseHelper.QYMID));
					String postion = cursor.getString(cursor
							.getColumnIndex("acb210"));
					String addr = cursor.getString(cursor.getColumnIndex("ccpr08"));
				
					bean.setQyaddr(addr);
					bean.setQylxfs(qylxfs);	
					bean.setCcps03(ccps03);
					bean.setQyname(name);
					bean.setPname(postion);

					list.add(bean);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		
		
		public List<ShuiKanLeWoBean> getKanLe() {
			List<ShuiKanLeWoBean> list = new ArrayList<ShuiKanLeWoBean>();
			try {
				Cursor cursor = db.query(tabName, null, null, null, null, null,
						null);			
				while (cursor.moveToNext()) {
					ShuiKanLeWoBean bean = new ShuiKanLeWoBean();				
					String name = cursor.getString(cursor
							.getColumnIndex(DatabaseHelper.QYMID));
					String postion = cursor.getString(cursor
							.getColumnIndex(DatabaseHelper.CCPD02));					
				
					bean.setCcmc01(name);
					bean.setCcpd02(postion);
					list.add(bean);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	
	
	
	// 获取第二级，第三级，行业
		public List<DateBean> getIndustryName() {
			list = new ArrayList<DateBean>();
			try {
				// 第二级
				Cursor cursor = db.query(tabName, new String[]{"name","id","pid"},"pid =? ", new String[] {fields } , null, null, null);	 			
				while (cursor.moveToNext()) {
					datebean= new DateBean();				
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String id = cursor.getString(cursor.getColumnIndex("id"));				
					datebean.setCODE(id);
					datebean.setNAME(name);
					list.add(datebean);
				}

				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	
	
	// 查询分组的类型
		public List<TrainingTypeBean> getGroup() {
			List<TrainingTypeBean> list = new ArrayList<TrainingTypeBean>();
			try {
				
				Cursor cursor = db.query(tabName, new String[]{DatabaseHelper.TYPE_ID,DatabaseHelper.TRAIN_NAME}, DatabaseHelper.PID + "=?",
						new String[] {fields }, null, null, null);			
				while (cursor.moveToNext()) {
					bean = new TrainingTypeBean();
					String type_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TYPE_ID));
					String name = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TRAIN_NAME));					
					bean.setTYPE_ID(type_id);
					bean.setNAME(name);
					list.add(bean);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		// 查询分组的类型 根据名模糊查询
		public List<TrainingTypeBean> getSearch() {
			List<TrainingTypeBean> list = new ArrayList<TrainingTypeBean>();
			try {				
				// fields is wrapped in % on both sides for a substring match, so any % or _ inside
				// it also acts as a wildcard; SQLite's LIKE ignores case only for ASCII letters.
				Cursor cursor = db.query(tabName, new String[]{DatabaseHelper.TYPE_ID,DatabaseHelper.TRAIN_NAME}, DatabaseHelper.TRAIN_NAME +" like ?",
						new String[] {"%"+fields+"%"}, null, null, null);			
				while (cursor.moveToNext()) {
					bean = new TrainingTypeBean();
					String type_id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TYPE_ID));
					String name = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TRAIN_NAME));					
					bean.setTYPE_ID(type_id);
					bean.setNAME(name);
					list.add(bean);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	
	
	
	// 互动类型表插入数据
		public void insertType(List<TrainingTypeBean> list) {
			// Each bean becomes one row in tabName, and an empty list inserts nothing; insert
			// results are not checked, so a row that fails returns -1 unread and the loop goes on.
			for (TrainingTypeBean bean : list) {
				ContentValues values = new ContentValues();
				values.put(DatabaseHelper.TRAIN_NAME, bean.getNAME());
				values.put(DatabaseHelper.TYPE_ID, bean.getTYPE_ID());
				values.put(DatabaseHelper.PID, bean.getPID());
				db.insert(tabName, null, values);
			}
		}
		
		
		
		
	
	public String getCity(String id) {
		Cursor cur = db.query(tabName, new String[] { "name" }, "code =? ",
				new String[] { id}, null, null, null);
	    // All names whose code equals id are concatenated with no separator, and an empty string
	    // comes back when none match; there is no try block, so a query error reaches the caller.
	    int size = cur.getCount();
	    StringBuilder builder = new StringBuilder();
	    if(size>0)
	    {
	    	while (cur.moveToNext()) {
				
	    		builder.append(cur.getString(cur.getColumnIndex("name")));

			}
	    	
	    }
	    cur.close();
	    return builder.toString();

	}


	// 删除其中的数据
	public void deleteTable() {
		try {
			// A null where clause deletes every row of tabName; any exception is swallowed, so the
			// caller cannot tell whether the delete happened.
			db.delete(tabName, null, null);
		} catch (Exception e) {
		}

	}

	// 关闭数据库
	public void dbClose() {
		// After this the shared connection is closed, and any later call on this instance fails
		// when it touches db.
		db.close();
	}

}
