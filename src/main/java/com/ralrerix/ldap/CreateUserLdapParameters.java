package com.ralrerix.ldap;

import com.ralrerix.com.config.allOS.CopyAndRunAddCertBatch;
import com.ralrerix.com.config.allOS.CopyMSTRcertificate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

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

public class CreateUserLdapParameters {

	/**
	 * Creates the user, sets its password, adds it to groupDN and registers the SPNs, in that
	 * order. A failing step stops the later ones but leaves earlier changes in place.
	 */
	public void createLDAPuser(String webServerName, String iserverName, String userName, String userPass, String ldapServer, String LDAPAdminDN, String adminPassword, String userDN, String groupDN, String iserverPort,
			String javaLocation) {
		
    	// Certificate steps run before connecting, ahead of the StartTLS negotiation below.
    	CopyMSTRcertificate copyCert = new CopyMSTRcertificate();  	
		copyCert.copy(javaLocation);
		
		CopyAndRunAddCertBatch addCertToJava = new CopyAndRunAddCertBatch();
		addCertToJava.addCertificate(javaLocation);
		
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.sun.jndi.ldap.LdapCtxFactory");
		// Plain LDAP port; the admin binds only once StartTLS has encrypted the connection.
		env.put(Context.PROVIDER_URL, "ldap://" + ldapServer + ":389");
			
		try {
			LdapContext ctx = new InitialLdapContext(env, null);

			// Start TLS before the bind and the password
			try {
				StartTlsResponse tls = (StartTlsResponse) ctx
						.extendedOperation(new StartTlsRequest());
				// The admin password and unicodePwd, which AD accepts only over an encrypted
				// connection, cross the network only after this. If it fails, no account is
				// created and the method returns.
				tls.negotiate();
			} catch (IOException e) {
				e.printStackTrace();
				ctx.close();
				return;
			}
			ctx.addToEnvironment(Context.SECURITY_AUTHENTICATION, "simple");
			ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, LDAPAdminDN);
			ctx.addToEnvironment(Context.SECURITY_CREDENTIALS, adminPassword);
			ctx.reconnect(null);

			Attributes attrs = new BasicAttributes(true); // case-ignore

			attrs.put("objectClass", "user");
			attrs.put("sAMAccountName", userName);
			attrs.put("cn", userName);
			String UPN = userName + "@corp.example";
			attrs.put("userPrincipalName", UPN);
			
			// SPN name
			String spn = "HTTP/" + webServerName;
			
			// SPN name
			String spnIserver = "MSTRSVRSvc/" + iserverName + ":"+ iserverPort;
			
			//short dns names
			String[] webServerNameSplit = webServerName.split("\\.");
			// Label before the first dot, e.g. "web.dom.local" gives "HTTP/web"; a name without
			// dots is used whole.
			String spnWebserverShort = "HTTP/" +  webServerNameSplit[0];
			
			//short dns names
			String[] iserverNameSplit = iserverName.split("\\.");
			// e.g. "is1.dom.local" with port "34952" gives "MSTRSVRSvc/is1:34952".
			String spnIserverShort = "MSTRSVRSvc/" + iserverNameSplit[0] + ":"+ iserverPort;
			
			// Only the full web SPN is set at creation; the other three are added after the group
			// step.
			attrs.put("servicePrincipalName", spn);


			int UF_ACCOUNTDISABLE = 0x0002; // 2
			int UF_PASSWD_NOTREQD = 0x0020; // 32
			int UF_PASSWD_CANT_CHANGE = 0x0040; // 64
			int UF_NORMAL_ACCOUNT = 0x0200; // 512
			int UF_DONT_EXPIRE_PASSWD = 0x10000; // 65536
			int UF_PASSWORD_EXPIRED = 0x800000; // 8388608

			// Kerberos pre-authentication stays required; no password is required (32) only until
			// it is set below.
			attrs.put("userAccountControl", "590368");
			ctx.createSubcontext(userDN, attrs);

			System.out.println("Created account for: " + userName);

			ModificationItem[] mods = new ModificationItem[2];

			// Replace the "unicodePwd" attribute with a new value
			// Password must be both Unicode and a quoted string
			String newQuotedPassword = "\"" + userPass + "\"";
			byte[] newUnicodePassword = null;
			try {
				// Every JVM supports UTF-16LE, so this catch does not run in practice. e.g. "ab"
				// becomes "\"ab\"": 4 chars, 8 bytes.
				newUnicodePassword = newQuotedPassword.getBytes("UTF-16LE");
				mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
						new BasicAttribute("unicodePwd", newUnicodePassword));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			int control = Integer.parseInt((String) attrs.get("userAccountControl").get()) & ~UF_PASSWD_NOTREQD;
			mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
					new BasicAttribute("userAccountControl", Integer.toString(control)));
			ctx.modifyAttributes(userDN, mods);

			System.out.println("Set password & updated userccountControl");

			// ------------ Add user to group -----------------------------
			try {
				// Specify the changes to make
				ModificationItem[] member = new ModificationItem[1];

				// add member
				member[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("member", userDN));

				// ----------------- perform the modification -----------------
				ctx.modifyAttributes(groupDN, member);
				// Group and SPN steps share one try, so a failed group add skips the SPNs.
				System.out.println("Added user to group: " + groupDN);

				// All three ADD values go in one modify request; if any value already exists on
				// the account, the whole request is rejected.
				ModificationItem[] spnList = new ModificationItem[3];

				// add SPNs
				spnList[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnIserver));
				
				spnList[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnIserverShort));
				
				spnList[2] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
						new BasicAttribute("servicePrincipalName", spnWebserverShort));

				// ----------------- perform the modification -----------------
				ctx.modifyAttributes(userDN, spnList);
				System.out.println("Added spn for I-server: " + userDN);
			} catch (NamingException e) {
				System.err.println("Problem adding user to group: " + e);
			}

			ctx.close();

			System.out.println("Successfully created User: " + userName);
		} catch (NamingException e) {
			System.err.println("Problem creating object: " + e);
		}

	}
}
