package com.ralrerix.config.windows;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigIserverWindows extends CreateFiles {

	/**
	 * Fills the I-server batch template with domain, user and password, saves it beside the
	 * template and runs it. delegationType must not be null.
	 */
	public void replaceString(String loginDomain, String userPrincipalName, String password, String locationOfConfFiles, String delegationType) {

		String fileName = "configIserver.bat";
		
		// "Constrained" in any case selects the constrained template.
		if(delegationType.equalsIgnoreCase("constrained")) {
		fileName =  "configIserverConstrained.bat";	
		}
		
		// Order of parameters matter
		Map<String, String> items = new LinkedHashMap<String, String>();
		items.put("domain", loginDomain);
		items.put("userNAME", userPrincipalName);
		items.put("PWD", password);

		// This this the file (template) to modify
		String replacedtext = readModifySaveFileFromLocalFile(items, locationOfConfFiles, fileName);

		// save new file
		save(replacedtext, locationOfConfFiles, fileName);

		// Launch errors are printed and swallowed.
		try {
			triggerCommandWindows(fileName, locationOfConfFiles);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		// the batch holds the account's password, so it is removed once it has run
		new File(locationOfConfFiles, fileName).delete();

	}

}
