/*
 * Writes a sample configuration file with fixed values to a fixed path, using two keys from
 * ConstantVaules and three literal keys that LoadProperties never compares against.
 */
package com.ralrerix.properties;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class CreatePropertiesFile {

	public void create() {
		Properties prop = new Properties();
		OutputStream output = null;
		try {
			// The directory must already exist; otherwise the constructor throws, the exception is
			// printed and nothing is written.
			output = new FileOutputStream("c:\\test\\config.properties");
			// set the properties value
			prop.setProperty(ConstantVaules.I_SERVER_PORT, "34952");
			prop.setProperty(ConstantVaules.JAVA_LOCATION,
					"C:\\Program Files (x86)\\Common Files\\RalreRix\\JRE\\180_77\\Win64");
			prop.setProperty("webApplicationName","RalreRix");
			prop.setProperty("locationOfConfigFiles","/home/jdoe/Kerberos");
			prop.setProperty("iServerInstallationDir", "/home/jdoe/iServer");

			// save properties to c:\test\config.properties
			prop.store(output, null);
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
