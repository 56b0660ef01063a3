package com.ralrerix.ldap;

import com.ralrerix.com.config.allOS.CopyAndRunAddCertBatch;
import com.ralrerix.com.config.allOS.CopyMSTRcertificate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.stream.IntStream;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;

/**
 * Splits account setup into steps that share a caller-supplied LdapContext: connect, create the
 * user, then add SPNs and delegation targets.
 */
public class CreateUserLdapParametersKCD {

	// the context on which StartTLS was negotiated
	private LdapContext tlsContext = null;

	/**
	 * ctx must be open and non-null, delegationType non-null. ctx is never closed here; the caller
	 * owns it.
	 */
	public void createUser(LdapContext ctx, String userName, String userPass, String userDN, String delegationType, String domain) {
		try {
			Attributes attrs = new BasicAttributes(true); // case-ignore

			attrs.put("objectClass", "user");
			attrs.put("sAMAccountName", userName);
			attrs.put("cn", userName);
			String UPN = userName + "@" + domain;
			attrs.put("userPrincipalName", UPN);
			
			// Any case of "constrained" gets the constrained control value; every other type gets
			// the other one. Both keep Kerberos pre-authentication required and require no
			// password (32) only until it is set below.
			if (delegationType.equalsIgnoreCase("constrained")) {
				attrs.put("userAccountControl", "16843296");
			} else {
				attrs.put("userAccountControl", "590368");
			}
			
			// Enable AES
			attrs.put("msDS-SupportedEncryptionTypes", "16");

			ctx.createSubcontext(userDN, attrs);

			System.out.println("Created account for: " + userName);

			// Start TLS before setting the password
			try {
				// Upgrades the caller's ctx to TLS, which AD requires before unicodePwd is
				// changed, unless connectToLDAP or an earlier call already did; a second StartTLS
				// would break the connection. On failure the account exists without a password.
				if (tlsContext != ctx) {
					StartTlsResponse tls = (StartTlsResponse) ctx
							.extendedOperation(new StartTlsRequest());
					tls.negotiate();
					tlsContext = ctx;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			ModificationItem[] mods = new ModificationItem[2];

			// Replace the "unicodePwd" attribute with a new value
			// Password must be both Unicode and a quoted string
			String newQuotedPassword = "\"" + userPass + "\"";
			byte[] newUnicodePassword = null;
			try {
				// e.g. "ab" is sent as "\"ab\"" in UTF-16LE: 4 chars, 8 bytes.
				newUnicodePassword = newQuotedPassword.getBytes("UTF-16LE");
				mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
						new BasicAttribute("unicodePwd", newUnicodePassword));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			int control = Integer.parseInt((String) attrs.get("userAccountControl").get()) & ~0x20;
			mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
					new BasicAttribute("userAccountControl", Integer.toString(control)));
			ctx.modifyAttributes(userDN, mods);

			System.out.println("Set password & updated userccountControl");

		} catch (NamingException e) {
			System.err.println("Problem creating object: " + e);
		}

	}
	
	
	/**
	 * spns and delegationList are comma-separated and split without trimming, so "a, b" keeps the
	 * space in " b". spns must not be null.
	 */
	public void addSPNandDelegateList(LdapContext ctx, String userDN, String spns, String delegationList, String delegationType) {
		try {
			
			List<String> spnList = Arrays.asList(spns.split(","));
			
			ModificationItem[] spnListMod = new ModificationItem[spnList.size()];
			
			// One ADD per SPN in a single modify request; a value already on the account rejects
			// the whole request.
			IntStream.range(0, spnList.size()).forEach(i -> spnListMod[i] = new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("servicePrincipalName", spnList.get(i))));
			
			ctx.modifyAttributes(userDN, spnListMod);
			
			// A failed SPN step also skips delegation, since both share one try.
			System.out.println("Added spn for Server: " + userDN);
			
			
			// A null or empty list skips delegation; delegationType is read only when the list has
			// entries.
			if(delegationList != null && !delegationList.isEmpty()) {
			
				// Delegation targets are written only for the constrained type.
				if(delegationType.equalsIgnoreCase("constrained")) {
				
					List<String> delegateList = Arrays.asList(delegationList.split(","));
					
					ModificationItem[] delegateListMod = new ModificationItem[delegateList.size()];
					
					// All targets go in one modify request, so one duplicate rejects them all.
					IntStream.range(0, delegateList.size()).forEach(i -> delegateListMod[i] = new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("msDS-AllowedToDelegateTo", delegateList.get(i))));
					
					ctx.modifyAttributes(userDN, delegateListMod);
					
				}

			}
			

		} catch (NamingException e) {
			System.err.println("Problem adding spn: " + e);
		}

	}
	
	
	
    /**
     * Runs the certificate steps, then StartTLS, then binds over it. Returns null if TLS or the
     * bind fails, after printing the message; callers must check before use.
     */
    public LdapContext connectToLDAP(String ldapServer, String LDAPAdminDN, String adminPassword, String javaLocation) {
    	
    	CopyMSTRcertificate copyCert = new CopyMSTRcertificate();  	
		copyCert.copy(javaLocation);
    	
		CopyAndRunAddCertBatch addCertToJava = new CopyAndRunAddCertBatch();
		addCertToJava.addCertificate(javaLocation);
		
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + ldapServer + ":389");
		
    	LdapContext ctxNew = null;
    	
		try {
			ctxNew = new InitialLdapContext(env, null);
			// the admin password crosses the network only once StartTLS has encrypted it
			StartTlsResponse tls = (StartTlsResponse) ctxNew.extendedOperation(new StartTlsRequest());
			tls.negotiate();
			tlsContext = ctxNew;
			ctxNew.addToEnvironment(Context.SECURITY_AUTHENTICATION, "simple");
			ctxNew.addToEnvironment(Context.SECURITY_PRINCIPAL, LDAPAdminDN);
			ctxNew.addToEnvironment(Context.SECURITY_CREDENTIALS, adminPassword);
			ctxNew.reconnect(null);
		} catch (NamingException | IOException e) {
			System.out.println(e.getMessage());
			ctxNew = null;
		}
 
		
		return ctxNew;
    	
    	
    }
    
    
    /**
     * Opens and closes its own connection and adds four SPNs to an existing user. The certificate
     * steps and StartTLS come before the bind; no password of the user is touched.
     */
    public void addSPNToExistingDomainUser(String webServerName, String iserverName, String iserverPort, String javaLocation,
    		String LDAPAdminDN, String adminPassword, String userDN, String userName, String ldapServer) {
    	
    	
			
		try {
			CopyMSTRcertificate copyCert = new CopyMSTRcertificate();
			copyCert.copy(javaLocation);

			CopyAndRunAddCertBatch addCertToJava = new CopyAndRunAddCertBatch();
			addCertToJava.addCertificate(javaLocation);

			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, "ldap://" + ldapServer + ":389");
			
			LdapContext ctx = new InitialLdapContext(env, null);
			// the admin password crosses the network only once StartTLS has encrypted it
			StartTlsResponse tls = (StartTlsResponse) ctx.extendedOperation(new StartTlsRequest());
			tls.negotiate();
			ctx.addToEnvironment(Context.SECURITY_AUTHENTICATION, "simple");
			ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, LDAPAdminDN);
			ctx.addToEnvironment(Context.SECURITY_CREDENTIALS, adminPassword);
			ctx.reconnect(null);
			
			
			
			// SPN name
			String spnWebLong = "HTTP/" + webServerName;
			
			// SPN name
			String spnIserver = "MSTRSVRSvc/" + iserverName + ":"+ iserverPort;
			
			//short dns names
			String[] webServerNameSplit = webServerName.split("\\.");
			// e.g. "web.dom.local" gives "HTTP/web"; a name without dots is used whole.
			String spnWebserverShort = "HTTP/" +  webServerNameSplit[0];
			
			//short dns names
			String[] iserverNameSplit = iserverName.split("\\.");
			// e.g. "is1.dom.local" with port "34952" gives "MSTRSVRSvc/is1:34952".
			String spnIserverShort = "MSTRSVRSvc/" + iserverNameSplit[0] + ":"+ iserverPort;


			// ------------ Add SPNs to user -----------------------------
			try {


				// All four values go in one request; if any is already present, none is added.
				ModificationItem[] spnList = new ModificationItem[4];

				// add SPNs
				spnList[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnIserver));
				
				spnList[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnIserverShort));
				
				spnList[2] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnWebserverShort));
				
				spnList[3] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnWebLong));

				// ----------------- perform the modification -----------------
				ctx.modifyAttributes(userDN, spnList);
				System.out.println("Added spn for I-server: " + userDN);
				System.out.println("Successfully added SPNs to User: " + userName);
			} catch (NamingException e) {
				System.err.println("Problem adding user to group: " + e);
			}

			ctx.close();

		} catch (NamingException | IOException e) {
			System.err.println("Problem creating object: " + e);
		}
		
		
	
    	
    }
    
    
    
	
}
