/*
 * Stand-in for the Active Directory domain controller, which cannot run here: UnboundID's
 * in-memory directory server on port 389 of this machine, with StartTLS (the key and certificate
 * in localhost.p12 beside this folder) and no schema checking, so that AD's attributes are kept
 * as sent. It is seeded from corp.example.ldif beside this folder.
 */
package activedirectory;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ActiveDirectory {

    /** Starts the directory from the files in folder; the caller shuts it down. */
    public static InMemoryDirectoryServer start(File folder) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("DC=corp,DC=example");
        config.setSchema(null);
        // plain JSSE: the process's default SSL context, and with it its trust store, stays unread
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "localhost.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 389, tls.getSocketFactory()));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, new File(folder, "corp.example.ldif"));
        server.startListening();
        return server;
    }

    /** Runs the directory until the process is stopped; the folder is the first argument, or stubs/directory. */
    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/directory"));
        System.out.println("Directory listening on port 389");
        Thread.currentThread().join();
    }
}
