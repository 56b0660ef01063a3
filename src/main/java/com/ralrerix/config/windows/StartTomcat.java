package com.ralrerix.config.windows;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class StartTomcat extends CreateFiles {

	/**
	 * Fills TomcatBin in the startTomcat.bat template and runs the result.
	 */
	public void start(String tomcatBin) {
		//startTomcat.bat

		// Order of parameters matter
		Map<String, String> items = new LinkedHashMap<String, String>();
		items.put("TomcatBin", tomcatBin);

		//This this the file (template) to modify
		String replacedtext = readModifySaveFileFromLocalFile(items, "", "startTomcat.bat");

		// save new file
		saveCurrentLocation(replacedtext, "startTomcat.bat");

		try {
			triggerCommandWindows("startTomcat.bat", "");
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

	}

}
