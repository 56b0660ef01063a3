/*
 * Creates Iserver and Web service accounts in the in-memory directory through SetupKerberos and
 * checks their attributes under constrained and unconstrained delegation. The directory is started
 * once from stubs/directory and shared, so each test uses its own account prefix to keep its
 * entries apart. createAccounts writes a config per prefix, runs the account creation with its
 * output captured, and requires both creation messages and no Problem line before any attribute is
 * checked.
 */
package com.ralrerix.properties;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import activedirectory.ActiveDirectory;
import com.ralrerix.TestSupport;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServiceUserTest {

	static final String BASE = ",OU=Windows HTTP Servers,OU=Labs Users,OU=SSO Users,DC=corp,DC=example";
	static InMemoryDirectoryServer directory;

	@BeforeAll
	static void startDirectory() throws Exception {
		directory = ActiveDirectory.start(new File(System.getProperty("basedir"), "stubs/directory"));
	}

	@AfterAll
	static void stopDirectory() {
		directory.shutDown(true);
	}

	/**
	 * The config is named after the prefix, e.g. svcCon.properties; webServerName portal supplies
	 * the HTTP/portal names expected in the delegation lists below.
	 */
	static void createAccounts(String serviceUserName, String delegationType) throws Exception {
		String file = TestSupport.config(serviceUserName + ".properties", "serviceUserName", serviceUserName, "delegationType", delegationType,
				"createServiceUserWeb", "on", "createServiceUserIserver", "on", "javaLocation", TestSupport.javaLocation(), "webServerName", "portal");
		String out = TestSupport.printed(() -> new SetupKerberos(file).createServiceUserDelegationType());
		assertTrue(out.contains("Created account for: " + serviceUserName + "Iserver"), out);
		assertTrue(out.contains("Created account for: " + serviceUserName + "Web"), out);
		assertFalse(out.contains("Problem"), out);
	}

	@Test
	void constrainedAccountsWithSpnsAndDelegationLists() throws Exception {
		createAccounts("svcCon", "constrained");
		String host = InetAddress.getLocalHost().getHostName();
		byte[] password = "\"Kerberos!2026\"".getBytes(StandardCharsets.UTF_16LE);

		Entry iserver = directory.getEntry("CN=svcConIserver" + BASE);
		// pre-authentication required; a password too, now that it is set
		assertEquals("16843264", iserver.getAttributeValue("userAccountControl"));
		assertEquals("16", iserver.getAttributeValue("msDS-SupportedEncryptionTypes"));
		assertEquals("svcConIserver@corp.example", iserver.getAttributeValue("userPrincipalName"));
		assertArrayEquals(password, iserver.getAttributeValueBytes("unicodePwd"));
		// The Iserver SPNs use this host's name, short and then with the corp.example suffix, both
		// on port 34952.
		String iserverSpns = "MSTRSVRSvc/" + host + ":34952,MSTRSVRSvc/" + host + ".corp.example:34952";
		// Compared as lists, so the order of values counts here, unlike in the LDAP test.
		assertEquals(Arrays.asList(iserverSpns.split(",")), Arrays.asList(iserver.getAttributeValues("servicePrincipalName")));
		// The Iserver's delegation list starts with the database SPN and portal's two HTTP names,
		// then ends with its own two SPNs.
		assertEquals(Arrays.asList(("MSSQLSvc/db01.corp.example:1433,HTTP/portal,HTTP/portal.corp.example," + iserverSpns).split(",")),
				Arrays.asList(iserver.getAttributeValues("msDS-AllowedToDelegateTo")));

		Entry web = directory.getEntry("CN=svcConWeb" + BASE);
		assertEquals("16843264", web.getAttributeValue("userAccountControl"));
		assertArrayEquals(password, web.getAttributeValueBytes("unicodePwd"));
		assertEquals(Arrays.asList("HTTP/" + host, "HTTP/" + host + ".corp.example"), Arrays.asList(web.getAttributeValues("servicePrincipalName")));
		// The Web account may delegate to the reports host, to both Iserver SPNs and to portal's
		// two names, in this order.
		assertEquals(Arrays.asList("HTTP/reports.corp.example", "MSTRSVRSvc/" + host + ":34952", "MSTRSVRSvc/" + host + ".corp.example:34952",
				"HTTP/portal", "HTTP/portal.corp.example"), Arrays.asList(web.getAttributeValues("msDS-AllowedToDelegateTo")));
	}

	@Test
	void unconstrainedAccountsHaveNoDelegationList() throws Exception {
		createAccounts("svcUncon", "unconstrained");
		// Both unconstrained accounts share one userAccountControl value and carry no
		// msDS-AllowedToDelegateTo attribute at all, not even an empty one.
		for (String account : new String[] {"svcUnconIserver", "svcUnconWeb"}) {
			Entry entry = directory.getEntry("CN=" + account + BASE);
			assertEquals("590336", entry.getAttributeValue("userAccountControl"));
			assertNull(entry.getAttribute("msDS-AllowedToDelegateTo"));
		}
	}
}
