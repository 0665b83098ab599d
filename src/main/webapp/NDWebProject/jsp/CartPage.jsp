<%@ page contentType="text/html" %>
<%@ include file="/WEB-INF/jspf/escape.jspf" %>
<html><head><title>NSEcom Cart</title></head>
<body bgcolor="#E6E6FA">
<%@ include file="/WEB-INF/jspf/searchForm.jspf" %>
<%
    boolean quantityStatus = Boolean.TRUE.equals(session.getAttribute("quantityStatus"));
    boolean serverError = Boolean.TRUE.equals(session.getAttribute("ServerError"));
    String cartId = esc(session.getAttribute("cartId"));
    if (quantityStatus) {
%>
<p><%= esc(session.getAttribute("qty")) %> item added to your cart</p>
<%  } else if (serverError) { %>
<p>Error in adding item into cart.</p>
<%  } else { %>
<p>Given quantity for selected item is not available in Store.</p>
<%  } %>
<img src="../../images/<%= esc(session.getAttribute("productImage")) %>" width="150" height="160">
<p>Color: <%= esc(session.getAttribute("productColor")) %>, Size: <%= esc(session.getAttribute("size")) %>, PRICE: US $ <%= esc(session.getAttribute("prodPrice")) %></p>
<p>Cart id: <%= cartId %></p>
<% if (quantityStatus) { %>
<a href="../../ShippingServlet?productid=<%= esc(session.getAttribute("prodId")) %>&upc=<%= esc(session.getAttribute("upcCode")) %>&size=<%= esc(session.getAttribute("size")) %>&quantity=<%= esc(session.getAttribute("qty")) %>&price=<%= esc(session.getAttribute("prodPrice")) %>&cartId=<%= cartId %>">Continue Checkout</a>
<% } %>
<a href="../../CancelServlet?cartId=<%= cartId %>">Cancel</a>
</body></html>
