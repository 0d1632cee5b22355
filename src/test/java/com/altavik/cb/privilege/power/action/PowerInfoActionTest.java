package com.altavik.cb.privilege.power.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altavik.WebClient;
import com.altavik.cb.privilege.power.pojo.PowerInfo;
import com.altavik.core.pagination.Page;
import com.opensymphony.xwork2.ActionProxy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class PowerInfoActionTest {
	private WebClient web;

	@Before
	public void setUp() throws Exception {
		web = new WebClient("127.0.0.1");
		WebClient.clearTable();
	}

	private PowerInfoAction action(String... nameValues) throws Exception {
		return (PowerInfoAction) web.get("power", nameValues).getAction();
	}

	private List<PowerInfo> findAll() throws Exception {
		// Lists all rows through forward=other with sqlId find; the add helper relies on this
		// list.
		return (List<PowerInfo>) action("forward", "other", "sqlId", "find").getResult();
	}

	private String add(String name, String parentId) throws Exception {
		// The message "1" is what the action reports for a successful add, update or del.
		assertEquals("1", action("forward", "add", "powerName", name, "parentId", parentId).getMessage());
		List<PowerInfo> rows = findAll();
		// Takes the last row as the one just added, which holds only while find returns rows in
		// insertion order.
		return rows.get(rows.size() - 1).getTfid();
	}

	@Test
	public void addUpdateFindAndDelete() throws Exception {
		String tfid = add("Root", "0");
		assertEquals("Root", findAll().get(0).getPowerName());

		assertEquals("1", action("forward", "update", "tfid", tfid, "powerName", "Menu").getMessage());
		PowerInfo found = (PowerInfo) action("forward", "find", "tfid", tfid).getResult();
		assertEquals("Menu", found.getPowerName());
		assertEquals("0", found.getParentId());

		assertEquals("1", action("forward", "del", "tfid", tfid).getMessage());
		// After del, a find by that tfid gives a null result rather than an error.
		assertNull(action("forward", "find", "tfid", tfid).getResult());
	}

	@Test
	public void findWithoutTfidShowsNothing() throws Exception {
		add("Root", "0");
		// forward=find without a tfid still answers with result code find, but with no row.
		ActionProxy proxy = web.get("power", "forward", "find");
		assertEquals("find", proxy.getInvocation().getResultCode());
		assertNull(((PowerInfoAction) proxy.getAction()).getResult());
	}

	@Test
	public void listReadsStatementAndFiltersFromParams() throws Exception {
		add("Root", "0");
		add("Other", "0");
		// For list, the statement and its filters come from param.* request parameters; only Other
		// matches, so one row comes back.
		List<PowerInfo> list = (List<PowerInfo>) action("forward", "list", "param.sqlId", "find", "param.powerName", "Other")
				.getResult();
		assertEquals(1, list.size());
		assertEquals("Other", list.get(0).getPowerName());
	}

	@Test
	public void pagesHoldOnlyTheirOwnRows() throws Exception {
		// 25 rows with 10 per page make pages of 10, 10 and 5.
		for (int i = 0; i < 25; i++) {
			action("forward", "add", "powerName", "P" + i, "parentId", "0");
		}
		Set<String> seen = new HashSet<String>();
		int[] sizes = { 10, 10, 5 };
		for (int p = 1; p <= 3; p++) {
			// The page parameter picks the page; seen.add returns false, failing the test, on any
			// tfid that appears on two pages.
			Page<PowerInfo> page = action("forward", "page", "page", String.valueOf(p)).getPageBean();
			assertEquals(25, page.getTotalRows());
			assertEquals(sizes[p - 1], page.getResultList().size());
			for (PowerInfo row : page.getResultList()) {
				assertTrue(seen.add(row.getTfid()));
			}
		}
		// Without a page parameter the first page comes back, starting at P0, so rows are in
		// insertion order.
		Page<PowerInfo> first = action("forward", "page").getPageBean();
		assertEquals("P0", first.getResultList().get(0).getPowerName());

		// A paged request must not limit the next query: findAll afterwards still sees all 25
		// rows, and a find by a first-page tfid still returns P3.
		action("forward", "page", "page", "2");
		assertEquals(25, findAll().size());
		String tfid = first.getResultList().get(3).getTfid();
		assertEquals("P3", ((PowerInfo) action("forward", "find", "tfid", tfid).getResult()).getPowerName());
	}

	@Test
	public void signedInUserIsStampedUntilLogout() throws Exception {
		// Signing in puts alice into this client's session; add and update then stamp her into
		// createBy and updateBy, and the new row gets deleteFlag "0".
		web.get("login", "user.name", "alice");
		String tfid = add("Root", "0");
		PowerInfo row = findAll().get(0);
		assertEquals("alice", row.getCreateBy());
		assertEquals("0", row.getDeleteFlag());

		action("forward", "update", "tfid", tfid, "powerName", "Menu");
		assertEquals("alice", findAll().get(0).getUpdateBy());

		// After logout and a cleared table, a new row has no creator.
		web.get("logout");
		WebClient.clearTable();
		add("Later", "0");
		assertNull(findAll().get(0).getCreateBy());
	}

	@Test
	public void aLoginNameIsLetInFromOneHostAtATime() throws Exception {
		// A second client, with its own session and host 127.0.0.2.
		WebClient other = new WebClient("127.0.0.2");
		assertEquals("success", web.get("login", "user.name", "carol").getInvocation().getResultCode());
		// Logging in again with the same name from the same host succeeds. The same name from
		// another host gets invalidLogin, while a different name from that host gets in.
		assertEquals("success", web.get("login", "user.name", "carol").getInvocation().getResultCode());
		assertEquals("invalidLogin", other.get("login", "user.name", "carol").getInvocation().getResultCode());
		assertEquals("success", other.get("login", "user.name", "dave").getInvocation().getResultCode());
	}

	@Test
	public void menuTreeFollowsEachChange() throws Exception {
		web.get("login", "user.name", "erin");
		String system = add("System", "0");
		String users = add("Users", system);
		// The name holds &, < and > to check that the tree writer escapes them as XML entities.
		String roles = add("Roles & <R>", system);
		File xml = new File(WebClient.webRoot, "TreeXml/power.xml");
		String tree = FileUtils.readFileToString(xml, StandardCharsets.UTF_8);
		// Top-level items (parent "0") get tombs.gif with two spaces before im0, and children get
		// book_titel.gif.
		assertTrue(tree, tree.contains("<item text='System' id='" + system + "'  im0='tombs.gif'"));
		assertTrue(tree, tree.contains("<item text='Users' id='" + users + "' im0='book_titel.gif'"));
		assertTrue(tree, tree.contains("<item text='Roles &amp; &lt;R&gt;' id='" + roles + "' im0='book_titel.gif'"));

		// After Roles is deleted, the tree no longer contains its tfid, while Users stays.
		action("forward", "del", "tfid", roles);
		tree = FileUtils.readFileToString(xml, StandardCharsets.UTF_8);
		assertFalse(tree, tree.contains(roles));
		assertTrue(tree, tree.contains(users));
	}

	@Test
	public void eachTreeOfTheConfigGetsItsOwnLabelsAndIds() throws Exception {
		File config = new File(WebClient.webRoot, "WEB-INF/classes/treeConfig.xml");
		String original = FileUtils.readFileToString(config, StandardCharsets.UTF_8);
		// Adds a second tree to the config whose labels come from createBy; after each change,
		// creators.xml is written next to power.xml.
		FileUtils.write(config, original.replace("</trees>", "<tree xmlName=\"creators\"><primaryKey>tfid</primaryKey>"
				+ "<name>createBy</name><parent>parentId</parent></tree></trees>"), StandardCharsets.UTF_8);
		try {
			web.get("login", "user.name", "frank");
			String system = add("System", "0");
			String users = add("Users", system);
			String roles = add("Roles", system);
			String tree = FileUtils.readFileToString(new File(WebClient.webRoot, "TreeXml/creators.xml"), StandardCharsets.UTF_8);
			assertFalse(tree, tree.contains("System"));
			// Every item is labelled with its creator, frank, while the ids stay the rows' tfids;
			// no item is labelled System.
			assertTrue(tree, tree.contains("<item text='frank' id='" + system + "'"));
			assertTrue(tree, tree.contains("<item text='frank' id='" + users + "'"));
			assertTrue(tree, tree.contains("<item text='frank' id='" + roles + "'"));
		} finally {
			// The config is restored in finally because all tests in the JVM share the temporary
			// web root.
			FileUtils.write(config, original, StandardCharsets.UTF_8);
		}
	}
}
