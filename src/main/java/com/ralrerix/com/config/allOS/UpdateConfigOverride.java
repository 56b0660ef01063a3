/*
 * Loads a Java properties file, sets the Kerberos config, keytab and principal plus fixed debug,
 * initiator and authentication-mode values, and writes all the properties back to the same path.
 */
package com.ralrerix.com.config.allOS;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class UpdateConfigOverride 
{
	public void update(String krb5conf, String pathToKeytab, String serviceUserName, String locationOfOverrideConf)
	{	
	try {
		FileInputStream in = new FileInputStream(locationOfOverrideConf); 
		Properties props = new Properties();
		props.load(in);
		in.close();

		// The output stream is opened only after loading and closing the file, because opening it
		// truncates it; existing keys survive through props.
		FileOutputStream out = new FileOutputStream(locationOfOverrideConf); 

		props.setProperty("auth.kerberos.config", krb5conf);
		props.setProperty("auth.kerberos.keytab", pathToKeytab);
		props.setProperty("auth.kerberos.principal", serviceUserName);
		props.setProperty("auth.kerberos.debug", "false");
		props.setProperty("auth.kerberos.isInitiator", "true");
		props.setProperty("auth.modes.available", "128,1,16,8");
		props.setProperty("auth.modes.default", "128");
		props.store(out, null);
		out.close();
	}
	catch (IOException e)
	{
		System.out.println(e.getMessage());
		
	}
	}
	
}
