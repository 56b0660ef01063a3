/*
 * Builds a Kerberos configuration from the classpath resource krb5.conf by filling domain
 * controller, keytab path, domain and realm, and saves it as krb5FileName.
 */
package com.ralrerix.com.config.allOS;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreateKRB5confParameters extends CreateFiles
{


	public void replaceString(String PathToKeytab, String domain, String DomainController, String locationOfConfFiles, String krb5FileName)
	{
	
		Map<String, String> items=new LinkedHashMap();
		items.put("DomainController", DomainController);
		items.put("PathToKeytab", PathToKeytab);
		items.put("domain", domain);
		// REALM is the upper-cased domain: example.com gives EXAMPLE.COM.
		items.put("REALM",domain.toUpperCase());
		String replacedtext=readModifySaveFileFromLocalFile(items, locationOfConfFiles, "krb5.conf");
		save(replacedtext, locationOfConfFiles,krb5FileName);
		
	}

}
