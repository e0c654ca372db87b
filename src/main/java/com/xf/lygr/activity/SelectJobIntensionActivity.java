/*
 * First step of a two-screen job picker: shows "craft_as" categories as an expandable list and, on
 * a child tap, opens SelectJobIntentsiononeActivity with that child's id under request code 1.
 * When that screen returns data, onActivityResult forwards its "data" and "ids" as this screen's
 * own RESULT_OK result and finishes. Child taps also toggle the adapter checkbox and a per-group
 * tick map counted by getCheckedObjSize. The confirm button is hidden; the back button finishes
 * with no result.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectJobIntensionAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectJobIntensionActivity<T> extends BaseActivity implements View.OnClickListener {
  private static final String TAG = "ExpandableListViewCheckboxActivity";
  private ExpandableListView mListView;
  private TextView top_text;
  private ImageButton back_btn;
  private ImageButton right_btn;
  private SelectJobIntensionAdapter mListViewAdapter=null;
  
  
  private List<String> mGroupData=new ArrayList<String>();
  private List<Map<Integer, IndustryBean>> mChildData=new ArrayList<Map<Integer,IndustryBean>>();
  private Boolean mAllSelected = false;
  /**
   * One map per group keyed by child position; a key exists only while that child is ticked.
   */
  private List<HashMap<Integer, Boolean>> mCheckedObj =new ArrayList<HashMap<Integer,Boolean>>();// 保存数据是否选择
  /**
   * Total children over all groups, counted in InitData.
   */
  private int mAllSelectedSize = 0;
  private IndustryBean iBean;
  private DatabaseUtils<T> database;
  
  private List<IndustryBean>induslist;
  
  private DatabaseHelper databaseheiper;
  private SQLiteDatabase db;
  private String fields="0";
  private Map<String,T> map;
  @SuppressWarnings("unchecked")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.industry_activity);
    mListView = (ExpandableListView) findViewById(R.id.expandableListView);
    back_btn=(ImageButton)findViewById(R.id.back_btn);
    right_btn=(ImageButton)findViewById(R.id.right_btn);
    top_text=(TextView)findViewById(R.id.top_text);
    top_text.setText("选择职位 ");
    // Hidden because the choice is completed by tapping a child and picking on the next screen,
    // not by confirming here.
    right_btn.setVisibility(View.GONE);
    back_btn.setOnClickListener(this);
    mListView.setGroupIndicator(null);
    
    databaseheiper = new DatabaseHelper(this);
    db = databaseheiper.getWritableDatabase();
    
    // Must run before the adapter is built, since it replaces mGroupData and mChildData with the
    // lists from the database.
    InitData();
    mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      
      @Override
      public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        // false keeps the default expand and collapse on group taps.
        return false;
      }
    });
    
    mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      
      @Override
      public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {
        // Toggles the checkbox, then adds or removes the child's key so mCheckedObj matches;
        // tapping the same child twice leaves the group map empty.
        mListViewAdapter.setItemCheckBoxStatus(arg1, groupPosition, childPosition);
        if (mCheckedObj.get(groupPosition).containsKey(childPosition)) {
          mCheckedObj.get(groupPosition).remove(childPosition);
        } else {
          mCheckedObj.get(groupPosition).put(childPosition, true);
        }
        if (getCheckedObjSize() == 0) {
            mAllSelected = false;
        } else if (getCheckedObjSize() == mAllSelectedSize) {
            mAllSelected = true;
        }
       //取出二级id
                  IndustryBean bean=mChildData.get(groupPosition).get(childPosition);
              // The tapped child's ID becomes the "ids" extra that the next screen uses to load
              // its list; request code 1 matches the case handled in onActivityResult.
              Intent intent=new Intent(SelectJobIntensionActivity.this,SelectJobIntentsiononeActivity.class);
              intent.putExtra("ids", bean.getID());
              startActivityForResult(intent, 1); 
       
        // false so the list's default child click handling still runs.
        return false;
      }
    });
    mListViewAdapter = new SelectJobIntensionAdapter(this.getLayoutInflater(), this, mGroupData, mChildData);
    mListView.setAdapter(mListViewAdapter);
  }
  
  @SuppressWarnings("unchecked")
  private void InitData() {
      
    database=new DatabaseUtils<T>(this, "craft_as", null, fields);
  
    map=database.getJobList();
  
  
    mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
    mGroupData=(List<String>) map.get("mGroupData");
    // Both lists are checked for null; otherwise no tick maps are made and mAllSelectedSize stays
    // 0. Groups with 2 and 4 children give mAllSelectedSize 6.
    if(mGroupData!=null&&mChildData!=null){
        for (int i = 0; i < mGroupData.size(); i++) {
          HashMap<Integer, Boolean> checkChild = new HashMap<Integer, Boolean>();
          for (int j = 0; j < mChildData.get(i).size(); j++) {
              ++mAllSelectedSize;
          }
          mCheckedObj.add(checkChild);
      }
        return;
    }else{
        return;
    }
  }

  /**
   * Sum of the per-group map sizes, i.e. the number of ticked children; needs one map per group
   * index.
   */
  private int getCheckedObjSize() {
    int checkedObj = 0;
    for (int i = 0; i < mGroupData.size(); i++) {
        checkedObj += mCheckedObj.get(i).size();
    }
    return checkedObj;
}
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // data is null when the next screen finished without setting a result, as its back button
      // does, so this screen stays open for another pick.
      if (data == null) {
          return;
      }
      // resultCode is not checked; any returned intent for request 1 is forwarded.
      switch (requestCode) {
      case 1:
          // The extras are copied unchanged, so the caller receives the third-level name in "data"
          // and its code in "ids".
          Intent intent = new Intent();
          intent.putExtra("data", data.getStringExtra("data"));
          intent.putExtra("ids", data.getStringExtra("ids"));
          setResult(RESULT_OK, intent);
          finish();  
          break;

      default:
          break;
      }
      // super still runs after finish() has been called in case 1.
      super.onActivityResult(requestCode, resultCode, data);
  }
  @Override  
  public void onClick(View v) {  
      switch (v.getId()) {
    // Finishing without setResult gives the caller RESULT_CANCELED.
    case R.id.back_btn:
        finish();
        break; 
      }
  }

}
