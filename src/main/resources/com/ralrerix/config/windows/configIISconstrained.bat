@echo off
rem Windows authentication for the application, whose pool runs as the web service account; IIS decrypts tickets with that account
set APPCMD=%windir%\system32\inetsrv\appcmd.exe
%APPCMD% set app "Default Web Site/RalreRix" /applicationPool:"RalreRixWebPool"
%APPCMD% set config "Default Web Site/RalreRix" -section:system.webServer/security/authentication/anonymousAuthentication /enabled:false /commit:apphost
%APPCMD% set config "Default Web Site/RalreRix" -section:system.webServer/security/authentication/windowsAuthentication /enabled:true /useAppPoolCredentials:true /commit:apphost
%APPCMD% set apppool "RalreRixWebPool" /processModel.identityType:SpecificUser /processModel.userName:"domain\userNAME" /processModel.password:"PWD"
%APPCMD% recycle apppool "RalreRixWebPool"
