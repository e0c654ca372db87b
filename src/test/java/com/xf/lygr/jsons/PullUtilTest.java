package com.xf.lygr.jsons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.xf.lygr.bean.DateBean;
import com.xf.lygr.bean.IndustryBean;
import com.xf.lygr.bean.JobsBean;
import com.xf.lygr.bean.LoginBean;

@RunWith(RobolectricTestRunner.class)
public class PullUtilTest {

	@Test
	public void parsesLoginReply() {
		// 简历列表可以是数组，也可以是数组的字符串
		String[] resumelists = { "[{\"ACC200\":\"31\",\"ACB208\":\"未冻结\",\"BCC20C\":\"2017-06-01\",\"CCPR08\":\"7\",\"CCPR03\":\"1\"}]",
				"\"[{\\\"ACC200\\\":\\\"31\\\",\\\"ACB208\\\":\\\"未冻结\\\",\\\"BCC20C\\\":\\\"2017-06-01\\\",\\\"CCPR08\\\":\\\"7\\\",\\\"CCPR03\\\":\\\"1\\\"}]\"" };
		for (String resumelist : resumelists) {
			LoginBean lb = PullUtil.getLogin("{\"result\":1,\"mid\":\"1001\",\"baseid\":\"2001\",\"username\":\"410302199001010013\","
					+ "\"picurl\":\"\",\"weburl\":\"http://127.0.0.1/webdav/upload/\",\"scj\":2,\"zwsq\":0,\"gzcount\":1,\"hmdcount\":0,"
					+ "\"wdpxk\":0,\"sfzh\":\"410302199001010013\",\"CCMU09\":\"13812345678\",\"CCMU13\":\"1\",\"resumelist\":" + resumelist + "}");
			assertEquals("1", lb.getResult());
			assertEquals("1001", lb.getM_id());
			assertEquals("2001", lb.getM_baseid());
			assertEquals("410302199001010013", lb.getM_username());
			assertEquals("2", lb.getScj());
			assertEquals("1", lb.getGzcount());
			assertEquals("13812345678", lb.getCCMU09());
			assertEquals("1", lb.getCCMU13());
			assertEquals("31", lb.getACC200());
			assertEquals("未冻结", lb.getACB208());
			assertEquals("7", lb.getCCPR08());
		}
		// 登录失败只有结果码
		assertEquals("-2", PullUtil.getLogin("{\"result\":-2}").getResult());
		assertNull(PullUtil.getLogin(""));
	}

	@Test
	public void parsesJobListReply() {
		Map<String, List<JobsBean>> map = PullUtil.getJobs("{\"rec_count\":\"12\",\"joblist\":["
				+ "{\"ACB210\":\"501\",\"CCA113\":\"会计\",\"AAB001\":\"301\",\"AAB004\":\"洛阳某公司\",\"CCZY09\":\"2017-06-01T09:00:00\","
				+ "\"BCB202\":\"西工区\",\"ECC034\":\"3000-3999\",\"ACB21R\":\"3\",\"BQ\":\"急聘职位|高薪职位\",\"MBQ\":\"1|0\",\"CABQ08\":1},"
				+ "{\"ACB210\":\"502\",\"CCA113\":\"司机\",\"AAB001\":\"302\",\"AAB004\":\"洛阳运输公司\",\"CCZY09\":\"2017-05-20T09:00:00\"}]}");
		assertEquals("12", map.get("num").get(0).getNUM());
		List<JobsBean> list = map.get("list");
		assertEquals(2, list.size());
		JobsBean job = list.get(0);
		assertEquals("501", job.getACB210());
		assertEquals("会计", job.getCCA113());
		assertEquals("301", job.getAAB001());
		assertEquals("洛阳某公司", job.getAAB004());
		assertEquals("2017-06-01T09:00:00", job.getCCZY09());
		assertEquals("西工区", job.getBCB202());
		assertEquals("3000-3999", job.getECC034());
		assertEquals("3", job.getACB21R());
		assertEquals("急聘职位|高薪职位", job.getBQ());
		assertEquals("1|0", job.getMBQ());
		assertEquals("1", job.getCABQ08());
		assertEquals("502", list.get(1).getACB210());
		// 缺少的字段为空串而不是null
		assertEquals("", list.get(1).getBQ());
		// 空页
		Map<String, List<JobsBean>> empty = PullUtil.getJobs("{\"rec_count\":\"0\",\"joblist\":[]}");
		assertTrue(empty.get("list").isEmpty());
		assertEquals("0", empty.get("num").get(0).getNUM());
	}

	@Test
	public void parsesCodeListStreams() throws Exception {
		// 代码表（UTF-8 的 JSON 数组）：中文名称原样读出，行业的代码和名称都在
		List<DateBean> dates = PullUtil.getDate(new ByteArrayInputStream("[{\"CODE\":\"01\",\"NAME\":\"洛阳市\"}]".getBytes("UTF-8")));
		assertEquals("01", dates.get(0).getCODE());
		assertEquals("洛阳市", dates.get(0).getNAME());
		List<IndustryBean> industries = PullUtil.getIndustry(new ByteArrayInputStream(
				"[{\"ID\":\"2\",\"PID\":\"1\",\"CODE\":\"C\",\"NAME\":\"制造业\"}]".getBytes("UTF-8")));
		IndustryBean industry = industries.get(0);
		assertEquals("2", industry.getID());
		assertEquals("1", industry.getPID());
		assertEquals("C", industry.getCODE());
		assertEquals("制造业", industry.getNAME());
	}
}
