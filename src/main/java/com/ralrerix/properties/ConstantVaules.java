/*
 * Holds the key names of a configuration properties file as string constants, so the code that
 * writes the file and the code that reads and defaults it refer to the same keys.
 * CreatePropertiesFile writes entries under some of these keys. LoadProperties compares each
 * loaded key with them to decide which empty values get a default and which only produce a prompt
 * on the console.
 */
package com.ralrerix.properties;

/**
 * There are only static final fields. Keys are matched with String.equals on these values, so a
 * key in the file must match a value exactly, including case, and changing a value here stops
 * files already written with the old key from matching.
 */
public final class ConstantVaules {
	
	public static final String JAVA_LOCATION = "javaLocation";
	public static final String I_SERVER_PORT = "iServerPort";
	public static final String CONFIG_I_SERVER = "configIserver";
	public static final String CONFIG_WEB_IIS = "configWebServerIIS";
	public static final String CONFIG_WEB_TOMCAT = "configWebServerTomcat";
	public static final String CREATE_SERVICE_USER_WEB = "createServiceUserWeb";
	public static final String CREATE_SERVICE_USER_I_SERVER = "createServiceUserIserver";
	public static final String CREATE_CONFIGURATION_FILE = "createConfigurationFile";
	public static final String DOMAIN_CONTROLLER = "domainController";
	public static final String SERVICE_USER_NAME_I_SERVER = "serviceUserNameIserver";
	public static final String SERVICE_USER_NAME_WEB = "serviceUserNameWeb";
	public static final String SERVICE_USER_NAME = "serviceUserName";
	public static final String SERVICE_USER_PASS = "serviceUserPass";
	public static final String SERVICE_USER_DN = "serviceUserDN";
	public static final String SERVICE_USER_BASE_DN = "serviceUserBaseDN";
	public static final String LDAP_SERVER_ADMIN_DN = "ldapServerAdminDN";
	public static final String LDAP_SERVER_ADMIN_PASS = "ldapServerAdminPass";
	public static final String WEB_SERVER_NAME = "webServerName";
	public static final String I_SERVER_NAME = "iServerName";
	public static final String DOMAIN = "domain";
	public static final String GROUP_DN = "groupDN";
	public static final String WEB_SITE_NAME_IIS = "webSiteNameIIS";
	public static final String WEB_POOL_NAME_IIS = "webPoolNameIIS";
	public static final String WEB_APPLICATION_NAME_IIS = "webApplicationNameIIS";
	public static final String LOGIN_DOMAIN = "loginDomain";
	/**
	 * Windows and Linux keys come in pairs: LoadProperties fills the Windows ones with defaults
	 * only when os.name contains Windows, and on other systems it only asks for the Linux ones.
	 */
	public static final String LOCATION_OF_CONFIGFILES_WINDOWS = "locationOfConfigFilesWindows";
	public static final String I_SERVER_INSTALLATION_DIR_LINUX = "iServerInstallationDirLinux";
	public static final String WEB_APPLICATION_NAME_LINUX_LIBRARY = "webApplicationNameLinuxLibrary";
	public static final String WEB_APPLICATION_NAME_LINUX_MSTRWEB = "webApplicationNameLinuxMstrweb";
	public static final String LOCATION_OF_CONFIGFILES_LINUX = "locationOfConfigFilesLinux";
	public static final String TOMCAT_HOME_LINUX = "tomcatHomeLinux";
	public static final String TOMCAT_HOME_WINDOWS = "tomcatHomeWindows";
	public static final String WEB_APPLICATION_NAME_WINDOWS_TOMCAT_LIBRARY = "webApplicationNameWindowsTomcatLibrary";
	public static final String WEB_APPLICATION_NAME_WINDOWS_TOMCAT_MSTRWEB = "webApplicationNameWindowsTomcatMstrweb";
	public static final String DEFAULT_DOMAIN = "defaultDomain";
	public static final String DELEGATION_TYPE = "delegationType";
	/**
	 * The key strings here begin with delegate although the constant names say DELEGATION, so a
	 * file must use the string form.
	 */
	public static final String DELEGATION_LIST_SERVICE_USER_WEB = "delegateListServiceUserWeb";
	public static final String DELEGATION_LIST_SERVICE_USER_I_SERVER = "delegateListServiceUserIserver";
		

}
