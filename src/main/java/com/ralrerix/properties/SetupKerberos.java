/*
 * Reads a property file into a map and derives from it the paths, service account names and SPN
 * lists for this host. It then uses them to create Active Directory service users with delegation,
 * write krb5 and JAAS files, and configure IIS, Intelligence Server or Tomcat. The constructor
 * loads the properties and calls setOSdepentableVariables, which fills every derived field. The
 * three later steps only read those fields and the map, so they must run after construction; main
 * runs them in a fixed order. Each step is gated by map flags that count as enabled only when they
 * equal "on", ignoring case.
 */
package com.ralrerix.properties;

import com.ralrerix.com.config.allOS.CreateJAASconfParameters;
import com.ralrerix.com.config.allOS.CreateKRB5confParameters;
import com.ralrerix.com.config.allOS.CreateSetenvSH;
import com.ralrerix.com.config.allOS.UpdateConfigOverride;
import com.ralrerix.config.linux.CreateInsertPrincipalSH;
import com.ralrerix.config.linux.CreateKeytabSH;
import com.ralrerix.config.linux.UpdateWebXml;
import com.ralrerix.config.windows.ConfigIIS;
import com.ralrerix.config.windows.ConfigIserverWindows;
import com.ralrerix.config.windows.CreateKeytabWin;
import com.ralrerix.config.windows.UpdateSysDefaultXml;
import com.ralrerix.ldap.CreateUserLdapParametersKCD;
import com.ralrerix.registry.Registry;
import com.ralrerix.utils.registry.RegistryException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

/**
 * Every derived field below is written only by the constructor and setOSdepentableVariables, then
 * read by the setup steps. A key missing from the map yields null, and the following isEmpty or
 * equalsIgnoreCase call would then throw a NullPointerException.
 */
public class SetupKerberos
{

   //fields
   private String os = "";
   /**
    * Built from the Windows config directory before the OS check, so it keeps that directory on
    * every platform, as does krb5Location.
    */
   private String pathToKeytab="";
   private String locationOfConfFiles="";
   private LoadProperties prop = null;
   private Map<String, String> map=null;
   private String krb5Location="";
   private String jaasLocation="";
   private String tomcatHome="";
   private String tomcatBin="";
   private String locationOfOverrideConf="";
   private String webApplicationNameLibrary="";
   private String serviceUserIserverName="";
   private String serviceUserIserverDN="";
   /**
    * Comma-separated short and fully qualified SPNs with the port. For example, iServerName
    * "srv1", port "34952" and domain "corp.local" give
    * "MSTRSVRSvc/srv1:34952,MSTRSVRSvc/srv1.corp.local:34952".
    */
   private String spnsIserverForDelegation="";
   private String serviceUserWebName="";
   private String serviceUserWebDN="";
   private String spnsWebForDelegation="";
   /**
    * Set only off Windows; on Windows this field and the three after it stay empty strings.
    */
   private String pathToKeytabWeb="";
   private String pathToKeytabIserver="";
   private String krb5LocationWeb="";
   private String krb5LocationIserver="";
   private String hostname="";
   private String webServerName="";
   private String iServerName="";
   /**
    * JVM options joined by semicolons, each followed by one, including the last.
    */
   private String javaOptionsIIS="";


   SetupKerberos(String propertyLocation){

      //loaded from property file
      prop=new LoadProperties(propertyLocation);
      // Runs before the map is fetched and before any value is derived from it.
      prop.populateDefalutValuesForLabsDomain();
      map=prop.getMapProp();

      // Fallback for iServerName and webServerName, and the host part of the SPNs registered on
      // newly created accounts.
      hostname=prop.getHostShortName(); //name without domain

      setOSdepentableVariables();

   }


   /**
    * Windows values are assigned first and then overwritten when the OS name lacks "Windows".
    * Fields derived after that block therefore pick up whichever config directory won.
    */
   public void setOSdepentableVariables(){
      //set OS dependent parameters
      os=System.getProperty("os.name");
      System.out.println("Operating System: "+os);

      locationOfConfFiles=map.get("locationOfConfigFilesWindows");
      tomcatHome=map.get("tomcatHomeWindows");
      webApplicationNameLibrary=map.get("webApplicationNameWindowsTomcatLibrary");
      pathToKeytab=locationOfConfFiles+File.separator+"krb5.keytab";
      krb5Location=locationOfConfFiles+File.separator+"krb5.ini";


      if(!os.contains("Windows")){
         pathToKeytabWeb=map.get("locationOfConfigFilesLinux")+File.separator+"krb5web.keytab";
         pathToKeytabIserver=map.get("locationOfConfigFilesLinux")+File.separator+"krb5iserver.keytab";
         locationOfConfFiles=map.get("locationOfConfigFilesLinux");
         tomcatHome=map.get("tomcatHomeLinux");
         webApplicationNameLibrary=map.get("webApplicationNameLinuxLibrary");
         krb5LocationWeb=locationOfConfFiles+ File.separator+"krb5web.conf";
         krb5LocationIserver=locationOfConfFiles+ File.separator+"krb5iserver.conf";
      }


      tomcatBin=tomcatHome+File.separator+"bin";
      jaasLocation=locationOfConfFiles+File.separator+"jaas.conf";
      // With jaasLocation "C:\conf\jaas.conf" and krb5Location "C:\conf\krb5.ini" this gives
      // "-Djava.security.auth.login.config=C:\conf\jaas.conf;-Djava.security.krb5.conf=C:\conf\krb5.ini;".
      javaOptionsIIS="-Djava.security.auth.login.config="+jaasLocation+";"+"-Djava.security.krb5.conf="+krb5Location+";";
      // Points at configOverride.properties inside the library web application under Tomcat's
      // webapps, using the OS-specific application name chosen above.
      locationOfOverrideConf=tomcatHome+File.separator+"webapps"+File.separator+webApplicationNameLibrary+File.separator+"WEB-INF"+File.separator+"classes"+File.separator+"config"+File.separator+"configOverride.properties";

      iServerName=hostname; //short name
      // An empty iServerName property keeps the short host name.
      if(!map.get("iServerName").isEmpty()){
         iServerName=map.get("iServerName");
      }


      spnsIserverForDelegation="MSTRSVRSvc/"+iServerName+":"+map.get("iServerPort")+","+"MSTRSVRSvc/"+iServerName+"."+map.get("domain")+":"+map.get("iServerPort");

      //The default name is serviceUserName + "Iserver".
      //If the service user is not created here and serviceUserNameIserver is set, that name is used instead.

      serviceUserIserverName=map.get("serviceUserName")+"Iserver";

      // Any value other than "on", including an empty one, counts as not creating the user here,
      // so the configured name replaces the default.
      if(!map.get("createServiceUserIserver").equalsIgnoreCase("on") &&  !map.get("serviceUserNameIserver").isEmpty()){
         serviceUserIserverName=map.get("serviceUserNameIserver");
      }

      // With the name "svcIserver" and base DN "OU=Svc,DC=corp,DC=local" the result is
      // "CN=svcIserver,OU=Svc,DC=corp,DC=local".
      serviceUserIserverDN="CN="+serviceUserIserverName+","+map.get("serviceUserBaseDN");



      webServerName=hostname;
      if(!map.get("webServerName").isEmpty()){
         webServerName=map.get("webServerName");
      }

      serviceUserWebName=map.get("serviceUserName")+"Web";

      if(!map.get("createServiceUserWeb").equalsIgnoreCase("on") && !map.get("serviceUserNameWeb").isEmpty()){
         serviceUserWebName=map.get("serviceUserNameWeb");
      }


      serviceUserWebDN="CN="+serviceUserWebName+","+map.get("serviceUserBaseDN");

      // HTTP SPNs carry no port, unlike the Intelligence Server ones.
      spnsWebForDelegation="HTTP/"+webServerName+","+"HTTP/"+webServerName+"."+map.get("domain");

   }

   /**
    * Opens one LDAP connection that serves both users, and does nothing unless at least one create
    * flag is "on".
    */
   public void createServiceUserDelegationType(){

      if(map.get("createServiceUserWeb").equalsIgnoreCase("on") || map.get("createServiceUserIserver").equalsIgnoreCase("on")){
         //connect to ldap - get context

         CreateUserLdapParametersKCD create=new CreateUserLdapParametersKCD();

         LdapContext ctx=create.connectToLDAP(map.get("domainController"),map.get("ldapServerAdminDN"),map.get("ldapServerAdminPass"),map.get("javaLocation"));

         if(map.get("createServiceUserIserver").equalsIgnoreCase("on")){
            // The registered SPNs use the local short host name, while the delegation fields use
            // iServerName, which may be a different configured name.
            String spnsIserverWithHostName = "MSTRSVRSvc/"+hostname+":"+map.get("iServerPort")+","+"MSTRSVRSvc/"+hostname+"."+map.get("domain")+":"+map.get("iServerPort");

            create.createUser(ctx, serviceUserIserverName, map.get("serviceUserPass"), serviceUserIserverDN, map.get("delegationType"), map.get("domain"));

            // The Intelligence Server account may delegate to the configured list, to the web SPNs
            // and to its own SPNs.
            String delegationList=map.get("delegateListServiceUserIserver")+","+spnsWebForDelegation+","+spnsIserverWithHostName;

            // Runs after createUser because it modifies the entry at the DN just created.
            create.addSPNandDelegateList(ctx, serviceUserIserverDN, spnsIserverWithHostName, delegationList, map.get("delegationType"));
         }

         if(map.get("createServiceUserWeb").equalsIgnoreCase("on")){
            //Any delegation type need userservice and spn.

            String spnsWebWithHostName = "HTTP/"+hostname+","+"HTTP/"+hostname+"."+map.get("domain");

            create.createUser(ctx, serviceUserWebName, map.get("serviceUserPass"), serviceUserWebDN, map.get("delegationType"), map.get("domain"));

            // Mirrors the list above: configured entries, then the Intelligence Server SPNs, then
            // the web account's own SPNs.
            String delegationList=map.get("delegateListServiceUserWeb")+","+spnsIserverForDelegation+","+spnsWebForDelegation;

            create.addSPNandDelegateList(ctx, serviceUserWebDN, spnsWebWithHostName, delegationList, map.get("delegationType"));
         }
         //close the LDAP connection
         try {
            // Closed only after both users are handled; a close failure is printed and not
            // rethrown.
            ctx.close();
         }
         catch (NamingException e) {
            System.out.println(e.getMessage());
         }
      }
   }


   /**
    * Writes krb5.ini and jaas.conf on every OS when the flag is on. Off Windows it also writes one
    * krb5 file per enabled component, each naming that component's own keytab.
    */
   public void createConfigFile(){
      if(map.get("createConfigurationFile").equalsIgnoreCase("on")){

         CreateJAASconfParameters jaas=new CreateJAASconfParameters();
         CreateKRB5confParameters krb5=new CreateKRB5confParameters();

         String krb5ConfFileName="krb5.ini";
         krb5.replaceString(pathToKeytab, map.get("domain"), map.get("domainController"), locationOfConfFiles, krb5ConfFileName);

         // The JAAS entry is written for the web service user, not the Intelligence Server one.
         jaas.replaceString(serviceUserWebName, locationOfConfFiles, "jaas.conf");


         if(!os.contains("Windows")){

            if(map.get("configWebServerTomcat").equalsIgnoreCase("on")){

               krb5.replaceString(pathToKeytabWeb, map.get("domain"), map.get("domainController"), locationOfConfFiles, "krb5web.conf");
            }
            
            if(map.get("configIserver").equalsIgnoreCase("on")){

               krb5.replaceString(pathToKeytabIserver, map.get("domain"), map.get("domainController"), locationOfConfFiles, "krb5iserver.conf");
            }
         }
      }
   }

   /**
    * Depends on files from createConfigFile, since the paths passed here name the krb5 and jaas
    * files it writes. On Windows the IIS, Intelligence Server and Tomcat blocks are independent
    * and can all run.
    */
   public void setUpKerberos(){


      if(os.contains("Windows")){

         // Configure IIS if it is enabled in the properties.
         if(map.get("configWebServerIIS").equalsIgnoreCase("on")){
            ConfigIIS config=new ConfigIIS();
            config.replaceString(map.get("webSiteNameIIS"),map.get("webApplicationNameIIS"), map.get("webPoolNameIIS"), map.get("loginDomain"), serviceUserWebName, map.get("serviceUserPass"),map.get("locationOfConfigFilesWindows"),map.get("delegationType"));


            // sys_defaults.xml is changed only for constrained delegation, and only in the install
            // directories that exist on disk.
            if(map.get("delegationType").equalsIgnoreCase("constrained")){
               //Call this function only for eWeb/mobile installed systems.
               Path locationOfSysDefaultXMLweb=Paths.get("C:\\Program Files (x86)\\RalreRix\\Web ASPx\\WEB-INF\\xml");
               Path locationOfSysDefaultXMLmobile=Paths.get("C:\\Program Files (x86)\\RalreRix\\Mobile Server ASPx\\WEB-INF\\xml"); 

               UpdateSysDefaultXml create=new UpdateSysDefaultXml();

               if(Files.exists(locationOfSysDefaultXMLweb)){
                  create.replaceString(locationOfSysDefaultXMLweb.toString(), "sys_defaults.xml");
               }

               if(Files.exists(locationOfSysDefaultXMLmobile)){
                  create.replaceString(locationOfSysDefaultXMLmobile.toString(), "sys_defaults.xml");
               }
            }


            //Set AllowTgtSessionKey and the Java options in the registry.
            try {
               // Registry changes happen only when IIS is configured; a RegistryException is
               // printed and the remaining steps still run.
               Registry reg=new Registry();
               reg.setAllowtgtsessionkey();
               reg.setJavaOptions(javaOptionsIIS);
            }
            catch (RegistryException e) {
               System.out.println(e.getMessage());
            }
         }

         //Configure the Intelligence Server with the service user account.
         if(map.get("configIserver").equalsIgnoreCase("on")){
            ConfigIserverWindows config=new ConfigIserverWindows();
            config.replaceString(map.get("loginDomain"), serviceUserIserverName, map.get("serviceUserPass"), map.get("locationOfConfigFilesWindows"),map.get("delegationType"));
         }

         //for Tomcat under Windows
         if(map.get("configWebServerTomcat").equalsIgnoreCase("on")){

            //1. Create keytab
            CreateKeytabWin creatKeytabWin = new CreateKeytabWin();
            // The keytab goes to pathToKeytab, the same path written into krb5.ini and passed to
            // configOverride below.
            creatKeytabWin.replaceString(serviceUserWebName, map.get("serviceUserPass"),prop.getHostShortName(), map.get("domain"), pathToKeytab, map.get("javaLocation"));

            //2. Create setenv.bat file
            CreateSetenvSH createSetenvFile=new CreateSetenvSH();
            // The same generator writes setenv.sh in the non-Windows branch; only the file name
            // argument differs.
            createSetenvFile.replaceString(krb5Location,jaasLocation,tomcatBin, "setenv.bat");

            //3. Update configOverride.Properties with principal/keytab
            UpdateConfigOverride updateOverrideConfig=new UpdateConfigOverride();
            updateOverrideConfig.update(krb5Location,pathToKeytab,serviceUserWebName,locationOfOverrideConf);



         }
      }
      else{

         // One keytab generator serves both components; the last argument tells the two calls
         // apart.
         CreateKeytabSH creatKeytab = new CreateKeytabSH();

         if(map.get("configWebServerTomcat").equalsIgnoreCase("on")){
            CreateSetenvSH createSetenvFile=new CreateSetenvSH();
            // Tomcat on Linux gets krb5web.conf, the file that createConfigFile points at
            // krb5web.keytab.
            createSetenvFile.replaceString(krb5LocationWeb,jaasLocation,tomcatBin,"setenv.sh");
            creatKeytab.replaceString(serviceUserWebName, map.get("serviceUserPass"), prop.getHostShortName(), pathToKeytabWeb, map.get("domain"), "Web");

            //Update web.xml
            UpdateWebXml updateWebxml=new UpdateWebXml();
            // Uses the webApplicationNameLinuxMstrweb application rather than the library
            // application behind locationOfOverrideConf.
            String locationOfWebxml=map.get("tomcatHomeLinux")+"/webapps/"+map.get("webApplicationNameLinuxMstrweb")+"/WEB-INF";
            updateWebxml.replaceString(locationOfWebxml, "web.xml");
         }


         if(map.get("configIserver").equalsIgnoreCase("on")){

            // Writes krb5iserver.keytab, the keytab that krb5iserver.conf from createConfigFile
            // refers to.
            creatKeytab.replaceString(serviceUserIserverName, map.get("serviceUserPass"), prop.getHostShortName(), pathToKeytabIserver, map.get("domain"), "Iserver");

            CreateInsertPrincipalSH createDeltaPrinSh=new CreateInsertPrincipalSH();

            String locationOfPrincipalSH=map.get("iServerInstallationDirLinux")+"/env";
            //Create the principal script in the Intelligence Server env directory
            createDeltaPrinSh.replaceString(krb5LocationIserver,pathToKeytabIserver,"",locationOfPrincipalSH);

         }
      }

   }


   public static void main(String[] args)
   {
      // The property file name is relative, so it is resolved against the process working
      // directory.
      SetupKerberos setup=new SetupKerberos("config.properties");

      // Accounts are created first, then config files, then platform setup that uses the service
      // user names and file paths.
      setup.createServiceUserDelegationType();
      setup.createConfigFile();
      setup.setUpKerberos();

   }

}
