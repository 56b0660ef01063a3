/*
 * Reads a properties file into a string map, resolves the local host name, and fills empty values
 * for known keys with defaults derived from that name and the operating system. The constructor
 * resolves the host before loading the file, so hostname is set by the time
 * populateDefalutValuesForLabsDomain uses it. That method must run after construction and edits
 * the same map that getMapProp returns. Keys absent from the file are never added; only keys
 * present with an empty value are changed.
 */
package com.ralrerix.properties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

public class LoadProperties {

	/**
	 * Static, so every instance loads into the same Properties. A later file adds to and overrides
	 * the keys of an earlier one, and the later map holds both sets.
	 */
	private static Properties prop = new Properties();
	private InputStream input = null;
	private Map<String,String> mapProp = null;
	private String hostname = "unknown";
	private String FQDN = "unknown";
	/**
	 * Checked for the substring Windows to choose between the Windows defaults and the Linux
	 * prompts.
	 */
	private String os = System.getProperty("os.name");
	

	/**
	 * On an IOException the trace is printed and mapProp stays null, so getMapProp then returns
	 * null.
	 */
	LoadProperties(String propertiesFileLocation) {
		retrieveMachineName();
		
		try {

			input = new FileInputStream(propertiesFileLocation);

			// load a properties file
			prop.load(input);
			
			// Properties.load stores only String keys and values, so both casts hold, and keys are
			// unique because they come from one map.
			mapProp = prop.entrySet()
				    .stream()
				    .collect(Collectors.toMap(e -> (String) e.getKey(), e -> (String) e.getValue()));

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	} 
	
	public Map<String, String> getMapProp(){
		return this.mapProp;
	}
	
	public void populateDefalutValuesForLabsDomain() {
		// Each entry is printed. An empty value then either prints a prompt (domain, domain
		// controller, Java location, port, Linux paths) or is replaced with a default. put only
		// replaces values of keys already in the map, so the iteration is not structurally
		// changed.
		mapProp.forEach((k,v) ->{
			// passwords are not echoed to the console
			boolean secret = ConstantVaules.SERVICE_USER_PASS.equals(k) || ConstantVaules.LDAP_SERVER_ADMIN_PASS.equals(k);
			// For the two password keys, a non-empty value prints as ****, while an empty one
			// prints as it is.
			System.out.println("Key : " + k + " Value : " + (secret && v != null && !v.isEmpty() ? "****" : v));
			
			if (v == null || v.equalsIgnoreCase("")) {
				if (ConstantVaules.DOMAIN.equals(k)) {
					System.out.println("Provide domain in config.properties file for key: " + k);
				} else if (ConstantVaules.DOMAIN_CONTROLLER.equals(k)) {
					System.out.println("Provide domain controller in config.properties file for key: " + k);
				} else if (ConstantVaules.JAVA_LOCATION.equals(k)) {
					System.out.println("Provide Java Location in config.properties file for key: " + k);
				} else if (ConstantVaules.I_SERVER_PORT.equals(k)) {
					System.out.println("Provide I-Server port in config.properties file for key: " + k);
				} else if (ConstantVaules.SERVICE_USER_NAME.equals(k)) {
					mapProp.put(k, hostname);
				} else if (ConstantVaules.SERVICE_USER_PASS.equals(k)) {
					mapProp.put(k, "<SERVICE_USER_PASSWORD>");
				} else if (ConstantVaules.SERVICE_USER_DN.equals(k)) {
					// With hostname web01 this becomes CN=web01 followed by the fixed OU and DC
					// parts; if resolution failed, the CN is unknown.
					mapProp.put(k, "CN="+hostname+ ",OU=Windows HTTP Servers,OU=Labs Users,OU=SSO Users,DC=corp,DC=example");
				} else if (ConstantVaules.LDAP_SERVER_ADMIN_DN.equals(k)) {
					mapProp.put(k, "CN=svc-app-http,OU=Labs Users,OU=SSO Users,DC=corp,DC=example");
				} else if (ConstantVaules.LDAP_SERVER_ADMIN_PASS.equals(k)) {
					mapProp.put(k, "<LDAP_ADMIN_PASSWORD>");
				} else if (ConstantVaules.WEB_SERVER_NAME.equals(k)) {
					mapProp.put(k,hostname);
				} else if (ConstantVaules.I_SERVER_NAME.equals(k)) {
					mapProp.put(k,hostname);
				}
				// Runs for every empty key after the first chain; the two chains test disjoint
				// keys, so at most one branch acts per key.
				if(os.contains("Windows")) {
					if (ConstantVaules.WEB_SITE_NAME_IIS.equals(k)) {
						mapProp.put(k, "Default Web Site");
					} else if (ConstantVaules.WEB_POOL_NAME_IIS.equals(k)) {
						mapProp.put(k, "RalreRixWebPool");
					} else if (ConstantVaules.WEB_APPLICATION_NAME_IIS.equals(k)) {
						mapProp.put(k, "RalreRix");
					} else if (ConstantVaules.LOGIN_DOMAIN.equals(k)) {
						mapProp.put(k,"tech_services");
					} else if (ConstantVaules.LOCATION_OF_CONFIGFILES_WINDOWS.equals(k)) {
						mapProp.put(k,"C:\\Program Files (x86)\\Common Files\\RalreRix");
					} else if (ConstantVaules.TOMCAT_HOME_WINDOWS.equals(k)) {
						mapProp.put(k,"C:\\Program Files (x86)\\Common Files\\RalreRix\\Tomcat\\apache-tomcat-8.5.30");
					} else if (ConstantVaules.WEB_APPLICATION_NAME_WINDOWS_TOMCAT_LIBRARY.equals(k)) {
						mapProp.put(k,"RalreRixLibrary");
					} else if (ConstantVaules.WEB_APPLICATION_NAME_WINDOWS_TOMCAT_MSTRWEB.equals(k)) {
						mapProp.put(k,"RalreRix");
					}
				}else {
					if (ConstantVaules.I_SERVER_INSTALLATION_DIR_LINUX.equals(k)) {
						System.out.println("Provide iServer home directory in config.properties file for key: " + k);
					} else if (ConstantVaules.WEB_APPLICATION_NAME_LINUX_MSTRWEB.equals(k)) {
						System.out.println("Provide Web Application Name in config.properties file for key: " + k);
					} else if (ConstantVaules.WEB_APPLICATION_NAME_LINUX_LIBRARY.equals(k)) {
						System.out.println("Provide Web Application Name in config.properties file for key: " + k);
					} else if (ConstantVaules.LOCATION_OF_CONFIGFILES_LINUX.equals(k)) {
						System.out.println("Provide Kerberos config file location in config.properties file for key: " + k);
					} else if(ConstantVaules.TOMCAT_HOME_LINUX.equals(k)){
						System.out.println("Provide Tomcat Home Location in config.properties file for key: " + k);
					}
				}				
			}
		});
	}
	
	/**
	 * Called from the constructor; on UnknownHostException both names keep the value unknown.
	 */
	public void retrieveMachineName() {
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			hostname = addr.getHostName();
			FQDN = addr.getCanonicalHostName();
			System.out.println("Hostname: "+ hostname);
			System.out.println("Fully Qualified Domain Name: "+ FQDN);
		} catch (UnknownHostException ex) {
			System.out.println("Hostname can not be resolved");
		}
	}
	
	public String getHostShortName() {
		return this.hostname;
	}
	
	public String getHostLongName() {
		return this.FQDN;
	}

}
