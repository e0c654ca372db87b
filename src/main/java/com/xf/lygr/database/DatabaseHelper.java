/*
 * Opens the app's SQLite file utils.db at schema version 3 and publishes the table and column
 * names that DatabaseUtils passes to its queries and inserts. onCreate and onUpgrade are empty, so
 * this helper creates and alters no tables, and every table named here is used only as it already
 * exists in the file.
 */
package com.xf.lygr.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	public static final String TAB_SALARY = "tab_salary";
	public static final String TAB_WELFARE = "tab_welfare";
	
	public static final String TAB_SREQUIREMENT = "tab_srequirement";
	public static final String TAB_KCLX = "tab_kclx";
	public static final String TAB_EDUCATION = "tab_education";
	public static final String TAB_PROFESSION ="tab_profession";
	public static final String TAB_NATION ="tab_nation"; 

	public static final String TAB_EXPERIENCE ="tab_workyears"; 
	public static final String TAB_MARRIAGE ="tab_marriage"; 
	public static final String TAB_INFOPUBPAT ="tab_infopubpat"; 
	
	public static final String TRAIN_NAME ="name";
	public static final String TYPE_ID ="type_id";
	public static final String PID ="pid";
	public static final String TAB_CITY ="tab_city";	
	public static final String CCMP01 ="ccmp01";
	public static final String POSTIONID ="acb210 ";
	public static final String CCPD01 ="ccpd01";
	public static final String CCPD02 ="ccpd02";
	public static final String TAB_SWEEPERCORD = "tab_sweeprecord";
	public static final String TIME = "times";
	public static final String NAME = "name";
	
	
	public static final String TAB_JGLX = "tab_jglx";
	/**
	 * BASEID and CCMP01 hold the same column name, as do QYMID and CCMC01, so either constant of a
	 * pair addresses one column.
	 */
	public static final String BASEID = "ccmp01";// 企业编号
	public static final String QYMID="ccmc01";
	public static final String CCMC01 = "ccmc01";
	
	public static final String CCPS03 ="ccps03";
	public static final String CCPS04 ="ccps04";
	public static final String CCPS06 ="ccps06";
	public static final String CCPS01 ="ccps01";
	
	
	
	public static final String TAB_CCP03 ="ccp03";
	public static final String TAB_CCP09 ="ccp09";
	
	public static final String DQ_NAME="dq_name";
	public static final String  XZ_NAME="xz_name";
	public static final String  HY_CODE="hy_code";
	public static final String  ZW_NAME="zw_name";
	
	public static final String  CRAFT_AS="craft_as";
	public static final String  HY_NAME="hy_name";
	public static final String  KEY_WORD="key_word";
	public static final String  XZ_CODE="xz_code";
	public static final String  ZW_CODE="zw_code";
public static final String  INDUSTRY_AS="industry_as";

public static final String TAB_LABEL = "tab_label";
public static final String TAB_REGTYPE = "tab_regtype";
public static final String TAB_AFFIL = "tab_affil";

public static final String T_REC_SEARCH = "t_rec_search";


private static String name = "utils.db";

	public DatabaseHelper(Context context) {
		// Passing version 3 makes SQLiteOpenHelper call onCreate for a new file and onUpgrade when
		// an existing file has a lower version; both hooks here do nothing.
		super(context, name, null, 3);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersions, int newVersions) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Calling super.onOpen keeps the base class behaviour on each open; no extra setup is done
		// here.
		super.onOpen(db);

	}

}
