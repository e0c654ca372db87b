/*
 * Parses JSON text from server responses into bean objects with org.json, one static method per
 * response shape. Two methods read a raw InputStream and the rest take a response string. The
 * methods share no state and none depends on another, except that getResumePreview passes each
 * section list to setHashMap. Many methods return a Map whose string keys, such as "list" and
 * "num" or "code" and "result", name parts of the response, and callers must read the same keys.
 * Parse failures are caught and printed, so callers get whatever was built before the failure
 * rather than an exception; most methods return null for null input.
 */
package com.xf.lygr.jsons;

import android.util.Log;

import com.xf.lygr.bean.AboutUsBean;
import com.xf.lygr.bean.AttentionBean;
import com.xf.lygr.bean.CertificateBean;
import com.xf.lygr.bean.CompanyDetailsBean;
import com.xf.lygr.bean.CompanyJobsBean;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.bean.EduInfooBean;
import com.xf.lygr.bean.GetAuthenticatBean;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.bean.InfoBean;
import com.xf.lygr.bean.InterviewBean;
import com.xf.lygr.bean.JobDetailsBean;
import com.xf.lygr.bean.JobIntenBean;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.bean.LoginBean;
import com.xf.lygr.bean.NearbyBean;
import com.xf.lygr.bean.NewsBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.bean.OtherBean;
import com.xf.lygr.bean.RecruitmentBean;
import com.xf.lygr.bean.RecvInvitedListBean;
import com.xf.lygr.bean.ShakeResultBean;
import com.xf.lygr.bean.ShieldBean;
import com.xf.lygr.bean.ShuiKanLeWoBean;
import com.xf.lygr.bean.TrainingCourseBean;
import com.xf.lygr.bean.TrainingInstitutionBean;
import com.xf.lygr.bean.TrainingTypeBean;
import com.xf.lygr.bean.WorkHistoryBean;
import com.xf.lygr.bean.personalInformationBean;
import com.xf.lygr.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares only static methods and no fields, so calls share nothing and can run in any order or
 * from any thread.
 */
public class PullUtil {
	
	/**
	 * 获取行业类别
	 */
   public static List<IndustryBean> getIndustry(InputStream in){
	  // The list is created before the null check, but it is returned only for a non-null stream.
	  // On an IOException or JSONException the entries added so far are returned: an array whose
	  // third element is not an object yields a list of two beans.
	  List<IndustryBean> im=new ArrayList<IndustryBean>();
	  if(in==null){
		  return null;
	  }
	try {
		// The reader decodes with the platform default charset. Lines are joined without
		// separators, which keeps the text valid JSON because a raw newline can only be whitespace
		// between tokens and never part of a string literal.
		BufferedReader br=new BufferedReader(new InputStreamReader(in));
		StringBuffer sb=new StringBuffer();
		String line;
		while((line=br.readLine())!=null){
			sb.append(line);
		}
		String str=sb.toString();
		// The whole body must be a top-level JSON array. An object or an empty body throws
		// JSONException, and the method then returns an empty list, not null.
		JSONArray jsonarry=new JSONArray(str);
		for(int i=0;i<jsonarry.length();i++){
			IndustryBean ib=new IndustryBean();
		    JSONObject objdata =jsonarry.getJSONObject(i);
			// optString returns "" for a missing key, so an element without PID still produces a
			// bean, with PID set to "".
			ib.setID(objdata.optString("ID"));
			ib.setPID(objdata.optString("PID"));
			ib.setCODE(objdata.optString("CODE"));
			ib.setNAME(objdata.optString("NAME"));
			im.add(ib);
		}
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}	
	return im;
	   
   }
   
   /**
    * 获取职位列表及总数
    */
   public static Map<String,List<JobsBean>> getJobs(String json){
	   
		// The result map carries two lists: "list" with one bean per joblist entry, and "num" with
		// a single bean whose only field set here is NUM, taken from rec_count. Both keys are put
		// after the loop ends, so any exception leaves the map empty rather than half filled.
		JobsBean jb =null;
		List<JobsBean> list=new ArrayList<JobsBean>();
		List<JobsBean> list2=new ArrayList<JobsBean>();
		Map<String, List<JobsBean>> map=new HashMap<String, List<JobsBean>>();
		if(json==null){
			return null;
		}
		try {
			JobsBean jobsBean=new JobsBean();
			  JSONObject json1=new JSONObject(json);
			  // rec_count is kept as text. optString turns a JSON number such as 42 into "42", and
			  // a missing key into "".
			  jobsBean.setNUM(json1.optString("rec_count"));
			
			  json1.optString("rec_count").toString();
			 // getJSONArray throws when joblist is absent or is not an array. The catch then
			 // returns the empty map, so a response that carries only rec_count gives callers
			 // neither key.
			 JSONArray jsonarry1=json1.getJSONArray("joblist");
			  for(int i=0;i<jsonarry1.length();i++){
				     jb=new JobsBean();
				    JSONObject objdata =jsonarry1.getJSONObject(i);  
						 //职位信息
						 jb.setAAB001(objdata.optString("AAB001"));
						 jb.setAAB004(objdata.optString("AAB004"));//企业名称    
						 jb.setACB210(objdata.optString("ACB210"));//职位名称
						 jb.setCCA113(objdata.optString("CCA113"));//工作年限          
						 jb.setCCZY09(objdata.optString("CCZY09"));
						 jb.setBCB202(objdata.optString("BCB202"));
						 jb.setECC034(objdata.optString("ECC034"));//招聘人数    
						 jb.setACB21R(objdata.optString("ACB21R"));//发布时间 
						 jb.setCCPF01(objdata.optString("CCPF01"));
						 jb.setBQ(objdata.optString("BQ"));
						 jb.setMBQ(objdata.optString("MBQ"));
						 jb.setCABQ08(objdata.optString("CABQ08"));
						 jb.setACE201(objdata.optString("ACE201"));
						 jb.setCCZY07(objdata.optString("CCZY07"));
						 list.add(jb);
			  }
			  list2.add(jobsBean);
			  map.put("list", list);
			  map.put("num", list2);
		} catch(Exception e){
			e.printStackTrace();
		} 
		return map;
   }
   
   /**
	 * 获取时间
	 */
   public static List<DateBean> getDate (InputStream is){
	   
	  // Reads the stream the same way as getIndustry and expects a top-level array of objects with
	  // CODE and NAME.
	  List<DateBean> list=new ArrayList<DateBean>();
	  if(is==null){
		  return null;
	  }
	try {
		BufferedReader br=new BufferedReader(new InputStreamReader(is));
		StringBuffer sb=new StringBuffer();
		String line;
		while((line=br.readLine())!=null){
			sb.append(line);
		}
		String str=sb.toString();
		JSONArray ja=new JSONArray(str);
		for(int i=0;i<ja.length();i++){
		    DateBean clb=new DateBean();
		    JSONObject objdata =ja.getJSONObject(i);  
		    // getString is used here rather than optString, so an element without CODE or NAME
		    // throws. The loop stops at that element and the list holds only the elements before
		    // it.
		    clb.setCODE(objdata.getString("CODE"));
			clb.setNAME(objdata.getString("NAME"));
			list.add(clb);
		}
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}	
	return list;
	   
   }
   /**
    * 获取登录信息,基本信息，简历信息
    */
   public static LoginBean getLogin(String json){
	   // Returns null for input that StringUtil.isBlank rejects. Otherwise the bean is created
	   // before parsing, so unparseable text yields an empty LoginBean rather than null.
	   LoginBean lb=null;
	   if(StringUtil.isBlank(json)){
		   return null;
	   }
	   try {
		    lb=new LoginBean();
		   JSONObject json1=new JSONObject(json);			
			lb.setM_id(json1.optString("mid"));
			lb.setM_baseid(json1.optString("baseid"));
			lb.setResult(json1.optString("result"));
			lb.setGzcount(json1.optString("gzcount"));
			lb.setHmdcount(json1.optString("hmdcount"));
			lb.setM_username(json1.optString("username"));			
			lb.setPicurl(json1.optString("picurl"));
			lb.setWeburl(json1.optString("weburl"));
			lb.setScj(json1.optString("scj"));
			lb.setZwsq(json1.optString("zwsq"));
			// The raw resumelist text is stored on the bean as a string, and it is also parsed
			// below to fill the per-resume fields.
			lb.setResumelist(json1.optString("resumelist"));
			lb.setSfzh(json1.optString("sfzh"));
			lb.setWdpxk(json1.optString("wdpxk"));
			lb.setCCMU13(json1.optString("CCMU13"));
			lb.setCCMU09(json1.optString("CCMU09"));								
			//简历信息
			 JSONArray ja=new JSONArray(json1.optString("resumelist"));
			// The array above is parsed again from the string value of resumelist. When that key
			// is missing, optString gives "" and new JSONArray("") throws, but only after every
			// top-level field above has been set, so the bean is still returned with those fields.
			for(int i=0;i<ja.length();i++){
					new LoginBean();
					JSONObject objdata=ja.getJSONObject(i);
					//简历ID
					lb.setCCPR08(objdata.optString("CCPR08"));
					//简历名称
					lb.setACB208(objdata.optString("ACB208"));
					//更新时间
					lb.setBCC20C(objdata.optString("BCC20C"));
					//简历状态
					lb.setACC200(objdata.optString("ACC200"));
					//简历是否可用
					lb.setCCPR03(objdata.optString("CCPR03"));
			    }																									
	   } catch (JSONException e) {
			e.printStackTrace();
		}  
	   return lb;
	   
   }
   
   
    /**
     * 获取操作结果
     */
	public static OperateBean getOperate(String json){
		// The bean exists before parsing, so even unparseable text returns a non-null OperateBean
		// with no fields set. Any key missing from a parsed response becomes "" on the bean.
		OperateBean oc=null;
		if(json==null){
			   return null;
		   }	
	try {
		 oc=new OperateBean();
		  JSONObject json1=new JSONObject(json);
		  oc.setResult(json1.optString("result"));
		  oc.setSucess(json1.optString("sucess"));
		  oc.setFail(json1.optString("fail"));			
	      // The response key "name" fills the username field and "updatecontent" fills
	      // update_content; the other keys match their setters.
	      oc.setUsername(json1.optString("name"));
    	  oc.setPassword(json1.optString("password"));
	      oc.setResumelist(json1.optString("resumelist"));
	      oc.setUrl(json1.optString("url"));
		  oc.setVersion(json1.optString("version"));
		  oc.setUpdate_content(json1.optString("updatecontent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return oc;
		
	}
	
	//获取附近信息
	public static List<NearbyBean> getnearby(String json){
		// Every field is read with getString, so one element without distance ends the loop,
		// leaving only the earlier elements in the list. A missing joblist key gives an empty
		// list.
		List<NearbyBean> list=new ArrayList<NearbyBean>();
		if(json==null){
			return null;
		}
		try {
			JSONObject obj=new JSONObject(json);
			JSONArray array=obj.getJSONArray("joblist");
			for(int i=0;i<array.length();i++){
				NearbyBean nb=new NearbyBean();
				JSONObject obj1=array.getJSONObject(i);
			    nb.setAAB001(obj1.getString("AAB001"));
			    // 企业名称
			    nb.setAAB004(obj1.getString("AAB004"));
			    nb.setACB210(obj1.getString("ACB210"));
			    nb.setCCA113(obj1.getString("CCA113"));
			    //距离
			    nb.setDistance(obj1.getString("distance"));
			    list.add(nb);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
    

    /**  
     * 摇一摇结果
     */
    public static Map<String,List<ShakeResultBean>> getShakeList(String str){

		// Returns null for both null and empty input. The "num" list gets one ShakeResultBean
		// whose fields are not set from the JSON, which gives the same "list"/"num" map shape that
		// getJobs returns.
		ShakeResultBean res=null;
		List<ShakeResultBean> list=new ArrayList<ShakeResultBean>();
		List<ShakeResultBean> list2=new ArrayList<ShakeResultBean>();
		Map<String,List<ShakeResultBean>> map=new HashMap<String,List<ShakeResultBean>>();
		if(str==null||str.equals("")){
			return null;
		}
			try {
				res=new ShakeResultBean();
				JSONObject obj1=new JSONObject(str);
				// The jobs array must exist. Otherwise the exception skips both puts and the map
				// comes back empty.
				JSONArray array=obj1.getJSONArray("jobs");
				for(int i=0;i<array.length();i++){
					ShakeResultBean item=new ShakeResultBean();
					JSONObject ob1=array.getJSONObject(i);
					item.setAAB001(ob1.optString("AAB001"));
					item.setAAB004(ob1.optString("AAB004"));					
					item.setACB210(ob1.optString("ACB210"));
					item.setCCA113(ob1.optString("CCA113"));
					item.setCCZY09(ob1.optString("CCZY09"));
					item.setCABQ03(ob1.optString("CABQ03"));
					item.setCABQ02(ob1.optString("CABQ02"));
					item.setBCB202(ob1.optString("BCB202"));
					item.setECC034(ob1.optString("ECC034"));
					item.setACB21R(ob1.optString("ACB21R"));
					item.setDistance(ob1.optString("distance"));
					list.add(item);
				}				
				list2.add(res);
				map.put("list", list);
				map.put("num", list2);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
		return map;
		
	}
    
    
    
    /**  
     * 我的应聘
     */
	 public static List<JobsBean> getMympply(String json){
		// Reads joblist from a top-level object into a flat list. A missing array or an element
		// that is not an object ends parsing, and the beans collected so far are returned.
		List<JobsBean> list= new ArrayList<JobsBean>();
		JobsBean jb =null;
		if(json==null){
			return null;
		}		
		try {
			 jb=new JobsBean();
			 JSONObject json1=new JSONObject(json);		
			 JSONArray jsarray= json1.getJSONArray("joblist");		
			 for(int i=0;i<jsarray.length();i++){
				    // A fresh bean for each element is needed because the list stores references.
				    // Reusing one bean would leave every slot of the list pointing at the values
				    // of the last element.
				    jb=new JobsBean();
				    JSONObject objdata =jsarray.getJSONObject(i);  
					 jb.setAAB001(objdata.optString("AAB001"));
					 //企业名称
					 jb.setAAB004(objdata.optString("AAB004"));
					 //职位名称
					 jb.setACB210(objdata.optString("ACB210"));
					 //工作年限
					 jb.setCCA113(objdata.optString("CCA113"));
					 //经验要求名称
					 jb.setCCZY09(objdata.optString("CCZY09"));
					 //最高学历要求名称
					 jb.setBCB202(objdata.optString("BCB202"));	
					 //招聘人数
					 jb.setECC034(objdata.optString("ECC034"));
					 //发布时间
					 jb.setACB21R(objdata.optString("ACB21R"));
					 //意向状态
					 jb.setCCPJ02(objdata.optString("CCPJ02"));
					//职位状态 
					 jb.setECA112(objdata.optString("ECA112"));
					 jb.setAAE030(objdata.optString("AAE030"));
					 list.add(jb);
			 }	
		} catch (Exception e) {
			e.printStackTrace();
		}
      return list;
		
	}
    /**
     * 职位详情
     */
    public static JobDetailsBean getJobDetails(String json){
    	// The bean is created only after the JSON parses. Unparseable input therefore returns
    	// null, while parseable input with missing keys returns a bean whose absent fields are "".
    	JobDetailsBean jb=null;
    	List<JobDetailsBean> list=new ArrayList<JobDetailsBean>();
    	if(json==null){
    		return null;
    	}
		try {
			JSONObject json1=new JSONObject(json);
			// All job fields are read from the top-level object, not from a nested array as in the
			// list methods.
			jb=new JobDetailsBean();
					jb.setAAB001(json1.optString("AAB001"));
					jb.setACB210(json1.optString("ACB210"));//职位名称
					jb.setAAB004(json1.optString("AAB004"));//企业名称
					jb.setCCA113(json1.optString("CCA113"));//工作年限
					jb.setCCA114(json1.optString("CCA114"));
					jb.setBCB202(json1.optString("BCB202"));
					jb.setACB21I(json1.optString("ACB21I"));
					jb.setACC217N(json1.optString("ACC217N"));
					jb.setACC034N(json1.optString("ACC034N"));
					jb.setAAC011N(json1.optString("AAC011N"));
					jb.setAAD004N(json1.optString("AAD004N"));
					jb.setACC214N(json1.optString("ACC214N"));
					jb.setACB228N(json1.optString("ACB228N"));
					jb.setAAE030(json1.optString("AAE030"));
					jb.setAAE031(json1.optString("AAE031"));
					jb.setAAE139(json1.optString("AAE139"));
					jb.setACB204(json1.optString("ACB204"));
					jb.setAAE004(json1.optString("AAE004"));
					jb.setCCZY08(json1.optString("CCZY08"));
					jb.setAAE005(json1.optString("AAE005"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jb;
    	
    }
    

    /**
     * 获取企业详情
     */
    public static Map<String,List<CompanyDetailsBean>> getCompanyDetails(String json){
    	// Builds up to three entries: "value" with one bean of company fields, "media" with one
    	// bean per mdlist item and "label" with one bean per labellist item. Each key is put as
    	// soon as its part is parsed. If mdlist is missing the map holds only "value"; if
    	// labellist is missing it holds "value" and "media".
    	Map<String,List<CompanyDetailsBean>> map=new HashMap<String, List<CompanyDetailsBean>>();
    	List<CompanyDetailsBean> list=new ArrayList<CompanyDetailsBean>();
    	List<CompanyDetailsBean> list1=new ArrayList<CompanyDetailsBean>();
    	List<CompanyDetailsBean> list2=new ArrayList<CompanyDetailsBean>();
		if(json==null){
    		return null;
    	}	
		
		try {
			JSONObject json1=new JSONObject(json);
			//公司信息
			CompanyDetailsBean cdb=new CompanyDetailsBean();
					cdb.setAAB001(json1.optString("AAB001"));
					cdb.setAAB004(json1.optString("AAB004"));
					cdb.setAAB040(json1.optString("AAB040"));
					cdb.setAAE004(json1.optString("AAE004"));
					cdb.setAAB020N(json1.optString("AAB020N"));
					cdb.setAAB056N(json1.optString("AAB056N"));
					cdb.setAAE005(json1.optString("AAE005"));
					cdb.setACB206(json1.optString("ACB206"));
					cdb.setCCPR10N(json1.optString("CCPR10N"));
					cdb.setCCMU01(json1.optString("CCMU01"));
					list.add(cdb);
					map.put("value", list);
					//多媒体
					JSONArray arr=json1.getJSONArray("mdlist");
					for(int i=0;i<arr.length();i++){
						CompanyDetailsBean cb=new CompanyDetailsBean();
						JSONObject job1=arr.getJSONObject(i);
						cb.setCAOA02(job1.optString("CAOA02"));
						cb.setCAOA03(job1.optString("CAOA03"));
						cb.setCAOA04(job1.optString("CAOA04"));
						cb.setCAOA07(job1.optString("CAOA07"));
						cb.setCAOA08(job1.optString("CAOA08"));
						list1.add(cb);
					}
					map.put("media", list1);
			    //标签	
					JSONArray job=json1.getJSONArray("labellist");
					// Labels also reuse CompanyDetailsBean, filling only LABEL_CODE and
					// LABEL_NAME.
					for(int j=0;j<job.length();j++){
						CompanyDetailsBean cs=new CompanyDetailsBean();
						JSONObject json2=job.getJSONObject(j);
						cs.setLABEL_CODE(json2.optString("LABEL_CODE"));
						cs.setLABEL_NAME(json2.optString("LABEL_NAME"));
						list2.add(cs);
					}				   
					map.put("label", list2);
		} catch (Exception e) {
			e.printStackTrace();
		}		
    	
		return map;	
    	
    }
    
    /**
     * 获取招聘会信息
     */
    public static List<RecruitmentBean> getJobFairList(String json){
    	// Each zphlist item becomes one RecruitmentBean. A missing zphlist returns an empty list,
    	// and a failure partway through keeps the items already added.
    	List<RecruitmentBean> reb=new ArrayList<RecruitmentBean>();
    	if(json==null){
    		return null;
    	}
		try {
			JSONObject json1=new JSONObject(json);
			//招聘会
			JSONArray arr=json1.getJSONArray("zphlist");		
			for(int i=0;i<arr.length();i++){
				RecruitmentBean re=new RecruitmentBean();
			    JSONObject json2=arr.getJSONObject(i);
			    re.setACB330(json2.optString("ACB330"));//编号
			    re.setACB331(json2.optString("ACB331"));//招聘会主题
			    re.setACB333(json2.optString("ACB333"));//举办时间
			    re.setACB335N(json2.optString("ACB335N"));
			    re.setACD202(json2.optString("ACD202"));//举办单位
			    re.setADDRESS(json2.optString("ADDRESS"));//举办地点
			    re.setBUS(json2.optString("BUS"));//公交路线
			    re.setEAE100(json2.optString("EAE100"));
			    reb.add(re);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return reb;
       
    }
   
	/**
	 * 判断返回结果
	 */
    public static String getResult(String json){
		// Returns the "result" value as text, or null when the input is null, unparseable or has
		// no result key.
		String res=null;
		JSONObject jo1;
		if(json==null){
    		return null;
    	}
		try {
			Log.e("strBuf.toString():",json);
			jo1 = new JSONObject(json);
			// getString throws when result is absent, so res keeps its initial null in that case.
			res=jo1.getString("result");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
    }
   
    /**
     * 获取职位提醒
     */
    public static JobIntenBean getJobInten(String json){
        
    	// The bean is created before parsing, so unparseable text returns an empty JobIntenBean
    	// rather than null. Missing keys become "" through optString.
    	JobIntenBean job=null;
    	if(json==null){
    		return null;
    	}
		try {
			job=new JobIntenBean();
			 JSONObject json1=new JSONObject(json);	
			 job.setAAC001(json1.optString("AAC001"));//用户code
			 job.setACB228(json1.optString("ACB228"));//工作性质
			 job.setACA112(json1.optString("BCA112"));//期望行业
			 job.setACA111(json1.optString("ACA111"));//工作地点
			 job.setBCC20C(json1.optString("BCC20C"));//更新时间
			 job.setACC034(json1.optString("ACC034"));//期望薪资
			 job.setBCB202(json1.optString("BCB202"));//学历
			 job.setACB202(json1.optString("ACB202"));//期望岗位
			 job.setACC201(json1.optString("ACC201"));
			 job.setACC214(json1.optString("ACC214"));
			 job.setACC20Q(json1.optString("ACC20Q"));
			 job.setACB228N(json1.optString("ACB228N"));
			 job.setACC034N(json1.optString("ACC034N"));
			 job.setACC200(json1.optString("ACC200"));
			 job.setACC201N(json1.optString("ACC201N"));
			 job.setACC214N(json1.optString("ACC214N"));
			 job.setACC20QN(json1.optString("ACC20QN"));
			 job.setBCA111(json1.optString("BCA111"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	return job;  	
    	
    }
    

    
    /**
     * 基本信息
     */
    public static Map<String,List<personalInformationBean>> getPersonalInformation(String json){
    	// "rlt" holds a single bean of personal fields and is put before lblist is read. "llt"
    	// holds one bean per lblist entry.
    	Map<String,List<personalInformationBean>> map=new HashMap<String,List<personalInformationBean>>();
    	List<personalInformationBean> list1=new ArrayList<personalInformationBean>();
    	List<personalInformationBean> list2=new ArrayList<personalInformationBean>();
    	if(json==null){
    		return null;
    	}
		try {
			JSONObject json1=new JSONObject(json);
			//基本信息
			personalInformationBean per= new personalInformationBean();
				per.setAAB301(json1.optString("AAB301"));
                per.setAAC001(json1.optString("AAC001"));
                per.setAAC002(json1.optString("AAC002"));
                per.setAAC003(json1.optString("AAC003"));
                per.setAAC004(json1.optString("AAC004"));
                per.setAAC004N(json1.optString("AAC004N"));
                per.setAAC005(json1.optString("AAC005"));
                per.setAAC005N(json1.optString("AAC005N"));
                per.setAAC006(json1.optString("AAC006"));
                per.setAAC011(json1.optString("AAC011"));
                per.setAAC011N(json1.optString("AAC011N"));
                per.setAAC017(json1.optString("AAC017"));
                per.setAAC017N(json1.optString("AAC017N"));
                per.setAAC024(json1.optString("AAC024"));
                per.setAAC024N(json1.optString("AAC024N"));
                per.setAAC034(json1.optString("AAC034"));
                per.setAAC180(json1.optString("AAC180"));                
                per.setAAC181(json1.optString("AAC181"));
                per.setAAE005(json1.optString("AAE005"));
                per.setBAB305(json1.optString("BAB305"));
                per.setCCMU61(json1.optString("CCMU61"));
                per.setWeburl(json1.optString("weburl"));               
			    list1.add(per);
			    map.put("rlt", list1);
			//个人优势
			JSONArray job=json1.getJSONArray("lblist");
			// getJSONArray above throws when lblist is absent. The catch then returns the map with
			// "rlt" alone, so callers must handle a missing "llt".
			if(job!=null){
			for(int i=0;i<job.length();i++){
				personalInformationBean per1=new personalInformationBean();
				JSONObject json2=job.getJSONObject(i);
				per1.setLABEL_CODE(json2.optString("LABEL_CODE"));
				per1.setLABEL_NAME(json2.optString("LABEL_NAME"));
				list2.add(per1);
			}			   
			map.put("llt", list2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
    	
		return map;
    	
    }
    
    

    
    
    /**
     * 获取屏蔽企业
     */
    public static Map<String,List<ShieldBean>> getShield(String json){
    	// Uses the same "list"/"num" shape as getShakeList. "list" has one ShieldBean per entry of
    	// the list array, and "num" has one bean with no fields set from the JSON. Both keys are
    	// put after the loop, so a failure leaves the map empty.
    	Map<String,List<ShieldBean>> map=new HashMap<String,List<ShieldBean>>();
    	List<ShieldBean> list= new ArrayList<ShieldBean>();
    	List<ShieldBean> num= new ArrayList<ShieldBean>();
    	ShieldBean shl=null;
    	if(json==null){
    		return null;
    	}
		try {
			shl=new ShieldBean();
			JSONObject json1=new JSONObject(json);
			//屏蔽信息
			JSONArray job=json1.getJSONArray("list");
			for(int i=0;i<job.length();i++){
				ShieldBean ll=new ShieldBean();
				JSONObject json2=job.getJSONObject(i);
				ll.setAAB001(json2.optString("AAB001"));
				ll.setAAB004(json2.optString("AAB004"));
				ll.setPCCMU01(json2.optString("PCCMU01"));
				list.add(ll);				
			}
			num.add(shl);
		    map.put("list", list);
		    map.put("num", num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;   	
    	
    }
    
    
    /**
     * 获取我的关注
     */
    public static Map<String,List<AttentionBean>> getAttention(String json){
    	// Follows the getShield pattern with AttentionBean. Each entry also carries the job title,
    	// salary name, work years, release time and education fields, and any failure returns an
    	// empty map.
    	Map<String,List<AttentionBean>> map=new HashMap<String,List<AttentionBean>>();
    	List<AttentionBean> list= new ArrayList<AttentionBean>();
    	List<AttentionBean> num= new ArrayList<AttentionBean>();
    	AttentionBean shl=null;
    	if(json==null){
    		return null;
    	}
		try {
			shl=new AttentionBean();
			JSONObject json1=new JSONObject(json);
			//关注信息
			JSONArray job=json1.getJSONArray("list");
			for(int i=0;i<job.length();i++){
				AttentionBean ll=new AttentionBean();
				JSONObject json2=job.getJSONObject(i);
				ll.setAAB001(json2.optString("AAB001"));
				ll.setAAB004(json2.optString("AAB004"));
				ll.setACB210(json2.optString("ACB210"));
				ll.setCCA113(json2.optString("CCA113"));
				ll.setACC034N(json2.optString("ACC034N"));
				ll.setACB21R(json2.optString("ACB21R"));
				ll.setBCB202(json2.optString("BCB202"));
				list.add(ll);				
			}
			num.add(shl);
		    map.put("list", list);
		    map.put("num", num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;   	
    	
    }
    
    
    
    
    /**
     * 别人企业的招聘职位
     */
    public static Map<String,List<CompanyJobsBean>> getCompanyJobs(String json){
    	// "num" holds one bean whose NUM is rec_count as text: "0" when the server sends 0 and ""
    	// when it sends nothing. "list" holds one bean per job.
    	Map<String,List<CompanyJobsBean>> map=new HashMap<String,List<CompanyJobsBean>>();
    	List<CompanyJobsBean> lst=new ArrayList<CompanyJobsBean>();
    	List<CompanyJobsBean> num=new ArrayList<CompanyJobsBean>();
    	CompanyJobsBean com=null;
    	if(json==null){
    		return null;
    	}
		try {
			 com=new CompanyJobsBean();
			 JSONObject json1=new JSONObject(json);
			 com.setNUM(json1.optString("rec_count"));
			 // The array key is "Jobs" with a capital J. org.json key lookup is case-sensitive, so
			 // a response using "jobs" would throw here and return an empty map.
			 JSONArray job=json1.getJSONArray("Jobs");
			 for(int i=0;i<job.length();i++){
					CompanyJobsBean ll=new CompanyJobsBean();
					JSONObject json2=job.getJSONObject(i);
					ll.setAAB001(json2.optString("AAB001"));
					ll.setAAB004(json2.optString("AAB004"));
					ll.setBCA111(json2.optString("BCA111"));
					ll.setBCA112(json2.optString("BCA112"));
					ll.setBCB202(json2.optString("BCB202"));
					ll.setECC034(json2.optString("ECC034"));
					ll.setACB21R(json2.optString("ACB21R"));
					ll.setACB210(json2.optString("ACB210"));
					lst.add(ll);		
				}
			 num.add(com);
			 map.put("list", lst);
			 map.put("num",num);
		} catch (Exception e) {
			e.printStackTrace();
		}		
    	
    	return map;
		
    }
    
    /**
     *  获取工作经历
     */
    public static List<WorkHistoryBean> getWorkList(String json){
    	// Each worklist element becomes one WorkHistoryBean, with AAC0B0 stored as the key of the
    	// entry. A missing worklist gives an empty list rather than null.
    	List<WorkHistoryBean> list=new ArrayList<WorkHistoryBean>();
    	WorkHistoryBean workHistory=null;
    	if(json==null){
    		return null;
    	}
		try {
			JSONObject json1=new JSONObject(json);
			JSONArray job=json1.getJSONArray("worklist");
			for(int i=0;i<job.length();i++){
				workHistory=new WorkHistoryBean();
				JSONObject json2=job.getJSONObject(i);
				//用户id
				workHistory.setAAC001(json2.optString("AAC001"));
				//在职情况
				workHistory.setAAC045(json2.optString("AAC045"));
				//起始年份
				workHistory.setAAE030(json2.optString("AAE030"));
				//终止年份
				workHistory.setAAE031(json2.optString("AAE031"));
				//公司
				workHistory.setAAC0B3(json2.optString("AAC0B3"));
				//工作内容
				workHistory.setAAC0B4(json2.optString("AAC0B4"));
				//key值
				workHistory.setAAC0B0(json2.optString("AAC0B0"));
				list.add(workHistory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return list;
    }
    
    //获取技能证书信息
    public static List<CertificateBean> getCertificate(String json){
    	// Reads the list array into CertificateBean objects. A missing array gives an empty list,
    	// and an element that is not an object ends the loop with the earlier certificates kept.
    	List<CertificateBean> list=new ArrayList<CertificateBean>();
    	CertificateBean certificateBean=null;
    	if(json==null){
    		return null;
    	}
    	try {
			JSONObject json1=new JSONObject(json);
			JSONArray job=json1.getJSONArray("list");
			for(int i=0;i<job.length();i++){
				certificateBean=new CertificateBean();
				JSONObject json2=job.getJSONObject(i);
				//主键
				certificateBean.setAAC0C1(json2.optString("AAC0C1"));
				//用户ID
				certificateBean.setAAC001(json2.optString("AAC001"));
				//专业名称
				certificateBean.setBAC0C4(json2.optString("BAC0C4"));
				//证书名称
				certificateBean.setBAC0C2(json2.optString("BAC0C2"));
				//发证机关
				certificateBean.setBAC0C5(json2.optString("BAC0C5"));
				//获得时间
				certificateBean.setAAC0C3(json2.optString("AAC0C3"));
				//有效期
				certificateBean.setBAC0C6(json2.optString("BAC0C6"));
				//原数据表的ID
				certificateBean.setAAE013(json2.optString("AAE013"));
				list.add(certificateBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return list;
    }
    
    //获取教育经历
    public static List<EduInfooBean> getEduInfoo(String json){
    	// Reads edulist into EduInfooBean objects in the same way. A missing array returns an
    	// empty list, and null is returned only for null input.
    	List<EduInfooBean> list=new ArrayList<EduInfooBean>();
    	EduInfooBean eduInfooBean=null;
    	if(json==null){
    		return null;
    	}
    	try {
			JSONObject json1=new JSONObject(json);
			JSONArray job=json1.getJSONArray("edulist");
			for(int i=0;i<job.length();i++){
				eduInfooBean=new EduInfooBean();
				JSONObject json2=job.getJSONObject(i);
				//用户ID
				eduInfooBean.setAAC001(json2.optString("AAC001"));
				//在读状态
				eduInfooBean.setAAC045(json2.optString("AAC045"));
				eduInfooBean.setAAC046(json2.optString("AAC046"));
				eduInfooBean.setAAC0D0(json2.optString("AAC0D0"));
				//起始日期
				eduInfooBean.setAAE030(json2.optString("AAE030"));
				//学历
				eduInfooBean.setACC01G(json2.optString("ACC01G"));
				eduInfooBean.setATC011(json2.optString("ATC011"));
				//毕业院校名称
				eduInfooBean.setATC011N(json2.optString("ATC011N"));
				//学历名称
				eduInfooBean.setACC01GN(json2.optString("ACC01GN"));
				list.add(eduInfooBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  	
    	return list;
    }

    /**
     * 简历预览
     */
     @SuppressWarnings("unchecked")
	 public static <T> Map<String,T> getResumePreview(String json){
    	 // Builds four entries, each cast to the type T chosen by the caller. "mGroupData" is a
    	 // List of InfoBean headers, "mChildData" a List of Map<Integer,OtherBean> rows, and
    	 // "mediaDate" and "tabData" are Lists of InfoBean. Because the casts are unchecked, a
    	 // caller that binds T to the wrong type gets a ClassCastException only where it reads the
    	 // value.
    	 Map<String,T> map=null;
    	 List<Map<Integer,OtherBean>> list=new ArrayList<Map<Integer,OtherBean>>();
    	 List<InfoBean> list2=new ArrayList<InfoBean>();
    	 List<InfoBean> list3=new ArrayList<InfoBean>();
    	 if(json==null){
     		return null;
     	}
 		try {
 			// The map is created inside the try, so null is returned only for null input. A parse
 			// failure returns the map with the entries put before it. For example, a missing
 			// medialist leaves mGroupData and mChildData but no mediaDate or tabData.
 			map = new HashMap<String,T>();
 			 JSONObject json1=new JSONObject(json);
 			//基本信息
 			 JSONArray jr=json1.getJSONArray("infolist");
 			 List<OtherBean> list1=new ArrayList<OtherBean>();
 				// Each infolist entry adds an InfoBean titled 个人信息 to the group list, so these
 				// entries come ahead of every section header.
 				for(int i=0;i<jr.length();i++){
 					InfoBean ir=new InfoBean();
 					JSONObject job=jr.getJSONObject(i);
 					ir.setAAB301(job.optString("AAB301"));
 					ir.setAAC002(job.optString("AAC002"));
 					ir.setAAC003(job.optString("AAC003"));
 					ir.setAAC004(job.optString("AAC004"));
 					ir.setAAC006(job.optString("AAC006"));
 					ir.setAAC017(job.optString("AAC017"));
 					ir.setAAC024(job.optString("AAC024"));
 					ir.setAAE005(job.optString("AAE005"));
 					ir.setBAB305(job.optString("BAB305"));
 					ir.setAAC005(job.optString("AAC005"));
 					ir.setAAC011(job.optString("AAC011"));
 					ir.setAAC180(job.optString("AAC180"));
					ir.setAAC181(job.optString("AAC181"));					
 					ir.setTopName("个人信息");
 					ir.setWeburl(job.optString("weburl"));
 					ir.setCCMU61(job.optString("CCMU61"));
 					list3.add(ir);
 				}
 				list2.addAll(list3);
 				// list1 never receives elements, so the first child entry is an empty map. With a
 				// single infolist entry, group index 0 pairs with this empty child map.
 				list.add(setHashMap(list1.size(),list1)); 			 
 				//求职意向
 				JSONArray ja=json1.getJSONArray("targetlist");
 				// An empty array prints as "[]", which is two characters, so a length greater than
 				// 2 means at least one element. The header is added under the same test as the
 				// child map below, which keeps each header at the same index as its rows in
 				// mChildData.
 				if(ja.toString().length()>2){
 					InfoBean ib=new InfoBean();
 					ib.setTopName("求职意向");
 					list2.add(ib);
 				} 				
 				List<OtherBean> list5=new ArrayList<OtherBean>();
 				for(int i=0;i<ja.length();i++){
 					OtherBean ob=new OtherBean();
 					JSONObject json2=ja.getJSONObject(i);
 					ob.setACA112(json2.optString("ACA112"));
 					//期望薪资
 					ob.setACC034N(json2.optString("ACC034N"));
 					//学历名称
 					ob.setBCB202(json2.optString("BCB202"));
 					// 岗位名称
 					ob.setACC214N(json2.optString("ACC214N"));
 					//工作性质
 					ob.setACB228N(json2.optString("ACB228N"));
 					ob.setBCC20C(json2.optString("BCC20C"));
 					//期望行业
 					ob.setBCA112(json2.optString("BCA112"));
 					// Baiso tags each row with its section: "1" for targetlist, "2" for edulist,
 					// "3" for worklist and "4" for skilllist. A consumer can tell the row kinds
 					// apart inside mChildData this way.
 					ob.setBaiso("1");
 					list5.add(ob);
 				}
 				if(ja.toString().length()>2){
 				    list.add(setHashMap(list5.size(),list5));
 			    }
 				
 				
 				//教育经历
 				JSONArray json3=json1.getJSONArray("edulist");
 				// Uses the same non-empty test as targetlist, so the edulist header and its child
 				// map are added together or not at all. A missing edulist key throws and stops all
 				// later sections.
 				if(json3.toString().length()>2){
 					InfoBean ifr=new InfoBean();
 					ifr.setTopName("教育经历");
 					list2.add(ifr);
 				} 				  
 				 List<OtherBean> list6=new ArrayList<OtherBean>();
 				for(int j=0;j<json3.length();j++){
 					OtherBean ob=new OtherBean();
 					JSONObject edujson=json3.getJSONObject(j);
 					//在读状态
 					ob.setAAC045(edujson.optString("AAC045"));
 					ob.setAAC046(edujson.optString("AAC046"));
 					ob.setAAE030(edujson.optString("AAE030"));
 					ob.setATC011(edujson.optString("ATC011"));
 					ob.setACC01G(edujson.optString("ACC01G"));
 				    ob.setBaiso("2");
 				    list6.add(ob);
 				}
 				if(json3.toString().length()>2){
 				  list.add(setHashMap(list6.size(),list6));
 			    }
 				 
 				//工作经历
 				JSONArray json4=json1.getJSONArray("worklist");
 				// Worklist follows the same pairing. If both targetlist and edulist were empty,
 				// its header sits directly after the personal-info entries.
 				if(json4.toString().length()>2){
 					InfoBean ib3=new InfoBean();
 					ib3.setTopName("工作经历");
 					list2.add(ib3);
 				} 				
 				List<OtherBean> list7=new ArrayList<OtherBean>();
 				for(int i=0;i<json4.length();i++){
 					OtherBean ob=new OtherBean();
 					JSONObject jk=json4.getJSONObject(i);
 					//在职情况
 					ob.setAAC045(jk.optString("AAC045"));
 					//终止年份
 					ob.setAAE031(jk.optString("AAE031"));
 					//起始年份
 					ob.setAAE030(jk.optString("AAE030"));
 					//公司名称
 					ob.setAAC0B3(jk.optString("AAC0B3"));
 					//工作内容
 					ob.setAAC0B4(jk.optString("AAC0B4"));
 					 ob.setBaiso("3");
					list7.add(ob);
 					
 				}
 				if(json4.toString().length()>2){
 				  list.add(setHashMap(list7.size(),list7));
 			 }
 				//技能证书
 				JSONArray json5=json1.getJSONArray("skilllist");
 			// Skilllist is the last section added to both lists. Its header and child map are
 			// again guarded by one shared length test.
 			if(json5.toString().length()>2){
 					InfoBean ib4=new InfoBean();
 					ib4.setTopName("技能证书");
 					list2.add(ib4);
 				}
 			List<OtherBean> list8=new ArrayList<OtherBean>();
 				for(int i=0;i<json5.length();i++){
 					OtherBean ob=new OtherBean();
 					JSONObject jk1=json5.getJSONObject(i);
 					//专业名称
 				    ob.setBAC0C4(jk1.optString("BAC0C4"));
 				   //证书名称
 				    ob.setBAC0C2(jk1.optString("BAC0C2"));
 				   //有效期
 				    ob.setBAC0C6(jk1.optString("BAC0C6"));
 				    ob.setAAE013(jk1.optString("AAE013"));
 				    ob.setBaiso("4");
 				    list8.add(ob);
 					
 				}		
 				if(json5.toString().length()>2){
 				list.add(setHashMap(list8.size(),list8));
 				}
 		        // Group and child lists are put before media and labels are read, so a missing
 		        // medialist or labellist still leaves the resume sections available.
 		        map.put("mGroupData", (T) list2);
 		        map.put("mChildData",(T) list);
 		        //多媒体
 		        JSONArray arr=json1.getJSONArray("medialist");
 		        List<InfoBean> list12=new ArrayList<InfoBean>();
 		        for(int j=0;j<arr.length();j++){
 		        	InfoBean cb=new InfoBean();
					JSONObject job1=arr.getJSONObject(j);
					cb.setCAOA02(job1.optString("CAOA02"));
					cb.setCAOA03(job1.optString("CAOA03"));
					cb.setCAOA04(job1.optString("CAOA04"));
					cb.setCAOA07(job1.optString("CAOA07"));
					cb.setCAOA08(job1.optString("CAOA08"));
					list12.add(cb);
 		        }	
 		        //标签
 		       JSONArray json13=json1.getJSONArray("labellist");
		       List<InfoBean> list13=new ArrayList<InfoBean>();
		       for(int m=0;m<json13.length();m++){
			  	InfoBean cs=new InfoBean();
				JSONObject json14=json13.getJSONObject(m);
				cs.setLABEL_CODE(json14.optString("LABEL_CODE"));
				cs.setLABEL_NAME(json14.optString("LABEL_NAME"));
				list13.add(cs);
			 }
 		         // Both entries are put only after both loops finish, so a missing labellist drops
 		         // mediaDate as well as tabData.
 		         map.put("mediaDate", (T) list12);
 		         map.put("tabData",(T) list13);
 		} catch (Exception e) {
 			e.printStackTrace();
 		}		
    	 return map;
     }
     
     /**
      * Maps positions 0 to row-1 to the list's elements in order, so a list of three beans becomes
      * {0→first, 1→second, 2→third}. Every caller passes list.size(); a larger row would throw
      * IndexOutOfBoundsException from list.get.
      */
     private static Map<Integer,OtherBean> setHashMap(int row,List<OtherBean> list){
    	 Map<Integer,OtherBean> map=new HashMap<Integer, OtherBean>();
    	 for(int i=0;i<row;i++){
    		 map.put(i,list.get(i));
    	 }
		return map;    	 
     }
     
     
     
     //获取验证码
     public static GetAuthenticatBean getAutResult(String json){
    	 // Fields are read with getString. A response without yzm returns a bean whose result is
    	 // set and yzm is not, and unparseable text returns a bean with neither set.
    	 if(json==null){
    		 return null;
    	 }
    	 GetAuthenticatBean gat=null;
    	 
			try {
				gat=new GetAuthenticatBean();
				JSONObject json1=new JSONObject(json);
				gat.setResult(json1.getString("result"));
				gat.setYzm(json1.getString("yzm"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	
    	    
    	 return gat;
     }
     
     //获取资讯信息
     public static  Map<String,List<NewsBean>> getNews(String json){
    	 // Three arrays are read with optJSONArray, which gives null for a missing or non-array
    	 // key, so any category can be absent without stopping the others. All three keys are put
    	 // once every loop finishes, each possibly with an empty list.
    	 Map<String,List<NewsBean>> map=new HashMap<String,List<NewsBean>>();
    	 List<NewsBean> list1=new ArrayList<NewsBean>();
    	 List<NewsBean> list2=new ArrayList<NewsBean>();
    	 List<NewsBean> list3=new ArrayList<NewsBean>();
    	 if(json==null){
    		 return null;
    	 }
    	 try {
			JSONObject json1=new JSONObject(json);
			// Lists and keys are paired as list1 with qzzx, list2 with msjq and list3 with xshq,
			// even though xshq is parsed second.
			JSONArray arr=json1.optJSONArray("qzzx");
			if(arr!=null){
			for(int i=0;i<arr.length();i++){
				NewsBean nb=new NewsBean();
				JSONObject jr=arr.getJSONObject(i);
				nb.setCAND01(jr.optString("CAND01"));
				nb.setCAND03(jr.optString("CAND03"));
				nb.setCAND11(jr.optString("CAND11"));
				nb.setCAND14(jr.optString("CAND14"));
				nb.setCAND19(jr.optString("CAND19"));
				// infourl is read from the top-level object, not from the item, so every bean in
				// all three lists carries the same value.
				nb.setInfourl(json1.optString("infourl"));
				list1.add(nb);
			}
			}
			JSONArray arr1=json1.optJSONArray("xshq");
			if(arr1!=null){
			for(int i=0;i<arr1.length();i++){
				NewsBean nb=new NewsBean();
				JSONObject jr=arr1.getJSONObject(i);
				nb.setCAND01(jr.optString("CAND01"));
				nb.setCAND03(jr.optString("CAND03"));
				nb.setCAND11(jr.optString("CAND11"));
				nb.setCAND14(jr.optString("CAND14"));
				nb.setCAND19(jr.optString("CAND19"));
				nb.setInfourl(json1.optString("infourl"));
				list3.add(nb);
			  }
			}
			JSONArray arr2=json1.optJSONArray("msjq");
			if(arr2!=null){
			  for(int i=0;i<arr2.length();i++){
			     NewsBean nb=new NewsBean();
			     JSONObject jr=arr2.getJSONObject(i);
			     nb.setCAND01(jr.optString("CAND01"));
			     nb.setCAND03(jr.optString("CAND03"));
			     nb.setCAND11(jr.optString("CAND11"));
			     nb.setCAND14(jr.optString("CAND14"));
			     nb.setCAND19(jr.optString("CAND19"));
			     nb.setInfourl(json1.optString("infourl"));
			     list2.add(nb);
		         }
			}
		
			map.put("qzzx",list1);
			map.put("msjq", list2);
			map.put("xshq", list3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	   	 
    	 
    	 return map;
     }
     
     /**
      * 我的面试提醒
      */
     public static InterviewBean getMianShi(String json){
     	// The bean is created only after parsing, so unparseable text returns null. Absent keys
     	// become "" through optString.
     	InterviewBean ib=null;
     	if(json==null){
     		return null;
     	}
     	try {
 			JSONObject json1=new JSONObject(json);
 			ib=new InterviewBean();
 					ib.setBaseid(json1.optString("baseid"));
 					ib.setCcps01(json1.optString("ccps01"));
 					ib.setCcps03(json1.optString("ccps03"));
 					// Ccps04 is set to "0" whatever the response contains; it is the only field
 					// not taken from the JSON.
 					ib.setCcps04("0");
 					ib.setCcps06(json1.optString("ccps06"));
 					ib.setPostionid(json1.optString("postionid"));
 					ib.setCcps02(json1.optString("ccps02"));
 					//企业id
 					ib.setQymid(json1.optString("qymid"));
 					ib.setQyaddr(json1.optString("qyaddr"));
 					ib.setQyname(json1.optString("qyname"));
 					ib.setQylxfs(json1.optString("qylxfs"));
 					ib.setPname(json1.optString("pname"));
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
        return ib;
     }
     

     /**
      * 谁看了我
      */
     public static ShuiKanLeWoBean getKanLe(String json){
     	// Bean fields are filled from keys with other names: pname goes into Ccmc01 and cktime
     	// into Ccpd02. The bean is created after parsing, so unparseable text returns null.
     	ShuiKanLeWoBean kl=null;
     	if(json==null){
     		return null;
     	}
     	try {
 			JSONObject json1=new JSONObject(json);
 			kl = new ShuiKanLeWoBean();
 					kl.setCcmc01(json1.optString("pname"));
 					kl.setCcpd02(json1.optString("cktime"));
 					kl.setCcmp01(json1.optString("ccmp01"));
 					kl.setCcpd01(json1.optString("ccpd01"));
 		} catch (Exception e) {
 			e.printStackTrace();
 		}	
    	 
		return kl; 		
     }
     /**
  	 * 我的面试职位
  	 */
	public static List<JobsBean> getMei(String json){
	    // Parses joblist like getMympply, but it stores CCPF01 instead of the intention, status
	    // and AAE030 fields. Any failure keeps the jobs already listed.
	    List<JobsBean> list=new ArrayList<JobsBean>();
		JobsBean jb =null;	
		if(json==null){
			return null;
		}	
	  try {
		    jb=new JobsBean();
		    JSONObject json1=new JSONObject(json);
		      JSONArray array=json1.getJSONArray("joblist");
		       for(int i=0;i<array.length();i++){
			       jb=new JobsBean();
			       JSONObject jrobj=array.getJSONObject(i);
					jb.setAAB001(jrobj.optString("AAB001"));
					//企业名称
					jb.setAAB004(jrobj.optString("AAB004"));
				    //返回职位名称
				    jb.setACB210(jrobj.optString("ACB210"));
					//工作年限
				    jb.setCCA113(jrobj.optString("CCA113"));
				   //经验要求名称
				    jb.setCCZY09(jrobj.optString("CCZY09"));
				   //最高学历要求名称
					jb.setBCB202(jrobj.optString("BCB202"));
				   //招聘人数
				    jb.setECC034(jrobj.optString("ECC034"));
				   //发布时间
					jb.setACB21R(jrobj.optString("ACB21R"));
				    jb.setCCPF01(jrobj.optString("CCPF01"));
				    list.add(jb);	        				    
		            }		       
	       } catch (Exception e) {
	    	   e.printStackTrace();
	       }	    
		   return list;
	}
	
	
	
	
	
	/**
	 * The bean exists before parsing, so unparseable text returns an empty AboutUsBean; only null
	 * input returns null.
	 */
	public static AboutUsBean getAbout(String json){
		if(json==null){
			return null;
		}
		AboutUsBean aub=new AboutUsBean();
		try {
			JSONObject json1=new JSONObject(json);
			//个人注册须知
			aub.setGrzcxz(json1.optString("grzcxz"));
			//关于我们
			aub.setGywm(json1.optString("gywm"));
			aub.setWeburl(json1.optString("weburl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}		   
        return aub;
	}
    //培训课程
	public static Map<String,List<TrainingCourseBean>> getTrainingCourse(String json){
		// "code" holds one bean whose result is the response's result as an int, 0 when it is
		// missing or not numeric. It is put before the course array is read, so it survives a
		// failure there, while "result" is put only after the loop.
		Map<String,List<TrainingCourseBean>> map=new HashMap<String, List<TrainingCourseBean>>();
		List<TrainingCourseBean> list0=new ArrayList<TrainingCourseBean>();
		List<TrainingCourseBean> list1=new ArrayList<TrainingCourseBean>();
		if(json==null){
			return null;
		}
		try {
			JSONObject json1=new JSONObject(json);
			List<TrainingCourseBean> codeList=new ArrayList<TrainingCourseBean>();
			TrainingCourseBean tc=new TrainingCourseBean();			
					//返回结果
					tc.setResult(json1.optInt("result"));			
					codeList.add(tc);
					map.put("code", codeList);
					// contains searches the raw text, so it also matches kclist inside a value. In
					// that case getJSONArray throws because the key is absent, and the map ends
					// with "code" only. When the substring is absent, "result" is put with an
					// empty list.
					if(json.contains("kclist")){
						JSONArray array=json1.getJSONArray("kclist");
						if(array!=null){
						for(int i=0;i<array.length();i++){
							JSONObject arr=array.getJSONObject(i);
							TrainingCourseBean tc1=new TrainingCourseBean();
							//课程ID
							tc1.setPX_COURSE_ID(arr.optString("PX_COURSE_ID"));
							//机构ID
							tc1.setPX_ORG_ID(arr.optString("PX_ORG_ID"));
							//机构名称
							tc1.setORG_NAME(arr.optString("ORG_NAME"));
							//课程地址
							tc1.setCOURSE_ADDR(arr.optString("COURSE_ADDR"));
							//课程特色
							tc1.setCOURSE_FEATURE(arr.optString("COURSE_FEATURE"));
							//课程安排
							tc1.setCOURSE_CONTENT(arr.optString("COURSE_CONTENT"));
							//价格
							tc1.setCOST(arr.optString("COST"));
							//课程名称
							tc1.setCOURSE_NAME(arr.optString("COURSE_NAME"));
							//存入集合
							list1.add(tc1);							
						}
						}			
					}
					 map.put("result", list1);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
        
		
		return map; 	
	}
	
	/**
	 * 培训机构
	 */
	public static Map<String,List<TrainingInstitutionBean>> getTrainingInstitution(String json){
		// Uses the same code/result layout as getTrainingCourse, with institutions read from
		// PXJGlist instead of courses.
		Map<String,List<TrainingInstitutionBean>> map=new HashMap<String, List<TrainingInstitutionBean>>();
		List<TrainingInstitutionBean> list0=new ArrayList<TrainingInstitutionBean>();
		List<TrainingInstitutionBean> list1=new ArrayList<TrainingInstitutionBean>();
        if(json==null){
        	return null;
        }
		try {
			JSONObject json1=new JSONObject(json);
			List<TrainingInstitutionBean> codeList=new ArrayList<TrainingInstitutionBean>();
			TrainingInstitutionBean tc=new TrainingInstitutionBean();			
					//返回结果
					tc.setResult(json1.optInt("result"));			
					codeList.add(tc);
					map.put("code", codeList);
				    // This is the same raw-text check as for kclist. A match that is not a real
				    // key ends with only "code" in the map.
				    if(json.contains("PXJGlist")){
				    	JSONArray array=json1.getJSONArray("PXJGlist");
					if(array!=null){
						for(int i=0;i<array.length();i++){
							JSONObject arr=array.getJSONObject(i);
							TrainingInstitutionBean tc1=new TrainingInstitutionBean();
							//机构id
							tc1.setPX_ORG_ID(arr.optString("PX_ORG_ID"));
							//机构名称
							tc1.setORG_NAME(arr.optString("ORG_NAME"));
							tc1.setORG_LOGO_DIR(arr.optString("ORG_LOGO_DIR"));
							//机构地址
							tc1.setORG_ADDR(arr.optString("ORG_ADDR"));
							//联系人
							tc1.setCONTACTS_NAME(arr.optString("CONTACTS_NAME"));
							//经营范围
							tc1.setORG_MANAGE_RANGE(arr.optString("ORG_MANAGE_RANGE"));
							 list1.add(tc1);
						}   
						}	
				    }
				    map.put("result", list1);		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
		return map; 
	}
	
	
	 /**
     * 培训课程详情
     */
	public static TrainingCourseBean geTrainingCourseDetail(String json){
		// The bean is created before the null check but returned only for non-null input.
		// Unparseable text gives a bean with no fields set, and result defaults to 0 through
		// optInt.
		TrainingCourseBean tc=new TrainingCourseBean();
		if(json==null){
			return null;
		}
	  try {
			JSONObject json1=new JSONObject(json);			
			    //返回结果
			    tc.setResult(json1.optInt("result"));
			    //课程id
			    tc.setPX_COURSE_ID(json1.optString("PX_COURSE_ID"));
			    //机构id
			    tc.setPX_ORG_ID(json1.optString("PX_ORG_ID"));
			    //机构名称
			    tc.setORG_NAME(json1.optString("ORG_NAME"));
			    //课程地址
			    tc.setCOURSE_ADDR(json1.optString("COURSE_ADDR"));
			    //课程特色
			    tc.setCOURSE_FEATURE(json1.optString("COURSE_FEATURE"));
			    //课程内容
			    tc.setCOURSE_CONTENT(json1.optString("COURSE_CONTENT"));
			    //价格
			    tc.setCOST(json1.optString("COST"));
			    //点击率
			    tc.setCLICK_TIMES(json1.optString("CLICK_TIMES"));
			    //课程名称
			    tc.setCOURSE_NAME(json1.optString("COURSE_NAME"));
			    //课程类型
			    tc.setCOURSE_TYPE_NAME(json1.optString("COURSE_TYPE_NAME"));
			    //课程时长
			    tc.setCOURSE_PERIOD(json1.optString("COURSE_PERIOD"));
			    //联系人
			    tc.setCONTACTS_NAME(json1.optString("CONTACTS_NAME"));
			    //电话
			    tc.setCONTACTS_TEL(json1.optString("CONTACTS_TEL"));
			    //报名人数
			    tc.setBmrs(json1.optString("bmrs"));
			    //报名状态
			    tc.setBMSTATE(json1.optString("BMSTATE"));
			    //开始时间
			    tc.setCOURSE_START_TIM(json1.optString("COURSE_START_TIME"));
		  } catch (JSONException e) {
			e.printStackTrace();
		}		 
		
		return tc;	
		
	}
	
	/**
     * 培训机构详情
     */
	public static Map<String,List<TrainingInstitutionBean>> getTrainingInstitutionDetail(String json){
		// The "code" bean carries both the result and the institution's own fields. Courses reuse
		// TrainingInstitutionBean and go under "result".
		Map<String,List<TrainingInstitutionBean>> map=new HashMap<String, List<TrainingInstitutionBean>>();
		List<TrainingInstitutionBean> list0=new ArrayList<TrainingInstitutionBean>();
		List<TrainingInstitutionBean> list1=new ArrayList<TrainingInstitutionBean>();
        if(json==null){
        	return null;
        }
		try {
			JSONObject json1=new JSONObject(json);
			List<TrainingInstitutionBean> codeList=new ArrayList<TrainingInstitutionBean>();
			TrainingInstitutionBean tc=new TrainingInstitutionBean();			
					//返回结果
					tc.setResult(json1.optInt("result"));	
					tc.setPX_ORG_ID(json1.optString("PX_ORG_ID"));
				    tc.setORG_NAME(json1.optString("ORG_NAME"));
				    tc.setORG_LOGO_DIR(json1.optString("ORG_LOGO_DIR"));
				    tc.setORG_ADDR(json1.optString("ORG_ADDR"));
				    tc.setCONTACTS_NAME(json1.optString("CONTACTS_NAME"));
				    tc.setORG_MANAGE_RANGE(json1.optString("ORG_MANAGE_RANGE"));
				    tc.setCONTACTS_TEL(json1.optString("CONTACTS_TEL"));
				    codeList.add(tc);
					map.put("code", codeList);
				    
				    	// KCLIST is read unconditionally with getJSONArray, so a response without
				    	// it yields a map holding only "code".
				    	JSONArray array=json1.getJSONArray("KCLIST");
				    	for(int i=0;i<array.length();i++){
				    		JSONObject arr=array.getJSONObject(i);
				    		TrainingInstitutionBean tc1=new TrainingInstitutionBean();
				    		tc1.setPX_COURSE_ID(arr.optString("PX_COURSE_ID"));
				    		tc1.setPX_ORG_ID(arr.optString("PX_ORG_ID"));
				    		tc1.setORG_NAME(arr.optString("ORG_NAME"));
				    		tc1.setCOURSE_ADDR(arr.optString("COURSE_ADDR"));
				    		tc1.setCOURSE_FEATURE(arr.optString("COURSE_FEATURE"));
				    		tc1.setCOURSE_CONTENT(arr.optString("COURSE_CONTENT"));
				    		tc1.setCOST(arr.optString("COST"));
				    		tc1.setCOURSE_NAME(arr.optString("COURSE_NAME"));
				    		list1.add(tc1);
				    	}  				    
				    map.put("result", list1);	
				    
		} catch (JSONException e) {
			e.printStackTrace();
		}				
		return map;		
	}
   /**
    * 培训课程类型
    */
   public static Map<String,List<TrainingTypeBean>> getTrainingType(String json){
	   // "code" holds the result bean and "result" holds one bean per type. Each bean carries PID,
	   // so callers can rebuild the type hierarchy from the flat list.
	   Map<String,List<TrainingTypeBean>> map=new HashMap<String, List<TrainingTypeBean>>();
		List<TrainingTypeBean> list=new ArrayList<TrainingTypeBean>();
		List<TrainingTypeBean> list1=new ArrayList<TrainingTypeBean>();
	   if(json==null){
		   return null;
	   }
	   try {
		JSONObject json1=new JSONObject(json);
		TrainingTypeBean bl=new TrainingTypeBean();
		          //返回结果
			      bl.setResult(json1.optInt("result"));
			      list.add(bl);
			      map.put("code", list);
			   // A missing typelist throws after "code" is put, so the map then lacks "result".
			   JSONArray arr=json1.getJSONArray("typelist");
			   for(int i=0;i<arr.length();i++){
				   TrainingTypeBean tb=new TrainingTypeBean();
				   JSONObject j1=arr.getJSONObject(i);
				   //名称
				   tb.setNAME(j1.optString("NAME"));
				   //类型id
				   tb.setTYPE_ID(j1.optString("TYPE_ID"));
				   //父ID(类型)
				   tb.setPID(j1.optString("PID"));
				   list1.add(tb);
			   }	
			   map.put("result", list1);  
	   } catch (JSONException e) {
		e.printStackTrace();
	   }   
	return map;   
   } 
   
   
   /***邀请*/
   
   public static Map<String,List<RecvInvitedListBean>> getRecvInvited(String json){
	   // "code" is put first with the int result. The invitation list is read with optJSONArray,
	   // so a missing list still gives "result" with an empty list.
	   Map<String,List<RecvInvitedListBean>> map=new HashMap<String, List<RecvInvitedListBean>>();
	   List<RecvInvitedListBean> list=new ArrayList<RecvInvitedListBean>();
		List<RecvInvitedListBean> list1=new ArrayList<RecvInvitedListBean>();
		 if(json==null){
			    return null;
		   } 
		try {
			JSONObject json1=new JSONObject(json);
			RecvInvitedListBean rb=new RecvInvitedListBean();
			rb.setResult(json1.optInt("result"));						
			list.add(rb);
		    map.put("code", list);
		    JSONArray array=json1.optJSONArray("list");		    
		    if(array!=null){
		    	for(int i=0;i<array.length();i++){
		    		 JSONObject json2=array.getJSONObject(i);
		    		 RecvInvitedListBean rd=new RecvInvitedListBean();
		    		 rd.setAAB001(json2.optString("AAB001"));
		    		 rd.setAAB004(json2.optString("AAB004"));
		    		 rd.setAAC003(json2.optString("AAC003"));
		    		 rd.setAAEB36(json2.optString("AAEB36"));
		    		 rd.setACC034(json2.optString("ACC034"));
		    		 rd.setACC220(json2.optString("ACC220"));
		    		 rd.setCCA113(json2.optString("CCA113"));
		    		 // ACB210 alone uses getString. One entry without it throws, "result" is never
		    		 // put, and only "code" remains in the returned map.
		    		 rd.setACB210(json2.getString("ACB210"));
		    		 rd.setISACCEPT(json2.optString("ISACCEPT"));
		    		 list1.add(rd);
		    	}
		    }
	
		    map.put("result", list1);
		    
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	   
   }

}
