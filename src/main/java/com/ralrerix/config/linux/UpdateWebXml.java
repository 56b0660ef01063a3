package com.ralrerix.config.linux;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateWebXml  extends CreateFiles
{
	
	public void replaceString(String locationOfWebxml, String fileName)
	{

		Map<String, String> items=new LinkedHashMap();
		items.put("!-- filter", "filter");
		items.put("filter-mapping--", "filter-mapping");
		String replacedtext=readModifySaveFromFile(items, locationOfWebxml, fileName);
		// an empty text means web.xml could not be read; saving it would wipe the file
		if (!replacedtext.isEmpty()) {
			save(replacedtext, locationOfWebxml,fileName);
		}
		
	}

}
