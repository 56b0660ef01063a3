/*
 * Copies the classpath resource mstrca.cer, looked up beside this class, into a file of the same
 * name in the working folder, 2048 bytes at a time.
 */
package com.ralrerix.com.config.allOS;

import java.io.FileOutputStream;
import java.io.InputStream;

public class CopyMSTRcertificate
{
	public void copy(String javaLocation) 

	{
		try (InputStream readStream = getClass().getResourceAsStream("mstrca.cer");
				FileOutputStream fos = new FileOutputStream("mstrca.cer")) {
			byte[] buf = new byte[2048];
			int r = 0;
			while (-1 != (r = readStream.read(buf))) {
				fos.write(buf, 0, r); // write to fos
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

}
