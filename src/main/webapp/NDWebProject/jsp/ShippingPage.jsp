<%@ page contentType="text/html" %>
<%@ include file="/WEB-INF/jspf/escape.jspf" %>
<html><head><title>NSEcom Shipping address</title></head>
<body bgcolor="#E6E6FA">
<%@ include file="/WEB-INF/jspf/searchForm.jspf" %>
<form name="frmShipping" method="get" action="../../CheckOutServlet">
  Name: <input type="text" name="name"><br>
  Address: <input type="text" name="address"><br>
  City: <input type="text" name="city"><br>
  Country: <select name="country"><option value="US" selected>US</option><option value="Other">Other</option></select><br>
  <input type="hidden" name="cartId" value="<%= esc(session.getAttribute("cartId")) %>">
  <input type="submit" value="Place order">
</form>
</body></html>
