<%@ page contentType="text/html" import="com.dorrerio.nsecom.Recursive_Call" %>
<html>
<head><title>Recursive call</title></head>
<body bgcolor="white">
<form method="get" action="Recursive.jsp">
  Count: <input type="text" name="count">
  <input type="submit" value="Submit">
</form>
<%
    String count = request.getParameter("count");
    if (count != null && !count.isEmpty()) {
        Recursive_Call.method1(Integer.parseInt(count));
%>
<p>Recursive calls made up to count <%= Recursive_Call.counter %>.</p>
<%  } %>
</body>
</html>
