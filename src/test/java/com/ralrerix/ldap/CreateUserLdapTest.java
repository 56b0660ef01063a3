/*
 * Drives the LDAP account code against UnboundID's in-memory directory, started once for the class
 * from the files in stubs/directory and shut down after all tests. One test creates a service user
 * and checks its attributes and group membership. The other adds SPNs to a user it adds itself,
 * then repeats the call to see the duplicate rejected with nothing changed. Both pass the folder
 * from TestSupport.javaLocation, whose cacerts copy also becomes this JVM's trust store.
 */
package com.ralrerix.ldap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import activedirectory.ActiveDirectory;
import com.ralrerix.TestSupport;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CreateUserLdapTest {

	static final String ADMIN = "CN=svc-app-http,OU=Labs Users,OU=SSO Users,DC=corp,DC=example";
	static final String GROUP = "CN=Kerberos Services,OU=Labs Users,OU=SSO Users,DC=corp,DC=example";
	static final String BASE = ",OU=Windows HTTP Servers,OU=Labs Users,OU=SSO Users,DC=corp,DC=example";
	/**
	 * Expected for web host web.corp.example and server host is1.corp.example on port 34952: each
	 * host in full and short form, the server ones with the port appended.
	 */
	static final String[] SPNS = {"HTTP/web.corp.example", "MSTRSVRSvc/is1.corp.example:34952", "MSTRSVRSvc/is1:34952", "HTTP/web"};
	/**
	 * Shared by both tests, so entries one adds stay visible to the other; their DNs differ so
	 * they don't collide.
	 */
	static InMemoryDirectoryServer directory;

	@BeforeAll
	static void startDirectory() throws Exception {
		directory = ActiveDirectory.start(new File(System.getProperty("basedir"), "stubs/directory"));
	}

	@AfterAll
	static void stopDirectory() {
		directory.shutDown(true);
	}

	@Test
	void createLDAPuserJoinsGroupWithFourSpns() throws Exception {
		String dn = "CN=svcLab" + BASE;
		new CreateUserLdapParameters().createLDAPuser("web.corp.example", "is1.corp.example", "svcLab", "Lab!2026", "localhost",
				ADMIN, "Admin!2026", dn, GROUP, "34952", TestSupport.javaLocation());

		Entry user = directory.getEntry(dn);
		assertEquals("svcLab@corp.example", user.getAttributeValue("userPrincipalName"));
		assertEquals("590336", user.getAttributeValue("userAccountControl"));
		// unicodePwd holds the password wrapped in double quotes and encoded as UTF-16LE, compared
		// byte for byte.
		assertArrayEquals("\"Lab!2026\"".getBytes("UTF-16LE"), user.getAttributeValueBytes("unicodePwd"));
		// Compared as sets, so the SPN order is free, but all four must appear and no other.
		assertEquals(new HashSet<>(Arrays.asList(SPNS)), new HashSet<>(Arrays.asList(user.getAttributeValues("servicePrincipalName"))));
		assertTrue(directory.getEntry(GROUP).hasAttributeValue("member", dn));
	}

	@Test
	void addSPNToExistingDomainUserOnlyOnce() throws Exception {
		String dn = "CN=svcExisting" + BASE;
		directory.add("dn: " + dn, "objectClass: user", "cn: svcExisting");
		CreateUserLdapParametersKCD kcd = new CreateUserLdapParametersKCD();
		String java = TestSupport.javaLocation();
		kcd.addSPNToExistingDomainUser("web.corp.example", "is1.corp.example", "34952", java, ADMIN, "Admin!2026", dn, "svcExisting", "localhost");
		assertEquals(new HashSet<>(Arrays.asList(SPNS)), new HashSet<>(Arrays.asList(directory.getEntry(dn).getAttributeValues("servicePrincipalName"))));

		// The repeat must not throw, since printed would pass the exception on; instead the
		// directory's rejection of values already present is reported in the output.
		String out = TestSupport.printed(() -> kcd.addSPNToExistingDomainUser("web.corp.example", "is1.corp.example", "34952", java, ADMIN, "Admin!2026",
				dn, "svcExisting", "localhost"));
		assertTrue(out.contains("AttributeInUseException"), out);
		assertFalse(out.contains("Successfully"), out);
		// Still four, not eight: the failed modify left the earlier values untouched.
		assertEquals(4, directory.getEntry(dn).getAttributeValues("servicePrincipalName").length);
	}
}
