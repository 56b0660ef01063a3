/*
 * Runs SetupKerberos over fresh copies of the install tree, each test in its own folder (conf,
 * lin, win), so paths in the generated files come out relative, such as lin/kerberos/krb5web.conf.
 * createConfigFile writes krb5.ini, the web and server krb5 configs and jaas.conf into the
 * kerberos folder, and the Linux test calls it before setUpKerberos. The Windows test runs with
 * os.name set to Windows 10 and reads the registry values back from registry.properties.
 */
package com.ralrerix.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrerix.TestSupport;

import java.io.File;
import java.net.InetAddress;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SetupKerberosTest {

	@Test
	void createConfigFileOnLinux() throws Exception {
		// configWithTree points the kerberos, tomcat and server paths into conf and sets
		// serviceUserName to svcSales, so the JAAS principal becomes svcSalesWeb.
		SetupKerberos setup = new SetupKerberos(TestSupport.configWithTree("conf", "serviceUserName", "svcSales"));
		setup.createConfigFile();

		String ini = TestSupport.read("conf/kerberos/krb5.ini");
		assertTrue(ini.contains("default_realm = CORP.EXAMPLE"));
		assertTrue(ini.contains("CORP.EXAMPLE = {"));
		assertTrue(ini.contains("kdc = localhost"));
		// Each config names its own keytab in the same folder: krb5.keytab, krb5web.keytab and
		// krb5iserver.keytab.
		assertTrue(ini.contains("default_keytab_name = conf/kerberos/krb5.keytab"));
		assertTrue(TestSupport.read("conf/kerberos/krb5web.conf").contains("default_keytab_name = conf/kerberos/krb5web.keytab"));
		assertTrue(TestSupport.read("conf/kerberos/krb5iserver.conf").contains("default_keytab_name = conf/kerberos/krb5iserver.keytab"));
		assertTrue(TestSupport.read("conf/kerberos/jaas.conf").contains("principal=\"svcSalesWeb\""));
	}

	@Test
	void setUpKerberosOnLinux() throws Exception {
		SetupKerberos setup = new SetupKerberos(TestSupport.configWithTree("lin", "webServerName", "portal"));
		setup.createConfigFile();
		setup.setUpKerberos();

		String setenv = TestSupport.read("lin/tomcat/bin/setenv.sh");
		assertTrue(setenv.contains("-Djava.security.krb5.conf=lin/kerberos/krb5web.conf -Djava.security.auth.login.config=lin/kerberos/jaas.conf"));
		// the keytab names this host, not webServerName
		String host = InetAddress.getLocalHost().getHostName();
		// klist runs as a real process, so the keytab must be a valid keytab file, not just text
		// naming the principals.
		String web = TestSupport.klist("lin/kerberos/krb5web.keytab");
		assertTrue(web.contains("svcKerberosWeb@CORP.EXAMPLE"), web);
		assertTrue(web.contains("HTTP/" + host + ".corp.example@CORP.EXAMPLE"), web);
		assertFalse(new File("createKeytabWeb.sh").exists());
		String webXml = TestSupport.read("lin/tomcat/webapps/RalreRix/WEB-INF/web.xml");
		// The filter block must be active: its tags are present and every comment marker that
		// wrapped it is gone.
		assertTrue(webXml.contains("<filter>") && webXml.contains("</filter-mapping>\n"));
		assertFalse(webXml.contains("<!-- filter") || webXml.contains("filter-mapping-->"));

		assertTrue(TestSupport.klist("lin/kerberos/krb5iserver.keytab").contains("svcKerberosIserver@CORP.EXAMPLE"));
		String env = TestSupport.read("lin/iserver/env/kerberos.sh");
		// The server's env script is compared whole: two exports, each ending in a newline, and
		// nothing else.
		assertEquals("export KRB5_CONFIG=lin/kerberos/krb5iserver.conf\nexport KRB5_KTNAME=lin/kerberos/krb5iserver.keytab\n", env);
	}

	@Test
	void setUpKerberosOnWindowsConstrained() throws Exception {
		// Deleted first, so the registry values read below can only come from this run.
		new File("registry.properties").delete();
		// Everything inside, including configWithTree and the constructor, sees os.name as Windows
		// 10, and all of its output is gathered for the checks below.
		String out = TestSupport.printedOnWindows(() -> {
			SetupKerberos setup = new SetupKerberos(TestSupport.configWithTree("win", "configWebServerIIS", "on",
					"webSiteNameIIS", "Sales Site", "webApplicationNameIIS", "Sales", "webPoolNameIIS", "SalesPool"));
			setup.setUpKerberos();
		});

		// the stand-in CMD prints each batch that it finds in the folder it runs in
		assertTrue(out.contains("set app \"Sales Site/Sales\" /applicationPool:\"SalesPool\""), out);
		assertTrue(out.contains("/processModel.userName:\"CORP\\svcKerberosWeb\" /processModel.password:\"Kerberos!2026\""), out);
		assertTrue(out.contains("/useAppPoolCredentials:true"), out);
		assertTrue(out.contains("obj= \"CORP\\svcKerberosIserver\" password= \"Kerberos!2026\""), out);
		// the batches held the password
		assertFalse(new File("win/kerberos/configIISconstrained.bat").exists());
		assertFalse(new File("win/kerberos/configIserverConstrained.bat").exists());

		Properties reg = TestSupport.load("registry.properties");
		// Keys join the root number 3, the key path and the value name with backslashes, as the
		// registry source stores them.
		assertEquals("1", reg.getProperty("3\\SYSTEM\\CurrentControlSet\\Control\\Lsa\\Kerberos\\Parameters\\allowtgtsessionkey"));
		assertEquals("-Djava.security.auth.login.config=win/kerberos/jaas.conf;-Djava.security.krb5.conf=win/kerberos/krb5.ini;",
				reg.getProperty("3\\SOFTWARE\\Wow6432Node\\RalreRix\\JNI Bridge 64\\Configuration\\JVM Options\\WebOptions"));

		// saved in the working folder under the name that ".\\" gives it here
		String host = InetAddress.getLocalHost().getHostName();
		String keytab = TestSupport.read(".\\createKeytabWin.bat");
		// The batch calls ktab from the Java folder through a backslash path, and quotes the paths
		// and the password.
		assertTrue(keytab.contains("\"/usr/lib/jvm/java-17-openjdk-amd64\\bin\\ktab\" -a svcKerberosWeb@CORP.EXAMPLE \"Kerberos!2026\" -k \"win/kerberos/krb5.keytab\""), keytab);
		// Here the host's SPN carries the domain in upper case, unlike the lower-case corp.example
		// in the Linux keytab.
		assertTrue(keytab.contains("-a HTTP/" + host + ".CORP.EXAMPLE@CORP.EXAMPLE"), keytab);
		assertTrue(TestSupport.read("win/tomcat/bin/setenv.bat").contains("-Djava.security.krb5.conf=win/kerberos/krb5.ini -Djava.security.auth.login.config=win/kerberos/jaas.conf"));

		Properties override = TestSupport.load("win/tomcat/webapps/RalreRixLibrary/WEB-INF/classes/config/configOverride.properties");
		assertEquals("win/kerberos/krb5.ini", override.getProperty("auth.kerberos.config"));
		assertEquals("win/kerberos/krb5.keytab", override.getProperty("auth.kerberos.keytab"));
		assertEquals("svcKerberosWeb", override.getProperty("auth.kerberos.principal"));
		assertEquals("128", override.getProperty("auth.modes.default"));
	}

	@Test
	void createPropertiesFileWritesItsDefaults() throws Exception {
		new CreatePropertiesFile().create();
		// on this system the Windows path is one file name in the working folder
		Properties p = TestSupport.load("c:\\test\\config.properties");
		assertEquals("34952", p.getProperty("iServerPort"));
		assertEquals("/home/jdoe/iServer", p.getProperty("iServerInstallationDir"));
	}
}
