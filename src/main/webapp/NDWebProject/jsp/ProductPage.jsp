<%@ page contentType="text/html" %>
<%@ include file="/WEB-INF/jspf/escape.jspf" %>
<html><head><title>NSEcom Product details</title></head>
<body bgcolor="#E6E6FA">
<%@ include file="/WEB-INF/jspf/searchForm.jspf" %>
<img src="../../images/<%= esc(session.getAttribute("productImage")) %>" width="300" height="450">
<form name="frmProduct" method="get" action="../../AddToBagServlet">
  Product: <%= esc(session.getAttribute("prodId")) %><br>
  Color: <%= esc(session.getAttribute("productColor")) %><br>
  Price: US $<%= esc(session.getAttribute("prodPrice")) %><br>
  Size: <select name="size"><option value="2" selected>2</option><option value="4">4</option><option value="6">6</option><option value="8">8</option><option value="10">10</option></select><br>
  Qty: <input type="text" name="quantity" value="1"><br>
  <input type="hidden" name="productid" value="<%= esc(session.getAttribute("prodId")) %>">
  <input type="hidden" name="upc" value="<%= esc(session.getAttribute("upcCode")) %>">
  <input type="hidden" name="price" value="<%= esc(session.getAttribute("prodPrice")) %>">
  <input type="hidden" name="prodImage" value="<%= esc(session.getAttribute("productImage")) %>">
  <input type="submit" value="Add to cart">
</form>
</body></html>
