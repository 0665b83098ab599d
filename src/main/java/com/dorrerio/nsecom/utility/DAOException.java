/*
 * A SQLException subtype whose message constructor also logs that message at error level; the
 * no-argument constructor logs nothing.
 */
package com.dorrerio.nsecom.utility;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DAOException  extends SQLException
{
  
	private static final long serialVersionUID = 1L;
	static Logger log = Logger.getLogger(DAOException.class);
	public DAOException()
	{
			
	}
	public DAOException(String exception)
	{
		super(exception);
		log.error(exception);
	}
}
