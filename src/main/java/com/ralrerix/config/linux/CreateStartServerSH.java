/*
 * Fills SERVER_BIN_LOCATION and TOMCAT_BIN in the startServer.sh classpath template, saves the
 * script in the working folder and runs it there.
 */
package com.ralrerix.config.linux;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreateStartServerSH extends CreateFiles
{



	public void replaceString(String serverBinLocation, String tomcatBinLocation)
	{



		Map<String, String> items=new LinkedHashMap();
		items.put("SERVER_BIN_LOCATION", serverBinLocation);
		items.put("TOMCAT_BIN", tomcatBinLocation);
		
		// The template comes from the classpath, so an empty location is passed.
		String replacedtext=readModifySaveFileFromLocalFile(items, "", "startServer.sh");
		saveCurrentLocation(replacedtext, "startServer.sh");
		runShellScript("startServer.sh");
		
	}


}
