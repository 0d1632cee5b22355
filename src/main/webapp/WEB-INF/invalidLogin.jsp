<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<p>invalidLogin: 该用户已在其他IP登录</p>
</body>
</html>
