<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<body>
<p>user: <s:property value="userInfo.userName"/></p>
<p>message: <s:property value="message"/></p>
<s:if test="pageBean != null"><p>totalRows: <s:property value="pageBean.totalRows"/></p></s:if>
<table>
<tr><th>tfid</th><th>powerName</th><th>parentId</th><th>createBy</th><th>updateBy</th><th>deleteFlag</th></tr>
<s:iterator value="pageBean != null ? pageBean.resultList : result">
<tr><td><s:property value="tfid"/></td><td><s:property value="powerName"/></td><td><s:property value="parentId"/></td><td><s:property value="createBy"/></td><td><s:property value="updateBy"/></td><td><s:property value="deleteFlag"/></td></tr>
</s:iterator>
</table>
</body>
</html>
