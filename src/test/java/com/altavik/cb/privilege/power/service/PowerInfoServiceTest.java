/*
 * Tests BaseCRUDService through the Spring-managed powerInfoService against the real table, which
 * setUp empties. The cases cover batch writes and their counts, the single-row lookups and their
 * errors, paging that leaves later queries unlimited, and the count query the limit executor
 * builds.
 */
package com.altavik.cb.privilege.power.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.altavik.WebClient;
import com.altavik.cb.privilege.power.dao.PowerInfoDao;
import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.dao.executor.LimitSqlExecutor;
import com.altavik.core.exception.DaoException;
import com.altavik.core.exception.ServiceException;
import com.altavik.core.pagination.Page;
import com.altavik.core.service.BaseCRUDService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;

@SuppressWarnings("unchecked")
public class PowerInfoServiceTest {
	private PowerInfoService service;

	@Before
	public void setUp() {
		service = WebClient.SPRING.getBean("powerInfoService", PowerInfoService.class);
		WebClient.clearTable();
	}

	/**
	 * Inserts one row per name under parent "0". insertAll must report as many rows as it was
	 * given, and the rows come back with tfids, which later steps use.
	 */
	private List<PowerInfo> insert(String... names) {
		List<PowerInfo> rows = new ArrayList<PowerInfo>();
		for (String name : names) {
			PowerInfo row = new PowerInfo();
			row.setPowerName(name);
			row.setParentId("0");
			rows.add(row);
		}
		assertEquals(names.length, service.insertAll(rows));
		return rows;
	}

	private Map<String, Object> params(String key, Object value) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);
		return params;
	}

	@Test
	public void batchInsertUpdateAndDelete() {
		List<PowerInfo> rows = insert("A", "B", "C");
		for (PowerInfo row : rows) {
			row.setPowerName(row.getPowerName() + "2");
		}
		// updateAll and deleteAll return the number of rows affected.
		assertEquals(3, service.updateAll(rows));
		assertEquals("B2", service.findByPrimaryKey(rows.get(1).getTfid()).getPowerName());

		assertEquals(2, service.deleteAll(rows.subList(0, 2)));
		// PowerInfo.count counts the remaining rows: 3 minus the 2 deleted leaves 1.
		assertEquals(1, service.findRowNum("PowerInfo.count", new HashMap<String, Object>()));
		// An empty list inserts nothing and returns -1, not 0.
		assertEquals(-1, service.insertAll(Collections.<PowerInfo> emptyList()));
	}

	@Test
	public void findUniqueByParamsWantsOneRow() {
		insert("A", "B", "B");
		assertEquals("A", service.findUniqueByParams(params("powerName", "A")).getPowerName());
		// No match gives null; more than one match, as with the two B rows, throws DaoException
		// with the code below.
		assertNull(service.findUniqueByParams(params("powerName", "Z")));
		try {
			service.findUniqueByParams(params("powerName", "B"));
			fail();
		} catch (DaoException e) {
			assertEquals("jdbc.error.code.Common.findUniqueByParams.findUniqueByParams", e.getCode());
		}
	}

	@Test
	public void findObjectAndFindFirst() {
		insert("A", "B", "B");
		// findObject gives null for no match and the row for exactly one match; two matches throw
		// ServiceException.
		assertNull(service.findObject("find", params("powerName", "Z")));
		assertEquals("A", ((PowerInfo) service.findObject("find", params("powerName", "A"))).getPowerName());
		try {
			service.findObject("find", params("powerName", "B"));
			fail();
		} catch (ServiceException e) {
			assertEquals("Service.error.code.Common.findObject", e.getCode());
		}
		// findFirst takes the first of several matches but, unlike findObject, throws on no match.
		assertEquals("B", ((PowerInfo) service.findFirst("find", params("powerName", "B"))).getPowerName());
		// A service built by hand, with the DAO set through setBaseDao, behaves the same as the
		// Spring one.
		BaseCRUDService<PowerInfo> injected = new BaseCRUDService<PowerInfo>();
		injected.setBaseDao(WebClient.SPRING.getBean("powerInfoDao", PowerInfoDao.class));
		try {
			injected.findObject("find", params("powerName", "B"));
			fail();
		} catch (ServiceException e) {
			assertEquals("Service.error.code.Common.findObject", e.getCode());
		}
		try {
			service.findFirst("find", params("powerName", "Z"));
			fail();
		} catch (ServiceException e) {
			assertEquals("Service.error.code.Common.findObject", e.getCode());
		}
	}

	@Test
	public void queriesAfterAPageOnTheSameThreadAreNotLimited() {
		List<PowerInfo> rows = insert("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
		// At 10 rows per page, page 2 of 12 rows holds 2.
		Page<PowerInfo> page = service.findByPage(new HashMap<String, Object>(), 2);
		assertEquals(12, page.getTotalRows());
		assertEquals(2, page.getResultList().size());

		// Lookups after the page, on the same thread, are not cut down to the page: all 12 rows
		// come back.
		assertNotNull(service.findByPrimaryKey(rows.get(0).getTfid()));
		assertEquals(12, service.findAll("find", new HashMap<String, Object>()).size());
	}

	@Test
	public void pageCountKeepsTheCaseOfLiterals() throws Exception {
		// Two rows named Root and one named root, so the count must keep the case of the literal
		// 'Root'.
		insert("Root", "Root", "root");
		SqlMapClientFactoryBean sqlMapClient = new SqlMapClientFactoryBean();
		sqlMapClient.setConfigLocation(new ClassPathResource("SqlMapConfig.xml"));
		// A one-statement sql map, namespace Roots, that selects by the literal 'Root'.
		sqlMapClient.setMappingLocations(new Resource[] { new ByteArrayResource(("<!DOCTYPE sqlMap PUBLIC "
				+ "\"-//ibatis.apache.org//DTD SQL Map 2.0//EN\" \"http://ibatis.apache.org/dtd/sql-map-2.dtd\">"
				+ "<sqlMap namespace=\"Roots\"><select id=\"find\" resultClass=\"java.util.HashMap\">"
				+ "select tfid from power_info where power_name = 'Root'</select></sqlMap>").getBytes()) });
		sqlMapClient.setDataSource(WebClient.SPRING.getBean("dataSource", DataSource.class));
		sqlMapClient.afterPropertiesSet();
		PowerInfoDao dao = new PowerInfoDao();
		dao.setSqlMapClient(sqlMapClient.getObject());
		// The limit executor is set before afterPropertiesSet, which runs initDao and puts the
		// executor into this client.
		dao.setSqlExecutor(WebClient.SPRING.getBean("limitSqlExecutor", LimitSqlExecutor.class));
		dao.afterPropertiesSet();
		// Points the DAO at the Roots map, so findByPage runs its find statement.
		dao.setEntityClassName("Roots");
		// A total of 2 shows that the count query kept 'Root' as written rather than changing its
		// case.
		assertEquals(2, dao.findByPage(new HashMap<String, Object>(), 1, 10).getTotalRows());
	}
}
