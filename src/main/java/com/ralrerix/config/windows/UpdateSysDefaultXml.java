package com.ralrerix.config.windows;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateSysDefaultXml extends CreateFiles {

	public void replaceString(String locationOfXML, String fileName) {

		// Order of parameters matter
		Map<String, String> items = new LinkedHashMap<String, String>();
		
		// The key carries the mode list text, so only that entry's v="AUTO" becomes DELEGATION and
		// other v="AUTO" attributes stay.
		items.put("Modes: AUTO, DELEGATION, IMPERSONATION\" v=\"AUTO\"", 
				"Modes: AUTO, DELEGATION, IMPERSONATION\" v=\"DELEGATION\"");

		//This this the file (template) to modify
		String replacedtext = readModifySaveFromFile(items, locationOfXML, fileName);

		// save new file; an empty text means it could not be read, and saving it would wipe it
		if (!replacedtext.isEmpty()) {
			save(replacedtext, locationOfXML, fileName);
		}


	}

}
