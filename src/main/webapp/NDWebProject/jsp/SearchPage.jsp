<%@ page contentType="text/html" %>
<%@ include file="/WEB-INF/jspf/escape.jspf" %>
<html><head><title>NSEcom Search results</title></head>
<body bgcolor="#E6E6FA">
<%@ include file="/WEB-INF/jspf/searchForm.jspf" %>
<%
    Integer count = (Integer) session.getAttribute("count");
    String[][] arrProd = (String[][]) session.getAttribute("arrProd");
    String errorMsg = (String) session.getAttribute("errorMsg");
    if (count == null || count == 0 || arrProd == null) {
%>
<p><%= esc(errorMsg) %></p>
<%  } else { %>
<p><%= count %> Results for: <%= esc(session.getAttribute("searchKeyword")) %></p>
<table border="0">
<%      for (int i = 0; i < count && i < arrProd.length; i++) { %>
  <tr>
    <td><a href="../../ProductPageServlet?index=<%= i %>"><img src="../../images/<%= esc(arrProd[i][3]) %>" width="150" height="160"></a></td>
    <td><%= esc(arrProd[i][5]) %></td>
    <td>US $<%= esc(arrProd[i][4]) %></td>
  </tr>
<%      } %>
</table>
<%  } %>
</body></html>
