/*
 * Fills the AddToPrincipal.sh classpath template with the krb5 configuration, keytab, cache and
 * file location paths, saves it in the working folder and runs it from there.
 */
package com.ralrerix.config.linux;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreateInsertPrincipalSH extends CreateFiles
{
	public void replaceString(String pathToKrb5Conf, String pathToKeytab, String pathToCache, String fileLocation)
	{


		Map<String, String> items=new LinkedHashMap();
		items.put("pathToKrb5Conf", pathToKrb5Conf);
		items.put("pathToKeytab", pathToKeytab);
		items.put("pathToCache", pathToCache);
		items.put("fileLocation", fileLocation);
	
		String replacedtext=readModifySaveFileFromLocalFile(items, fileLocation, "AddToPrincipal.sh");
		saveCurrentLocation(replacedtext, "AddToPrincipal.sh");
		// The script runs from the working folder, not from fileLocation.
		runShellScript("AddToPrincipal.sh");
		
	}

	
}
