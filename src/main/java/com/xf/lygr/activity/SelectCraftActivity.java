/*
 * Shows job categories from the "craft_as" table as an expandable two-level list, lets the user
 * tick entries, and returns the ticked names and ids to the caller. InitData loads the group and
 * child lists and creates one empty tick map per group. Each child click toggles the adapter's
 * checkbox and the matching key in mCheckedObj. After the adapter is set, ticks saved in
 * RecordSelectBean are re-applied and their groups expanded. The confirm button reads the
 * adapter's static isSelected, joins the results, saves isSelected back into RecordSelectBean and
 * finishes with RESULT_OK; flag 1 allows only one pick.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.adapter.SelcetIndustryAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.bean.RecordSelectBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCraftActivity<T> extends BaseActivity implements View.OnClickListener {
  private static final String TAG = "ExpandableListViewCheckboxActivity";
  private ExpandableListView mListView;
  private TextView top_text;
  private ImageButton back_btn;
  private ImageButton right_btn;
  private SelcetIndustryAdapter mListViewAdapter=null;
  
  
  private List<String> mGroupData=new ArrayList<String>();
  private List<Map<Integer, IndustryBean>> mChildData=new ArrayList<Map<Integer,IndustryBean>>();
  private Boolean mAllSelected = false;
  /**
   * One map per group, keyed by child position; a key is present only while that child is ticked,
   * and its value is always true.
   */
  private List<HashMap<Integer, Boolean>> mCheckedObj =new ArrayList<HashMap<Integer,Boolean>>();// 保存数据是否选择
  /**
   * Total number of children over all groups, counted in InitData and compared with
   * getCheckedObjSize to set mAllSelected.
   */
  private int mAllSelectedSize = 0;
  /**
   * Read from the "flag" extra; 1 limits the confirm button to exactly one selection, 0 allows any
   * number.
   */
  private int flag=0;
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
    Intent intent=getIntent();
    // Defaults to 0 when the caller sends no "flag" extra, so multiple selection is the default.
    flag=intent.getIntExtra("flag", 0);//获得值flag
    top_text=(TextView)findViewById(R.id.top_text);
    top_text.setText("选择职位");
    right_btn.setOnClickListener(this);
    back_btn.setOnClickListener(this);
    mListView.setGroupIndicator(null);
    
    // Must run before the adapter is built below, because InitData replaces mGroupData and
    // mChildData with the lists from the database; an adapter built earlier would hold the initial
    // empty lists.
    InitData();
    mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      
      @Override
      public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        // Returning false keeps the list's default expand and collapse on group taps.
        return false;
      }
    });
    
    mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      
      @Override
      public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {
        // The adapter checkbox is toggled first, then mCheckedObj mirrors it: an existing key is
        // removed, a missing one is added, so tapping child 2 of group 0 twice leaves group 0's
        // map empty again.
        mListViewAdapter.setItemCheckBoxStatus(arg1, groupPosition, childPosition);
        if (mCheckedObj.get(groupPosition).containsKey(childPosition)) {
            mCheckedObj.get(groupPosition).remove(childPosition);
        } else {
            mCheckedObj.get(groupPosition).put(childPosition, true);
        }
       
        // mAllSelected becomes false at zero ticks and true when every child is ticked; counts in
        // between leave it unchanged.
        if (getCheckedObjSize() == 0) {
            mAllSelected = false;
        } else if (getCheckedObjSize() == mAllSelectedSize) {
            mAllSelected = true;
        }
        
       
        return false;
      }
    });
    
    mListViewAdapter = new SelcetIndustryAdapter(getLayoutInflater(), this, mGroupData, mChildData);
    mListView.setAdapter(mListViewAdapter);
    

      // Runs after setAdapter so the groups exist to expand and the adapter can take the saved
      // states; each true entry expands its group if collapsed and marks that child selected.
      for (int groupPosition = 0; groupPosition < RecordSelectBean.getMap().size(); groupPosition++) {
          for(Map.Entry<Integer, Boolean> entry : RecordSelectBean.getMap().get(groupPosition).entrySet()){  
                Integer childPosition = entry.getKey();  
                boolean isSelect = entry.getValue();
                
                if (isSelect) {
                    if (!mListView.isGroupExpanded(groupPosition)) {
                        mListView.expandGroup(groupPosition);
                    }
                    mListViewAdapter.setselect(isSelect,groupPosition,childPosition);
                }
                
            }
      }
      
      
  }
  
  @SuppressWarnings("unchecked")
  private void InitData() {
      
    // getJobList returns one map whose "mGroupData" and "mChildData" entries are cast to the list
    // types below.
    database=new DatabaseUtils<T>(this, "craft_as", null, fields);
  
    map=database.getJobList();
  
  
    mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
    mGroupData=(List<String>) map.get("mGroupData");
    // If no group list comes back, no tick maps are made and mAllSelectedSize stays 0; mChildData
    // must have one entry per group index. Groups with 3 and 5 children give mAllSelectedSize 8.
    if(mGroupData!=null){
        for (int i = 0; i < mGroupData.size(); i++) {
          HashMap<Integer, Boolean> checkChild = new HashMap<Integer, Boolean>();
          for (int j = 0; j < mChildData.get(i).size(); j++) {
              ++mAllSelectedSize;
          }
          mCheckedObj.add(checkChild);
      }
    }
  }

  /**
   * Sums the sizes of the per-group tick maps, which equals the number of ticked children; relies
   * on mCheckedObj holding one map per group.
   */
  private int getCheckedObjSize() {
    int checkedObj = 0;
    for (int i = 0; i < mGroupData.size(); i++) {
        checkedObj += mCheckedObj.get(i).size();
    }
    return checkedObj;
}
  @Override  
  public void onClick(View v) {  
      switch (v.getId()) {
    // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
    case R.id.back_btn:
        finish();
        break;
    case R.id.right_btn:  
        String data="";
        String ids="";
        List<String> list=new ArrayList<String>();
        List<String> idlist=new ArrayList<String>();
        // isSelected holds one map per group; each true entry is resolved to its bean through
        // mChildData at the same group and child position.
        for(int i=0;i<SelcetIndustryAdapter.isSelected.size();i++){  
            for(Map.Entry<Integer, Boolean> entry : SelcetIndustryAdapter.isSelected.get(i).entrySet()){  
              Integer childPosition = entry.getKey();     
              Boolean isSelect = entry.getValue();   
              if (isSelect) {
                  IndustryBean bean=mChildData.get(i).get(childPosition);
                  Log.d("zwmc", bean.getNAME());
                  list.add(bean.getNAME());
                  idlist.add(bean.getID());
              }
              
        }
       
          
      }
        // Names are trimmed and ids are not, and both keep a trailing separator: names "A","B"
        // with ids "1","2" give data "A|B|" and ids "1,2,".
        for (int i = 0; i < list.size(); i++) {
          data+=list.get(i).trim()+"|";
          ids+=idlist.get(i)+",";
        }
       // data is empty only when no child was ticked, so the screen stays open after the toast.
       if (data.equals("")) {
          ToastUtils.getInstance(getApplicationContext()).makeText("请选择职位");
            return;
        }
        // With flag 1 and several picks the toast shows and the next condition fails, so the
        // activity stays open for the user to untick.
        if (flag==1&&list.size()>1) {
          ToastUtils.getInstance(getApplicationContext()).makeText("只能选择1个职位");
        }
     // && binds tighter than ||, so this reads flag==0 or (flag==1 and exactly one pick); any
     // other flag value never returns a result.
     if (flag==0||flag==1&&list.size()==1) {
        // Saving the adapter's tick state here is what the restore loop in onCreate reads on the
        // next launch.
        RecordSelectBean.setMap(SelcetIndustryAdapter.isSelected);
        Intent intent=new Intent();
        intent.putExtra("data", data);
        intent.putExtra("ids", ids);
        setResult(RESULT_OK, intent);
          finish();  
    }
      }
  }

}
