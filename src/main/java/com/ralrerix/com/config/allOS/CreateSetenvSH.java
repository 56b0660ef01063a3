/*
 * Fills the krb5Conf and jaasConf placeholders of a classpath template with the two file paths and
 * saves the result as fileName in outputFileLocation.
 */
package com.ralrerix.com.config.allOS;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreateSetenvSH extends CreateFiles
{


	public void replaceString(String krb5Path, String jaasPath, String outputFileLocation, String fileName)
	{
		Map<String, String> items=new LinkedHashMap();
		items.put("krb5Conf", krb5Path);
		items.put("jaasConf", jaasPath);
		String replacedtext=readModifySaveFileFromLocalFile(items, outputFileLocation, fileName);
		save(replacedtext, outputFileLocation, fileName);
		
	}

}
