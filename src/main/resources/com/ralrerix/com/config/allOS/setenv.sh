#!/bin/sh
# Kerberos settings for the JVM of Tomcat
CATALINA_OPTS="$CATALINA_OPTS -Djava.security.krb5.conf=krb5Conf -Djava.security.auth.login.config=jaasConf"
export CATALINA_OPTS
