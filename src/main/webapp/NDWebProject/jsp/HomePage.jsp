<%@ page contentType="text/html" %>
<html><head><title>NSEcom Home</title></head>
<body bgcolor="#E6E6FA">
<%@ include file="/WEB-INF/jspf/searchForm.jspf" %>
</body></html>
