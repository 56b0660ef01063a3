/*
 * Makes a keytab-creation shell script from a classpath template by filling in user, password,
 * server name and output location. It then runs the script from the working folder and deletes the
 * saved copy.
 */
package com.ralrerix.config.linux;

import com.ralrerix.com.config.allOS.CreateFiles;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreateKeytabSH extends CreateFiles
{


	public void replaceString(String udp, String password, String servername, String keytabLocation)
	{



		Map<String, String> items=new LinkedHashMap();
		items.put("USER", udp);
		items.put("PWD", password);
		items.put("SERVERNAME", servername);
		items.put("LOCATION", keytabLocation);
	
		String fileName="createKeytab.sh"; 
		
		String replacedtext=readModifySaveFileFromLocalFile(items, keytabLocation, "createKeytab.sh");
		saveCurrentLocation(replacedtext, "createKeytab.sh");
		runShellScript("createKeytab.sh");
		// the script holds the password, so it is removed once it has run
		new File(fileName).delete();
		
	}
	
	
	/**
	 * Also fills DOMAIN and DOMAINCAP, and picks the template by type: "web" in any letter case
	 * selects createKeytabWeb.sh, and any other value selects createKeytabIserver.sh.
	 */
	public void replaceString(String udp, String password, String servername, String keytabLocation, String domain, String type)
	{



		Map<String, String> items=new LinkedHashMap();
		items.put("USER", udp);
		items.put("PWD", password);
		items.put("SERVERNAME", servername);
		items.put("LOCATION", keytabLocation);
		// DOMAINCAP must be replaced before DOMAIN, which is a substring of it; with the puts
		// reversed, DOMAINCAP would become the domain followed by CAP.
		items.put("DOMAINCAP", domain.toUpperCase());
		items.put("DOMAIN", domain);
		
		String fileName="createKeytabIserver.sh"; 
		if (type.equalsIgnoreCase("web")){
		   fileName = "createKeytabWeb.sh";}
		
		String replacedtext=readModifySaveFileFromLocalFile(items, keytabLocation, fileName);
		saveCurrentLocation(replacedtext, fileName);
		runShellScript(fileName);
		// the script holds the password, so it is removed once it has run
		new File(fileName).delete();
		
	
	}
	
	
	

	
}
