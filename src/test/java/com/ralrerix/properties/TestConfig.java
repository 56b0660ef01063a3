package com.ralrerix.properties;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

/** Writes the repository's config.properties with some values changed, and captures what the program prints. */
final class TestConfig {

	static String write(String fileName, String... keysAndValues) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("basedir") + "/config.properties")) {
			p.load(in);
		}
		for (int i = 0; i < keysAndValues.length; i += 2) {
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		try (OutputStream out = new FileOutputStream(fileName)) {
			p.store(out, null);
		}
		return fileName;
	}

	interface Job {
		void run() throws Exception;
	}

	static String printed(Job job) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}
}
