/*
 * Checks that Registry writes through the file-backed registry source: values land in
 * registry.properties, a second run finds the keys the first one made, and read or write failures
 * reach the caller as RegistryException.
 */
package com.ralrerix.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralrerix.utils.registry.RegistryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class RegistryTest {

	@Test
	void storesKerberosAndJavaOptions() throws Exception {
		// Deleted so the source starts empty and the first run must create every key itself.
		new File("registry.properties").delete();
		Registry reg = new Registry();
		reg.setAllowtgtsessionkey();
		reg.setJavaOptions("-Dfirst;");
		// the second run opens the keys that the first one created
		reg.setAllowtgtsessionkey();
		reg.setJavaOptions("-Djava.security.krb5.conf=krb5.ini;");

		Properties saved = new Properties();
		try (InputStream in = new FileInputStream("registry.properties")) {
			saved.load(in);
		}
		assertEquals("1", saved.getProperty("3\\SYSTEM\\CurrentControlSet\\Control\\Lsa\\Kerberos\\Parameters\\allowtgtsessionkey"));
		// Only the later Java options remain: adding a value under an existing name replaces the
		// earlier one.
		assertEquals("-Djava.security.krb5.conf=krb5.ini;",
				saved.getProperty("3\\SOFTWARE\\Wow6432Node\\RalreRix\\JNI Bridge 64\\Configuration\\JVM Options\\WebOptions"));
	}

	@Test
	void failuresReachTheCaller() throws Exception {
		File file = new File("registry.properties");
		file.delete();
		// a folder in the file's place can be neither read nor written
		file.mkdir();
		try {
			Registry reg = new Registry();
			// Reading or saving a folder as if it were a file throws IOException, which the
			// registry source rethrows as RegistryException.
			assertThrows(RegistryException.class, reg::setAllowtgtsessionkey);
			assertThrows(RegistryException.class, () -> reg.setJavaOptions("-Dfirst;"));
		} finally {
			file.delete();
		}
	}
}
