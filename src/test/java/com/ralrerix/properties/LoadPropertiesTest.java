/*
 * Checks how the SetupKerberos constructor fills blank keys of a config built from the
 * repository's config.properties; it runs under printed so its messages can be matched, and its
 * private map is read through reflection.
 */
package com.ralrerix.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrerix.TestSupport;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LoadPropertiesTest {

	@Test
	void emptyKeysGetLabDefaultsOrReminders() throws Exception {
		String file = TestSupport.config("defaults.properties", "serviceUserName", "", "webServerName", "",
				"serviceUserDN", "", "domain", "", "domainController", "", "javaLocation", "", "iServerPort", "");
		// A one-slot array lets the lambda hand out the object it builds, because a lambda can
		// only capture effectively final locals.
		SetupKerberos[] setup = new SetupKerberos[1];
		String out = TestSupport.printed(() -> setup[0] = new SetupKerberos(file));

		Field field = SetupKerberos.class.getDeclaredField("map");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) field.get(setup[0]);
		String host = InetAddress.getLocalHost().getHostName();

		// Blank name keys fall back to this machine's host name, and the DN is built from it under
		// the Windows HTTP Servers OU; the other blank keys stay empty with a printed reminder
		// naming each key.
		assertEquals(host, map.get("serviceUserName"));
		assertEquals(host, map.get("webServerName"));
		assertEquals("CN=" + host + ",OU=Windows HTTP Servers,OU=Labs Users,OU=SSO Users,DC=corp,DC=example", map.get("serviceUserDN"));
		for (String key : new String[] {"domain", "domainController", "javaLocation", "iServerPort"}) {
			assertEquals("", map.get(key));
			assertTrue(out.contains("in config.properties file for key: " + key), key);
		}
		assertTrue(out.contains("Key : serviceUserPass Value : ****"));
		assertTrue(out.contains("Key : ldapServerAdminPass Value : ****"));
		assertFalse(out.contains("Kerberos!2026"));
		assertTrue(out.contains("Operating System: Linux"));
	}
}
