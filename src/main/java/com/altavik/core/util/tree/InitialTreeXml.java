/*
 * Generates tree menu XML files from rows the DAO returns. InitialXml reads
 * WEB-INF/classes/treeConfig.xml and, for each entry, calls loadXml. loadXml clears the shared
 * sbnode buffer and calls loadNode, which fills it by recursive queries starting from parent id
 * "0". loadXml then wraps the items under a fixed Root item, and InitialXml writes the text to the
 * TreeXml directory. Ids and names are read from each row through getters found by reflection.
 */
package com.altavik.core.util.tree;

import com.altavik.cb.privilege.power.dao.PowerInfoDao;
import com.altavik.core.dao.BaseDao;
import com.altavik.core.entity.AbstractEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.struts2.ServletActionContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 实现dhtmlx web界面树态菜单生成xml<br>
 * 
 */
public class InitialTreeXml<T extends AbstractEntity> {
	/**
	 * Buffer of item markup that recursive loadNode calls append to. It is cleared at the start of
	 * each tree in loadXml.
	 */
	private StringBuilder sbnode;

	/**
	 * Source of every row; findAll gets the statement id passed to InitialXml and a filter map.
	 */
	public BaseDao<T> powerInfoDao;

	public InitialTreeXml(PowerInfoDao powerInfoDao) {
		setSbnode(new StringBuilder());
		this.powerInfoDao = powerInfoDao;
	}

	/**
	 * All work shares the one sbnode buffer, so calls on the same instance must not overlap.
	 */
	public void InitialXml(String sqlid) {
		sbnode.setLength(0);
		// Path parts are joined with "/", which Java also takes on Windows.
		String xmlPath = ServletActionContext.getServletContext().getRealPath("/WEB-INF") + "/classes/treeConfig.xml";
		// Each treeConfig.xml entry is written into this directory as <xmlName>.xml, replacing any
		// existing file.
		String ipath = ServletActionContext.getServletContext().getRealPath("/TreeXml");

		try (InputStream is = new FileInputStream(xmlPath)) {
			DocumentBuilder builder = null;
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// 禁止解析外部实体
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			builderFactory.setExpandEntityReferences(false);
			builder = builderFactory.newDocumentBuilder();
			Document document = builder.parse(is);
			Element root = document.getDocumentElement();
			NodeList nodeList = root.getChildNodes();

			String xmlFileName = "";
			String tempString = "";
			for (int i = 0; i < nodeList.getLength(); i++) {
				tempString = "";
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					// Every entry needs an xmlName attribute. Without one, getNamedItem returns
					// null and the exception ends the loop, so later entries are not written.
					xmlFileName = node.getAttributes().getNamedItem("xmlName").getNodeValue();
					for (int j = 0; j < node.getChildNodes().getLength(); j++) {
						Node nodex = node.getChildNodes().item(j);
						if (nodex.getNodeType() == Node.ELEMENT_NODE) {
							tempString += nodex.getTextContent() + ",";
						}
					}
					// The first three child texts become primaryKey, functionName and
					// parentMenuIDField. For example, children tfid, tfname, parentid give getter
					// fragments tfid and tfname and the filter key parentid. Fewer than three
					// texts, or a text holding a comma, breaks this split.
					String xmlContent = loadXml(sqlid, tempString.split(",")[0], tempString.split(",")[1],
							tempString.split(",")[2]);
					String filename = ipath + "/" + xmlFileName + ".xml";
					createFile(filename, xmlContent);

				}
			}
		} catch (Exception e) {
			// Failures are printed and not rethrown; files written before the failure stay.
			System.out.println(e.getMessage());
		}

	}

	private void createFile(String path, String fileContent) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		try (FileOutputStream fos = new FileOutputStream(path);
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8")) {
			// Written as UTF-8 to match the encoding named in the generated XML declaration.
			osw.write(fileContent);
			osw.flush();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Starts loadNode with an empty parent id, which selects the top level, then wraps the
	 * collected items under a fixed Root item.
	 */
	private String loadXml(String sqlid, String primaryKey, String functionName, String parentMenuIDField) {

		sbnode.setLength(0);
		loadNode(sqlid, primaryKey, functionName, parentMenuIDField, "");

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='utf-8'?>\r\n<tree id='0'>\r\n");
		sb.append("     <item text='功能菜单' id='Root'  im0='tombs.gif' im1='tombs.gif' im2='iconSafe.gif'  select='1' call='1'  >\r\n");
		sb.append(this.sbnode.toString());
		sb.append("     </item>\r\n");
		sb.append("</tree>\r\n");

		return sb.toString();

	}

	/**
	 * Appends the items under parentMenuID to sbnode, depth first; each query filters on
	 * deleteflag "0" and parentMenuIDField.
	 */
	private void loadNode(String sqlid, String primaryKey, String functionName, String parentMenuIDField,
			String parentMenuID) {

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("deleteflag", "0");

			String tfid = "";
			String menuName = "";

			// A non-empty parent id means a nested level. Each row's own children are queried
			// first to choose between a branch item, which recurses, and a self-closing leaf item.
			if (!isNullOrEmpty(parentMenuID)) {
				params.put(parentMenuIDField, parentMenuID);
				List<T> tempList = this.powerInfoDao.findAll(sqlid, params);
				Map<String,Object> childParams = new HashMap<String,Object>();
				for (T t : tempList) {
					childParams.clear();
					tfid = "";
					menuName = "";
					// Getters are matched by case-insensitive substring of the method name, e.g.
					// "tfid" matches getTfid. getMethods has no fixed order; the search stops once
					// both values are read.
					for (Method item : t.getClass().getMethods()) {
						if (item.getName().toLowerCase().contains(primaryKey.toLowerCase())
								&& item.getName().toLowerCase().contains("get")) {
							// A getter that returns null makes toString throw, which ends this
							// level through the catch below.
							tfid = item.invoke(t).toString();
						}

						// Names containing parent are skipped, so a getParentName getter is not
						// taken for the name when functionName is name.
						if (item.getName().toLowerCase().contains(functionName.toLowerCase())
								&& item.getName().toLowerCase().contains("get")
								&& !item.getName().toLowerCase().contains("parent")) {
							menuName = item.invoke(t).toString();
						}

						if (!isNullOrEmpty(tfid) && !isNullOrEmpty(menuName)) {
							break;
						}
					}

					childParams.put("deleteflag", "0");
					childParams.put(parentMenuIDField, tfid);
					
					List<T> childList = this.powerInfoDao.findAll(sqlid, childParams);
					if (childList.size() > 0) {
						sbnode.append("             <item text='" + escapeXml(menuName) + "' id='" + escapeXml(tfid) + "'  im0='tombs.gif' im1='tombs.gif' im2='iconSafe.gif'>\r\n");
						loadNode(sqlid, primaryKey, functionName, parentMenuIDField, tfid);
						sbnode.append("             </item>\r\n");
					} else {
						sbnode.append("                     <item text='" + escapeXml(menuName) + "' id='" + escapeXml(tfid)
								+ "' im0='book_titel.gif' im1='book.gif' im2='book_titel.gif'/>\r\n");
					}
				}
			} else {
				// An empty parent id means the top level, whose rows are stored with parent id
				// "0". These rows always become open branch items, even when they have no
				// children.
				params.put(parentMenuIDField, "0");
				List<T> tempList = this.powerInfoDao.findAll(sqlid, params);
				for (T t : tempList) {
					tfid = "";
					menuName = "";
					for (Method item : t.getClass().getMethods()) {
						if (item.getName().toLowerCase().contains(primaryKey.toLowerCase())
								&& item.getName().toLowerCase().contains("get")) {
							tfid = item.invoke(t).toString();
						}

						if (item.getName().toLowerCase().contains(functionName.toLowerCase())
								&& item.getName().toLowerCase().contains("get")
								&& !item.getName().toLowerCase().contains("parent")) {
							menuName = item.invoke(t).toString();
						}

						if (!isNullOrEmpty(tfid) && !isNullOrEmpty(menuName)) {
							break;
						}
					}

					sbnode.append("             <item text='" + escapeXml(menuName) + "' id='" + escapeXml(tfid) + "'  im0='tombs.gif' im1='tombs.gif' im2='iconSafe.gif'>\r\n");
					loadNode(sqlid, primaryKey, functionName, parentMenuIDField, tfid);
					sbnode.append("             </item>\r\n");
				}
			}

		} catch (Exception e) {
			// An exception stops only this level's remaining rows; the calling level's loop
			// carries on, so the tree may lack those items.
			System.out.println(e.getMessage());
		}

	}

	// 转义XML属性值中的特殊字符
	private String escapeXml(String value) {
		// "&" is replaced first so the entities added afterwards are not escaped twice, e.g.
		// "A&B<C" becomes "A&amp;B&lt;C".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	/**
	 * Treats null and "" as empty; a string of spaces counts as filled.
	 */
	private Boolean isNullOrEmpty(String value) {
		if (value == null || (value.equals("")) || (value.length() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	public StringBuilder getSbnode() {
		return sbnode;
	}

	public void setSbnode(StringBuilder sbnode) {
		this.sbnode = sbnode;
	}

}
