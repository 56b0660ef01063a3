/*
 * Shared helpers for template-filling subclasses: a template is read from a disk file or a
 * classpath resource into one string, each map key is replaced by its value, and the result is
 * written to a given folder or the working folder. Other helpers start a saved script and echo its
 * standard output to the console. Line endings and path separators are chosen from the os.name
 * property, Windows against everything else.
 */
package com.ralrerix.com.config.allOS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Map;

public class CreateFiles {


	/**
	 * Reads fileLocation/fileName from disk and returns it with placeholders replaced; nothing is
	 * saved here, so callers must pass the result to save. If the read fails, the template and the
	 * result are both empty.
	 */
	public String readModifySaveFromFile(Map<String,String> items, String fileLocation, String fileName)
	{

		String oldtext =stringFromFile(fileLocation,fileName);
		String replacedtext=replaceString(items,oldtext);
		return replacedtext;
	}

	/**
	 * Same as readModifySaveFromFile, but the template is the classpath resource localFileName,
	 * looked up relative to the package of the runtime class.
	 */
	public String readModifySaveFileFromLocalFile(Map<String,String> items, String fileLocation, String localFileName)
	{

		String oldtext =stringFromLocalFile(localFileName);
		String replacedtext=replaceString(items,oldtext);
		return replacedtext;
	}

	/**
	 * Replaces every literal occurrence of each key in the map's iteration order, and later keys
	 * see earlier output. For example, with {A→B, B→C} the text "A" becomes "C", so the order of
	 * puts matters.
	 */
	public String replaceString(Map<String,String> items, String oldText)
	{
		String replacedText=oldText;
		for (Map.Entry<String, String> entry: items.entrySet()) {

			replacedText=replacedText.replace(entry.getKey(),entry.getValue());
		}	
		return replacedText;
	}



	/**
	 * Joins fileLocation and fileName with a backslash on Windows and a slash elsewhere, then
	 * reads the file line by line.
	 */
	public  String stringFromFile(String fileLocation, String fileName) {

		String line = "";
		String text = "";

		String os = System.getProperty("os.name");
		String filePath="";

		if (os.contains("Windows")) { //on windows use batch, on linux bash
			filePath=fileLocation+"\\"+fileName;

		} else { 
			filePath=fileLocation+"/"+fileName;

		}


		try {
			InputStream inputStream = new FileInputStream(filePath);
			Reader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			// Each line is given the platform newline, so a non-empty result always ends with one,
			// even if the file did not.
			while ((line = reader.readLine()) != null) {
				text= text + line + getNewLine();
			}

			reader.close();

		}

		catch (IOException e) {
			// An IOException is printed, and the text read so far, possibly empty, is returned.
			e.printStackTrace();
		}

		return text;

	}

	public   String stringFromLocalFile(String fileName) {

		String line = "";
		String text = "";

		try {

			// The resource must exist: a missing one gives a null stream, and the reader
			// constructor then throws a NullPointerException, not an IOException.
			Reader reader2 = new InputStreamReader(getClass().getResourceAsStream(fileName));
			BufferedReader reader= new BufferedReader(reader2);

			while ((line = reader.readLine()) != null) {
				text= text + line + getNewLine();
			}

			reader.close();

		}

		catch (IOException e) {
			e.printStackTrace();
		}

		return text;

	}


	/**
	 * Writes to fileLocation joined by File.separator, replacing any existing file; the finally
	 * closes the writer even if the write fails.
	 */
	public  void save(String contentToSave, String fileLocation, String fileName)
	{
		try 
		{
			String filePath="";
			filePath=fileLocation+File.separator+fileName;
			FileWriter writer = new FileWriter(filePath);

			try {
				writer.write(contentToSave);
			} finally 
			{
				writer.close();
			}

		} 
		catch (IOException ioe)

		{
			ioe.printStackTrace();
		}

	}
	/**
	 * Saves to ./fileName (.\fileName on Windows), the relative path from which the script runners
	 * start the file.
	 */
	public  void saveCurrentLocation(String contentToSave, String fileName)
	{
		try 
		{
			String filePath="";
			String os = System.getProperty("os.name");

			if (os.contains("Windows")) { //on windows use batch, on linux bash
				filePath=".\\"+fileName;

			} else { 
				filePath="./"+fileName;

			}

			FileWriter writer = new FileWriter(filePath);
			writer.write(contentToSave);
			writer.close();

		} 
		catch (IOException ioe)

		{
			ioe.printStackTrace();
		}

	}

	/**
	 * Returns CRLF on Windows and LF otherwise; every template read through this class takes these
	 * endings.
	 */
	public  String getNewLine()
	{
		String os = System.getProperty("os.name");
		String newline="";
		if (os.contains("Windows")) { //on windows use batch, on linux bash
			newline="\r\n";

		} else { 
			newline="\n";

		}
		return newline;
	}



	public void triggerCommandWindows(String fileBatchName, String fileLoction) throws IOException
	{

		Process process;

		String os = System.getProperty("os.name");
		String[] command ; 
		// On systems other than Windows, the file runs as ./name through /usr/bin/bash -c, so bash
		// must exist at that path.
		if (os.contains("Windows")) { //on windows use batch, on linux bash
			command = new String[] {"CMD", "/C", fileBatchName};

		} else { 
			String subCmd = "./" + fileBatchName;
			command = new String[] {"/usr/bin/bash", "-c", subCmd};
		}

		ProcessBuilder processBuilder = new ProcessBuilder(command);
		// the batch runs in the folder it was saved in; an empty location is the working folder
		if (!fileLoction.isEmpty()) {
			processBuilder.directory(new File(fileLoction));
		}
		// Only standard output is read; the loop ends when the process closes it, and waitFor then
		// returns the exit code.
		process = processBuilder.start();
		// For Getting Output
		InputStream inputStream = process.getInputStream();
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		System.out.printf("Output of running %s is:\n", Arrays.toString(command));

		String line;
		while ((line = bufferedReader.readLine()) != null) {
			System.out.println(line);
		}

		try {
			int exitValue = process.waitFor();
			System.out.println("\n\nExit Value is " + exitValue);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Makes fileName executable, runs it as ./fileName from the working folder and echoes its
	 * standard output; the exit code is not read, and exceptions are printed, not thrown.
	 */
	public void runShellScript(String fileName) {
		try { 
			// the script must be executable before it is started
			Runtime.getRuntime().exec("chmod u+x "+fileName).waitFor();
			String command = "./" + fileName;
			Process shellProcess = Runtime.getRuntime().exec(command);
			BufferedReader stdInput = new BufferedReader(new 
					InputStreamReader(shellProcess.getInputStream()));

			// read the output from the command
			System.out.println("Output :");
			String line;
			while ((line = stdInput.readLine()) != null) {
				System.out.println(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	public void runShellScript(String fileName, String location) {
		try { 
			// the script must be executable before it is started
			Runtime.getRuntime().exec("chmod u+x " + location + File.separator + fileName ).waitFor();
			// Runtime.exec splits this string on whitespace, so a location or name containing
			// spaces is not run as one path.
			String command = location + File.separator + fileName;
			Process shellProcess = Runtime.getRuntime().exec(command);
			BufferedReader stdInput = new BufferedReader(new 
					InputStreamReader(shellProcess.getInputStream()));

			// read the output from the command
			System.out.println("Output :");
			String line;
			while ((line = stdInput.readLine()) != null) {
				System.out.println(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
