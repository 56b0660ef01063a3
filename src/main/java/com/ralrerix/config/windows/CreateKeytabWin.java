package com.ralrerix.config.windows;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreateKeytabWin extends CreateFiles {

	public void replaceString(String udp, String password, String servername, String domain, String keytabLocation, String jreLocation) {
		//createKeytabWin.bat
		

		// Order of parameters matter
		Map<String, String> items = new LinkedHashMap<String, String>();
		items.put("USER", udp);
		items.put("PWD", password);
		items.put("SERVERNAME", servername);
		items.put("LOCATION", keytabLocation);
		// Upper-cased for the Kerberos realm, e.g. "dom.local" becomes "DOM.LOCAL". domain must
		// not be null.
		items.put("DOMAIN", domain.toUpperCase());
		items.put("JAVA", jreLocation);
		String fileName =  "createKeytabWin.bat";	

		//This this the file (template) to modify
		String replacedtext = readModifySaveFileFromLocalFile(items, keytabLocation, "createKeytabWin.bat");

		// save new file
		saveCurrentLocation(replacedtext, "createKeytabWin.bat");

		try {
			triggerCommandWindows("createKeytabWin.bat","");
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		// the batch holds the account's password, so it is removed once it has run
		new File(fileName).delete();

	}

}
