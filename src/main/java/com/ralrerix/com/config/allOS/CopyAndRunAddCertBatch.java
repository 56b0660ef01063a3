package com.ralrerix.com.config.allOS;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CopyAndRunAddCertBatch  extends CreateFiles
{

	public void addCertificate(String javaLocation)
	{
		
		String os = System.getProperty("os.name");
		String binLocation = javaLocation+File.separator+"bin";
		String filename;
		if (os.contains("Windows")) { //on windows use batch, on linux bash
			 filename = "addCert.bat";
		} else { 
			 filename = "addCert.sh";

		}
		
		
		Map<String, String> items=new LinkedHashMap();
		items.put("javaLocation", javaLocation);
		String replacedtext=readModifySaveFileFromLocalFile(items, binLocation, filename);
		saveCurrentLocation(replacedtext, filename);
		
		if (os.contains("Windows")) { //on windows use batch, on linux bash
			 try {
				// saved in the working folder, beside mstrca.cer
				triggerCommandWindows(filename, "");
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}
		} else { 
			runShellScript(filename);

		}
	
	}
	
}
