<%@ page contentType="text/html" import="com.dorrerio.nsecom.Cpu_Utilization" %>
<html>
<head><title>CPU utilization</title></head>
<body bgcolor="white">
<form method="get" action="cpu.jsp">
  CPU time in ms: <input type="text" name="cputime">
  <input type="submit" value="Submit">
</form>
<%
    String cputime = request.getParameter("cputime");
    if (cputime != null && !cputime.isEmpty()) {
        Cpu_Utilization.method1(Integer.parseInt(cputime));
%>
<p>CPU kept busy for <%= Integer.parseInt(cputime) %> ms.</p>
<%  } %>
</body>
</html>
