@echo off
rem The Intelligence Server service logs on as its service account and is restarted
sc config "RalreRixIntelligenceServer" obj= "domain\userNAME" password= "PWD"
net stop "RalreRixIntelligenceServer"
net start "RalreRixIntelligenceServer"
