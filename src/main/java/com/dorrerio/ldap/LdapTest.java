/*
 * Opens an LDAP context with a simple bind, then searches the subtree under a base DN and prints
 * one attribute of each match. The caller opens, searches, then closes the context. Both methods
 * print and swallow NamingException, so a failed bind shows only as a null return and a failed
 * search not at all.
 */
package com.dorrerio.ldap;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.Rdn;

public class LdapTest {
    
    public static void processRequest(InitialLdapContext ctx, String userContext, String filter, String attribute) {
        
        SearchControls searchControls = new SearchControls();
        // Subtree scope covers the base entry and every entry below it, not just direct children.
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        
        try {
        	NamingEnumeration<SearchResult> searchResults = ctx.search(userContext, filter, searchControls);
        	
        	while (searchResults.hasMoreElements()) {
        		SearchResult sr = searchResults.next();
        		Attributes attributes = sr.getAttributes();
        		
        		// Only the first value of a multi-valued attribute is printed; entries lacking the
        		// attribute print Cannot get data.
        		Attribute attr  = attributes.get(attribute);
        		if ( attr != null) { 
        			String attrValue = attr.get().toString();
        			System.out.println(attrValue);
        		}
        		else {
        			System.out.println("Cannot get data");
        		}
        	}
		} catch (NamingException e) {
			e.printStackTrace();
		}
    }

    public static InitialLdapContext initialiseLdapContext(String server, int port, String username, String password, String contextDN) {
        boolean initialised = false;
        Properties properties = new Properties();
        InitialLdapContext ctx = null;

        properties.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        properties.put(Context.PROVIDER_URL, "ldap://" + server + ":" + port);
        properties.put(Context.SECURITY_AUTHENTICATION, "simple");
        // The name is escaped as an RDN value so characters such as commas cannot split the DN;
        // String.valueOf turns a null name into the text null. E.g. admin under dc=example,dc=org
        // gives cn=admin,dc=example,dc=org.
        properties.put(Context.SECURITY_PRINCIPAL, "cn=" + Rdn.escapeValue(String.valueOf(username)) + "," + contextDN);
        properties.put(Context.SECURITY_CREDENTIALS, password);

        try {
			ctx = new InitialLdapContext(properties, null);
			initialised = true;
		} catch (NamingException e) {
			e.printStackTrace();
			initialised = false;
		}
        finally {
        	// The outcome is printed in finally; on failure ctx is still null.
        	if (initialised) {
        		System.out.println("Initialization success");
			}
        	else {
				System.out.println("Initialization fail");
			}
        }
        
        return ctx;
    }
    
    /**
     * Standalone check with fixed host, port and credentials, running the same search as
     * LdapServlet.
     */
    public static void main(String args[]) {
    	InitialLdapContext ctx;
    	String contextDN = "dc=example,dc=org";
    	ctx = initialiseLdapContext("10.10.40.12",389,"admin","admin", contextDN);
    	System.out.println(ctx != null);
    	
    	try {
    		if(ctx != null) {
    			processRequest(ctx, contextDN ,"(cn=admin)","example");
    			ctx.close();
    		}
    		else {
    			System.out.println("its null!!");
    		}
		} catch (NamingException e) {
			e.printStackTrace();
		}
    	
    }
}
