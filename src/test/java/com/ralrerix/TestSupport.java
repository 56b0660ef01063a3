package com.ralrerix;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

/** Writes configurations, copies of the stand-in install tree and a Java folder in the working folder, and captures what the program prints. */
public final class TestSupport {

	/** Writes the repository's config.properties with some values changed. */
	public static String config(String fileName, String... keysAndValues) throws IOException {
		Properties p = load(System.getProperty("basedir") + "/config.properties");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		try (OutputStream out = new FileOutputStream(fileName)) {
			p.store(out, null);
		}
		return fileName;
	}

	/** A fresh copy of stubs/install in the folder tree, with the config's Linux and Windows paths pointing into it. */
	public static String configWithTree(String tree, String... keysAndValues) throws IOException {
		Path target = Paths.get(tree);
		if (Files.exists(target)) {
			try (Stream<Path> old = Files.walk(target)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Path source = Paths.get(System.getProperty("basedir"), "stubs", "install");
		try (Stream<Path> files = Files.walk(source)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, target.resolve(source.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
		String[] all = Stream.concat(Stream.of("locationOfConfigFilesLinux", tree + "/kerberos",
				"tomcatHomeLinux", tree + "/tomcat", "iServerInstallationDirLinux", tree + "/iserver",
				"locationOfConfigFilesWindows", tree + "/kerberos", "tomcatHomeWindows", tree + "/tomcat"),
				Stream.of(keysAndValues)).toArray(String[]::new);
		return config(tree + ".properties", all);
	}

	/** A javaLocation folder with this JDK's keytool and a copy of its cacerts, which TLS in this JVM then trusts. */
	public static String javaLocation() throws IOException {
		Path jdk = Paths.get("jdk").toAbsolutePath();
		Path cacerts = jdk.resolve("lib/security/cacerts");
		if (!Files.exists(cacerts)) {
			Files.createDirectories(jdk.resolve("bin"));
			Files.createDirectories(cacerts.getParent());
			Files.createSymbolicLink(jdk.resolve("bin/keytool"), Paths.get(System.getProperty("java.home"), "bin", "keytool"));
			Files.copy(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"), cacerts);
		}
		System.setProperty("javax.net.ssl.trustStore", cacerts.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		return jdk.toString();
	}

	public static Properties load(String file) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	public static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	/** What klist -k prints of a keytab. */
	public static String klist(String keytab) throws Exception {
		Process p = new ProcessBuilder("klist", "-k", keytab).redirectErrorStream(true).start();
		String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	public interface Job {
		void run() throws Exception;
	}

	/** What the job prints to standard output and standard error. */
	public static String printed(Job job) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream both = new PrintStream(buf, true);
		System.setOut(both);
		System.setErr(both);
		try {
			job.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString();
	}

	/** Runs the job as if on Windows: os.name is "Windows 10" meanwhile. */
	public static String printedOnWindows(Job job) throws Exception {
		String os = System.getProperty("os.name");
		System.setProperty("os.name", "Windows 10");
		try {
			return printed(job);
		} finally {
			System.setProperty("os.name", os);
		}
	}
}
