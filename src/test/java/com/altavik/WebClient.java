/*
 * The first client builds one Struts Dispatcher over a temporary web root, and every later client
 * reuses it. Each client keeps its own mock session and remote address. get builds a GET request,
 * runs the action and returns the proxy, from which tests read the action and its result code.
 */
package com.altavik;

import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionProxyFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.dispatcher.Dispatcher;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

/**
 * Sends requests through the app's own struts.xml and Spring context, with one session and one
 * remote host, the way a browser would.
 */
public class WebClient {
	/**
	 * Loaded once, when the class is first used; tests take services and jdbcTemplate from it
	 * directly.
	 */
	public static final ClassPathXmlApplicationContext SPRING = new ClassPathXmlApplicationContext("applicationContext.xml");
	/**
	 * Temporary folder that serves as the web application root; tree XML files are written under
	 * its TreeXml folder, and tests read them from there.
	 */
	public static File webRoot;
	private static MockServletContext servletContext;
	private static Dispatcher dispatcher;

	private final MockHttpSession session;
	private final String host;

	public WebClient(String host) throws Exception {
		init();
		this.session = new MockHttpSession(servletContext);
		this.host = host;
	}

	/**
	 * Synchronized and guarded by the dispatcher check, so the temporary root and the dispatcher
	 * are made only once per JVM and shared by every client.
	 */
	private static synchronized void init() throws Exception {
		if (dispatcher != null) {
			return;
		}
		webRoot = Files.createTempDirectory("webapp").toFile();
		// Copies the built treeConfig.xml into WEB-INF/classes of the temporary root, so
		// target/classes must already contain it.
		FileUtils.copyFile(new File("target/classes/treeConfig.xml"), new File(webRoot, "WEB-INF/classes/treeConfig.xml"));
		// Created up front so that power.xml and any other tree files have a TreeXml folder to go
		// into.
		new File(webRoot, "TreeXml").mkdirs();
		servletContext = new MockServletContext("file:" + webRoot.getPath());
		dispatcher = new Dispatcher(servletContext, new HashMap<String, String>());
		dispatcher.init();
	}

	public static void clearTable() {
		// Removes every power_info row; tests call it in setUp so that each starts from an empty
		// table.
		SPRING.getBean("jdbcTemplate", JdbcTemplate.class).update("delete from power_info");
	}

	public ActionProxy get(String action, String... nameValues) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/" + action + ".action");
		request.setSession(session);
		request.setRemoteHost(host);
		request.setRemoteAddr(host);
		// nameValues alternate name, then value; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < nameValues.length; i += 2) {
			request.addParameter(nameValues[i], nameValues[i + 1]);
		}
		// Makes the shared dispatcher the current thread's instance before the proxy is built.
		Dispatcher.setInstance(dispatcher);
		ActionProxy proxy = dispatcher.getContainer().getInstance(ActionProxyFactory.class)
				.createActionProxy("/", action, null, dispatcher.createContextMap(request, new MockHttpServletResponse(), null));
		// Runs the action synchronously; the proxy keeps the action and its invocation for the
		// caller to inspect.
		proxy.execute();
		return proxy;
	}
}
