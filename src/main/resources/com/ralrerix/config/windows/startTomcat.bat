@echo off
rem Starts Tomcat from its bin folder
cd /d "TomcatBin"
call startup.bat
