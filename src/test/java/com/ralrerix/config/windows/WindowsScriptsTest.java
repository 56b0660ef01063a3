/*
 * Checks two Windows helpers: starting Tomcat under an os.name of Windows 10 writes
 * startTomcat.bat and runs it through CMD, and the sys_defaults.xml update rewrites that file in
 * place.
 */
package com.ralrerix.config.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrerix.TestSupport;

import java.io.FileWriter;
import java.io.Writer;

import org.junit.jupiter.api.Test;

class WindowsScriptsTest {

	@Test
	void startTomcatFillsItsFolder() throws Exception {
		String out = TestSupport.printedOnWindows(() -> new StartTomcat().start("C:\\Tomcat\\bin"));
		assertTrue(out.contains("Output of running [CMD, /C, startTomcat.bat]"), out);
		// Outside Windows, .\startTomcat.bat is one file name in the working folder, so this reads
		// the batch just written; its lines must end in CRLF.
		assertTrue(TestSupport.read(".\\startTomcat.bat").contains("cd /d \"C:\\Tomcat\\bin\"\r\n"));
	}

	@Test
	void sysDefaultsSwitchOnlyTheModeListToDelegation() throws Exception {
		try (Writer w = new FileWriter("sys_defaults.xml")) {
			w.write("<sys>\n<pr n=\"mode\" d=\"Modes: AUTO, DELEGATION, IMPERSONATION\" v=\"AUTO\"/>\n<pr n=\"other\" v=\"AUTO\"/>\n</sys>\n");
		}
		new UpdateSysDefaultXml().replaceString(".", "sys_defaults.xml");
		// Both entries hold AUTO, but only the one whose description lists DELEGATION may change,
		// so replacing every AUTO would fail this check.
		assertEquals("<sys>\n<pr n=\"mode\" d=\"Modes: AUTO, DELEGATION, IMPERSONATION\" v=\"DELEGATION\"/>\n<pr n=\"other\" v=\"AUTO\"/>\n</sys>\n",
				TestSupport.read("sys_defaults.xml"));
	}
}
