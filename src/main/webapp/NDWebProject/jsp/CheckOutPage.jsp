<%@ page contentType="text/html" %>
<%@ include file="/WEB-INF/jspf/escape.jspf" %>
<html><head><title>NSEcom Order</title></head>
<body bgcolor="#E6E6FA">
<%@ include file="/WEB-INF/jspf/searchForm.jspf" %>
<p>Your order has been placed. Order number is <%= esc(session.getAttribute("orderNum")) %>.</p>
<p>Order status: <%= esc(session.getAttribute("strStatus")) %></p>
</body></html>
