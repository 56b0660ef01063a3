package com.ralrerix.config.windows;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigIIS extends CreateFiles {

	/**
	 * Writes the IIS batch template with the site, application, pool and account values, saves it
	 * in locationOfConfFiles and runs it. delegationType must not be null.
	 */
	public void replaceString(String webSiteName, String webApplicationName, String webPoolName, String loginDomain, String userPrincipalName,
			String password, String locationOfConfFiles, String delegationType) {
		//configure IIS
				
		String fileName =  "configIIS.bat";
		
		// Any case of "constrained" picks the constrained template; every other value keeps
		// configIIS.bat.
		if(delegationType.equalsIgnoreCase("constrained")) {
		fileName =  "configIISconstrained.bat";	
		}
		
		// Order of parameters matter
		Map<String, String> items = new LinkedHashMap<String, String>();
		items.put("Default Web Site", webSiteName);
		items.put("RalreRixWebPool", webPoolName);
		items.put("RalreRix", webApplicationName);
		items.put("domain", loginDomain);
		items.put("userNAME", userPrincipalName);
		items.put("PWD", password);
		
		

		//This this the file (template) to modify
		String replacedtext = readModifySaveFileFromLocalFile(items, locationOfConfFiles, fileName);

		// save new file
		save(replacedtext, locationOfConfFiles, fileName);

		// A failed launch is only printed; the caller gets no signal.
		try {
			triggerCommandWindows(fileName, locationOfConfFiles);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		// the batch holds the account's password, so it is removed once it has run
		new File(locationOfConfFiles, fileName).delete();

	}

}
