/*
 * Checks two Linux script generators by their effects: the start script, run over a fresh copy of
 * the install tree, must print the restart, stop and start lines in that order, and the keytab
 * script must leave a keytab whose klist listing names the principal.
 */
package com.ralrerix.config.linux;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrerix.TestSupport;

import java.io.File;

import org.junit.jupiter.api.Test;

class LinuxScriptsTest {

	@Test
	void startServerRestartsBothServers() throws Exception {
		TestSupport.configWithTree("start");
		String out = TestSupport.printed(() -> new CreateStartServerSH().replaceString("start/iserver/bin", "start/tomcat/bin"));
		assertTrue(out.contains("Intelligence Server: restart\nTomcat stopped\nTomcat started"), out);
	}

	@Test
	void keytabForOnePrincipal() throws Exception {
		new CreateKeytabSH().replaceString("svcKerberos@CORP.EXAMPLE", "Kerberos!2026", "vm", "single.keytab");
		assertTrue(TestSupport.klist("single.keytab").contains("svcKerberos@CORP.EXAMPLE"));
		// the script held the password
		assertFalse(new File("createKeytab.sh").exists());
	}
}
