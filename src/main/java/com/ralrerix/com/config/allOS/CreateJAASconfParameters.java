/*
 * Fills the UDP placeholder of a classpath template with a user principal name and saves the
 * result under the same name in locationOfConfFiles.
 */
package com.ralrerix.com.config.allOS;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreateJAASconfParameters extends CreateFiles
{
	public void replaceString(String userPrincipalName, String locationOfConfFiles, String fileName)
	{
		
		
		Map<String, String> items=new LinkedHashMap();
		items.put("UDP", userPrincipalName);
		String replacedtext=readModifySaveFileFromLocalFile(items, locationOfConfFiles, fileName);
		save(replacedtext, locationOfConfFiles, fileName);
				
	}


	
}
