/*
 * Keeps one line of text in a per-user parameters file. The constructor picks the path from the
 * OSTYPE environment variable and the login name, creating missing directories and an empty file,
 * and ReadPara and WritePara then use that path.
 */
package com.novell.dnip.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class fileOperation
{
	private File f;
	private String filename = "Parameters";
	private String SEP;
	private String User;
	String homepath = "";

	public fileOperation() {
		// OSTYPE unset is taken as Windows; any value other than "linux", in any case, leaves the
		// relative name "Parameters" in the working directory.
		String OS = System.getenv("OSTYPE");
		
		homepath = System.getProperty("user.home");
		
		// no OSTYPE set: use Windows-style paths
		if (OS == null)
		{
			User = System.getProperty("user.name");
			if (homepath != null) {
				File tmpfile = new File( homepath + "\\Novell\\");	
				File filecreate = new File( homepath + "\\Novell\\\\DNSDHCP\\");
				
				if(!filecreate.exists()){
					filecreate.mkdirs();
					try {
						// Runs only when the directory had to be created; exec starts the command
						// without waiting for it, and any failure is printed and ignored.
						Runtime.getRuntime().exec("attrib +a +s +h \"" +
						        tmpfile.getAbsolutePath().toString() +"\"");
						Runtime.getRuntime().exec("attrib +a +s +h \"" +
						        filecreate.getAbsolutePath().toString() +"\"");
					} 
					
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				filename = homepath + "\\Novell\\\\DNSDHCP\\"  +  "Parameters-" + User;
			}else
				filename = "jssecacerts-" + User;
		}
		else if(OS.equalsIgnoreCase("linux")) {
			// Root's file goes under /root; other users get a path under the user.home property.
			User = System.getenv("LOGNAME");
			if (User != null && User.equals("root")) {  // super user
				File filecreate = new File("/root/.novell/DNSDHCP/");
				if(!filecreate.exists()){
					filecreate.mkdirs();
				}
				filename = "/root/.novell/DNSDHCP/" + "Parameters-" + User;
			} else if (User != null){
				File filecreate = new File(homepath + "/.novell/DNSDHCP/");
				if(!filecreate.exists()){
					filecreate.mkdirs();
				}
				filename = homepath + "/.novell/DNSDHCP/" + "Parameters-" + User;
			} else
				filename =  "Parameters-" + User;
		}
			
		
		f = new File(filename);
	
		// A failed create is only printed; ReadPara then fails with FileNotFoundException.
		if (!f.exists()) {
	    	try {
	    		f.createNewFile();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
    	}  

	}
	
	/**
	 * Returns the file's first line, or null when the file is empty.
	 */
	public String ReadPara() throws IOException{
			FileReader fr = new FileReader(filename);
			if (fr == null) 
				return null;
		    BufferedReader input = new BufferedReader(fr);
		    
		    String s;  
		    try {
		    	s = input.readLine(); 
		    } finally {
		    	input.close();               // Only the first line is read
		    }
		    return s;
	}
		    
	/**
	 * Replaces the whole file with s and adds no line break, so ReadPara returns s unchanged as
	 * long as s holds none.
	 */
	public void WritePara(String s) throws IOException {
    	FileWriter fw = new FileWriter(filename);
    	BufferedWriter output = new BufferedWriter(fw);    	
    	try {
    		output.write(s);
    	} finally {
    		output.close();
    	}
    }

}
