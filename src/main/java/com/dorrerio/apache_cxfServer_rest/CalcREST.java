/*
 * Answers GET calc/add/{a}/{b} in plain text with the int sum of both path segments; for example
 * add/2/3 gives "5", and the sum wraps on int overflow.
 */
package com.dorrerio.apache_cxfServer_rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("calc")
public class CalcREST
{
	@GET
	@Path("add/{a}/{b}")
	@Produces(MediaType.TEXT_PLAIN)
	public String add(@PathParam("a") int a, @PathParam("b") int b)
	{
		return String.valueOf(a + b);
	}
}
