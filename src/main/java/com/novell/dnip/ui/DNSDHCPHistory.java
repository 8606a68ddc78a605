package com.novell.dnip.ui;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** The class which manages the history, performing the load, save, add functions using cache files.
 *
 */
public class DNSDHCPHistory {
	 private static DNSDHCPHistory instance = null;
	 private Hashtable<String, ArrayList<String>> historyList;
	 private Hashtable<String, ArrayList<String>> mapList;
	 private ArrayList<String> serverSortedList;
	 private ArrayList<String> portSortedList;
	 private ArrayList<String> userSortedList;
	 private ArrayList<String> parameterSortedList;
	 /**
	  * Lines are "NAME::value". Only SERVER, PORT, USERNAME and PARAMETER feed the sorted lists.
	  */
	 private String HISTORY_FILE; 
	 /**
	  * Lines are "ip :: user :: user ...", one per IP.
	  */
	 private String MAP_FILE;
	 private final String UTF8 = "UTF-8";
	 String homepath = ""; 
	 private String User;
	 private String filename =  "CacheFile";    
	 private String filename2 =   "CacheFile2";   
	 private File historyFile;
	 private File mapFileObj;

	/** The Constructor loads history & map configurations in 2 separate files (to 2 separate hashtables)
	 * In Hashtable of History, all the server, port etc information is stored in a Hashtable which uses identifier as key
	 * For each key value, list of all string values is stored corresponding to same identifier
	 * In Hashtable of Map, all the users information is stored against a server_ip to username Map as key value
	 */
	protected DNSDHCPHistory() {
		// A missing OSTYPE is taken to mean Windows and backslash paths. An OSTYPE other than
		// "linux" leaves the bare names "CacheFile" and "CacheFile2", resolved against the working
		// directory.
		String OS = System.getenv( "OSTYPE" );
		homepath = System.getProperty("user.home");
		if (OS == null) // to check whether the operating system is win to decide the path format
		{
			User = System.getProperty("user.name");
			if(homepath != null)
			{
			    File tmpfile = new File(homepath+"\\Novell\\"); 
			    File filecreate = new File(homepath+"\\Novell\\DNSDHCP\\");
				// attrib marks both folders archive, system and hidden. It runs only when the
				// folder is first created, and its failures are only printed.
				if(! filecreate.exists() )
				{
				    filecreate.mkdirs();
					try{
		            	Runtime.getRuntime().exec("attrib +a +s +h \""+tmpfile.getAbsolutePath().toString()+"\"");
		            	Runtime.getRuntime().exec("attrib +a +s +h \""+filecreate.getAbsolutePath().toString()+"\"");
					}
	            	catch(Exception e)
	            	{
	            		e.printStackTrace();
	            	}
				}
				filename = homepath + "\\Novell\\DNSDHCP\\" + filename+"-"+User;
				filename2 = homepath+ "\\Novell\\DNSDHCP\\" + filename2+"-"+User;
			}
			else
			{
				// Without a home directory the files go to the working directory. A null user name
				// gives "CacheFile-null".
				filename = filename+"-"+User;
				filename2 = filename2+"-"+User;
			}
		} 
		else 
		{
			if ( OS.equalsIgnoreCase( "linux" ) ) 
			{
				User=System.getenv( "LOGNAME");
				// root always uses /root, whatever user.home holds.
				if(User != null && User.equals("root"))
				{
				    File filecreate = new File("/root/.novell/DNSDHCP/");
					if(! filecreate.exists() )
					{
					    filecreate.mkdirs();
					}
					filename = "/root/.novell/DNSDHCP/"+filename+"-"+User;
					filename2 = "/root/.novell/DNSDHCP/"+filename2+"-"+User;
				}
				else if(User != null)
				{
					File filecreate = new File(homepath+"/.novell/DNSDHCP/");
					if(! filecreate.exists() )
					{
					    filecreate.mkdirs();
					}
					filename = homepath+"/.novell/DNSDHCP/"+filename+"-"+User;
				    filename2 = homepath+"/.novell/DNSDHCP/"+filename2+"-"+User;
				}
				else
				{
					// With LOGNAME unset, User is null, so the names become "CacheFile-null" and
					// "CacheFile2-null" in the working directory.
					filename = filename+"-"+User;
					filename2 = filename2+"-"+User;
				}
			}
		}

		HISTORY_FILE = filename;
		MAP_FILE = filename2;
				
	    historyFile = new File(HISTORY_FILE);
	    mapFileObj = new File (MAP_FILE);

	    // Both files are created empty up front so the load methods find them. Creation errors are
	    // only printed, and loading then reports the missing file.
	    if (!historyFile.exists())
	    {
	    	try {
	    		historyFile.createNewFile();
			} catch (IOException e) {
				 e.printStackTrace();
			}
	    }
	    if (!mapFileObj.exists()) 
        {
	    	try {
	    		mapFileObj.createNewFile();
			} catch (IOException e) {
				 e.printStackTrace();
			}
        }

		historyList = new Hashtable<String, ArrayList<String>>();
		mapList = new Hashtable<String, ArrayList<String>>();
		serverSortedList = new ArrayList<>();
		portSortedList = new ArrayList<>();
		userSortedList = new ArrayList<>();
		parameterSortedList = new ArrayList<>();
		loadHistory();
		loadMap();
	}
	
	/** Function to return an instance of the class
	 * @return instance
	 */
	public synchronized static DNSDHCPHistory getInstance()
	{
		// Lazy single instance. The method lock keeps two threads from building two instances and
		// reading the files twice.
		if (instance == null) {
			instance = new DNSDHCPHistory();
		}
		return instance;
	}
	
	/** Function for the history to be retrieved 
	 * @return history of the passed identifier
	 */
	public synchronized String[] getFromHistory(String propertyName) {
		// Answers come from the sorted lists built at load time. Any other name returns null.
		if (propertyName.equals("SERVER")) {
			return serverSortedList.toArray(new String[serverSortedList.size()]);
		} else if (propertyName.equals("PORT")) {
			return portSortedList.toArray(new String[portSortedList.size()]);
		} else if (propertyName.equals("USERNAME")) {
			return userSortedList.toArray(new String[userSortedList.size()]);
		} else if (propertyName.equals("PARAMETER")) {
			return parameterSortedList.toArray(new String[parameterSortedList.size()]);
		}
		return null;
	}

	/** Function for the Map block details to be retrieved 
	 * @return Map: all the users information is stored against a server_ip
	 */
	public synchronized String[] getFromMap(String ip) {
		// A new array is returned, so callers cannot change the stored list. An unknown IP returns
		// null.
		if (mapList.containsKey(ip)) {
			ArrayList<String> userList = mapList.get(ip);
			String[] users = new String[userList.size()];
			for(int i =0; i<userList.size(); i++)
			{
				users[i] = userList.get(i);
			}
			return users;
		} else {
			return null;
		}
	}

	/** Function to add to the history
	 * @param propertyName: identifier
	 * @param value: This param is to add the specific value after checking the arraylist of values corresponding to the identifier
	 */
	public synchronized void addToHistory(String propertyName, String value) 
	{
		// Exact-match duplicates are ignored, so each value is kept and appended to the file only
		// once.
		ArrayList<String> temp = historyList.get(propertyName);
		if (temp != null) {
			if (!temp.contains(value)) {
				temp.add(value);
				historyList.put(propertyName, temp);
				saveToHistory(propertyName, value);
			}
		} else {
			temp = new ArrayList<String>();
			temp.add(value);
			historyList.put(propertyName, temp);
			saveToHistory(propertyName, value);
		}
	}

	/**Function to add to the Map
	 * @param ip: server IP
	 * @param username: This param is to add the username after checking the arraylist of user names corresponding to the IP
	 */
	public synchronized void addToMap(String ip, String username) 
	{
		ArrayList<String> temp = mapList.get(ip);
		if (temp != null) {
			if (!temp.contains(username)) {
				temp.add(username);
				mapList.put(ip, temp);
				saveToMap(ip, username);
			}
		} else {
			temp = new ArrayList<String>();
			temp.add(username);
			mapList.put(ip, temp);
			saveToMap(ip, username);
		}
	}

	/** Function for the history to be saved into the HISTORY_FILE
	 * @param propertyName : identifier
	 * @param value : to append the specific value to the identifier in the HISTORY_FILE
	 */
	private synchronized void saveToHistory(String propertyName, String value) 
	{
		OutputStreamWriter fileOutputStream = null;
		try{
                        fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(
                            new FileOutputStream(HISTORY_FILE, true)), UTF8);
				String putLine = "";
				
				// One line per value, "NAME::value", appended to the file. The value is trimmed
				// here but not in historyList.
				putLine = propertyName + "::" + value.trim() + "\n";
				
				fileOutputStream.write(putLine);
				fileOutputStream.close();
                } catch (UnsupportedEncodingException uee) {
                	System.out.println("DNSDHCP Framework saveToHistory,Unable to convert to UTF-8 encoding."+value+" is not saved to history.");
                	System.out.println("DNSDHCPHistory:saveToHistory() caught exception "+uee.toString());
                }catch (FileNotFoundException fnfe) {
                	System.out.println("DNSDHCP Framework,saveToHistory"+HISTORY_FILE+" file not found while saving "+value);
                	System.out.println("DNSDHCPHistory:saveToHistory() caught exception "+fnfe.toString());
                }catch (IOException ioe) {
                	System.out.println("DNSDHCP Framework,saveToHistory,IO error while saving "+value+" to file "+HISTORY_FILE);
                	System.out.println("DNSDHCPHistory:saveToHistory() caught exception "+ioe.toString());
                }finally{
                	try{
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException ioex) {
                    	System.out.println("DNSDHCP Framework,saveToHistory,Unable to close fileoutput stream "+HISTORY_FILE);
                    	System.out.println("DNSDHCPHistory:saveToHistory() caught exception while closing fileoutput stream "+ioex.toString());
                    }
                }
	}

	
	/** Function for the Map to be saved into the MAP_FILE
	 * @param ip:  the node information is updated directly in the file by comparing the IPs
	 * @param username: appended to the line of the matching IP, or written on a new line
	 */
	private synchronized void saveToMap(String ip, String username) 
	{
        File temp = null;
		try {
			// The map is rebuilt in a temporary file and then moved over MAP_FILE, so an error
			// while writing leaves MAP_FILE as it was. If creation fails, temp stays null, the
			// writer below throws, the last catch reports it, and nothing is saved.
			temp = File.createTempFile("log_", ".tmp");
		} catch (IOException tempfileIOExcp) {
        	System.out.println("DNSDHCP FrameworkSaveToMapUnable to create a temporary file."+tempfileIOExcp);
		}
		OutputStreamWriter fileOutputStream = null;
		BufferedReader bReader = null;
		try
        {
			File mapFile = new File(MAP_FILE);
			if(mapFile == null)
			{
				System.out.println("DNSDHCP FrameworkloadMapUnable to open the file "+MAP_FILE+" DNSDHCP historical values are not loaded.");
				System.out.println("DNSDHCPHistory:loadMap() Unable to open the file "+MAP_FILE);
				return;
			}
			else if(!mapFile.exists())
			{
				System.out.println("DNSDHCP Framework,loadMap"+MAP_FILE+" file doesn't exist. Unable to load history values.");
            	System.out.println("DNSDHCPHistory:loadMap() file doesn't exist "+MAP_FILE+" not able to load history values");
				return;
			}
			else
            {
				bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(MAP_FILE)),UTF8));
                fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(
                        new FileOutputStream(temp, true)), UTF8);
                String getLine = "";
                String putLine = "";
                boolean ip_exists = false;
                while ((getLine = bReader.readLine()) != null) 
                {
                	getLine = getLine.trim();
                	String extract_ip = "";
                	// The IP is the first whitespace-delimited token, which relies on the " :: "
                	// spacing written below. A blank line gives "" and is copied back unchanged.
                	StringTokenizer st = new StringTokenizer(getLine);
                	if(st.hasMoreTokens())
                		extract_ip = st.nextToken().trim();
					// The matching line is held back and written after all the others, so the
					// updated IP moves to the end of the file. If several lines match, only the
					// last one is kept.
					if (ip.equals(extract_ip)) { // If same IP found
								putLine = new String(getLine +" :: "+ username + "\n");
								ip_exists = true;
					} else { // write back the other blocks as it is
						fileOutputStream.write(getLine + "\n");
					}
                }// While loop ends here for reading lines of the mapFile
				if(!ip_exists) {  // Add the server_ip block to the MAP if not present in the file
					putLine = new String(ip + " :: " + username + "\n");
				}
				fileOutputStream.write(putLine);
                // The temporary file must be flushed and closed before it replaces MAP_FILE.
                fileOutputStream.close();
                bReader.close();
				Path tempFile = Paths.get(temp.getPath());
	        	Path target = Paths.get(mapFile.getPath());
	        	Files.move(tempFile, target, StandardCopyOption.REPLACE_EXISTING);
            }
		} catch (UnsupportedEncodingException uee) {
        	System.out.println("DNSDHCP Framework saveToMap,Unable to convert to UTF-8 encoding."+username+" is not saved to Map.");
        	System.out.println("DNSDHCPHistory:saveToMap() caught exception "+uee.toString());
        }catch (FileNotFoundException fnfe) {
        	System.out.println("DNSDHCP Framework,saveToMap"+MAP_FILE+" file not found while saving "+username);
        	System.out.println("DNSDHCPHistory:saveToMap() caught exception "+fnfe.toString());
        }catch (IOException ioe) {
        	System.out.println("DNSDHCP Framework,saveToMap,IO error while saving "+username+" to file "+MAP_FILE);
        	System.out.println("DNSDHCPHistory:saveToMap() caught exception "+ioe.toString());
        }catch (Exception e){
        	System.out.println("DNSDHCP Framework,saveToMap,error while saving "+username+" to file "+MAP_FILE);
        	System.out.println("DNSDHCPHistory:saveToMap() caught exception "+e.toString());
        }
	}

	/** Function for the History to be loaded from the history file
	 * 
	 */
	private synchronized void loadHistory() 
	{
		BufferedReader bReader = null;
		try
        {
			File histFile = new File(HISTORY_FILE);
			if(histFile == null)
			{
				System.out.println("DNSDHCP FrameworkloadHistoryUnable to open the file "+HISTORY_FILE+" DNSDHCP historical values are not loaded.");
				System.out.println("DNSDHCPHistory:loadHistory() Unable to open the file "+HISTORY_FILE);
				return;
			}
			if(!histFile.exists())
			{
				System.out.println("DNSDHCP Framework,loadHistory"+HISTORY_FILE+" file doesn't exists. Unable to load history values.");
            	System.out.println("DNSDHCPHistory:loadHistory() file doesn't exists "+HISTORY_FILE+" not able to load history values");
				return;
			}
			{
				bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(HISTORY_FILE)),UTF8));
				String getLine = "";
				while ((getLine = bReader.readLine()) != null) 
				{
					getLine = getLine.trim();
					// A line counts only if it splits into exactly two parts. "PORT::443" gives
					// ["PORT", "443"], while "PORT::" (the trailing empty part is dropped) or a
					// value containing "::" is skipped.
					String[] words = getLine.split("::"); 
					if(words.length == 2)
					{
						ArrayList<String> temp = historyList.get(words[0]);
						if (temp != null) {
							if (!temp.contains(words[1])) {
								temp.add(words[1]);
								historyList.put(words[0], temp);
							}
						}else{
							temp = new ArrayList<String>();
							temp.add(words[1]);
							historyList.put(words[0], temp);
						}
					}
				}
				// historyList is filled above per identifier; each identifier's values are sorted into its own list
				sortAndFill(historyList.get("SERVER"), serverSortedList);
				sortAndFill(historyList.get("PORT"), portSortedList);
				sortAndFill(historyList.get("USERNAME"), userSortedList);
				sortAndFill(historyList.get("PARAMETER"), parameterSortedList);
			}
        } catch (UnsupportedEncodingException uee) {
        	System.out.println("DNSDHCP Framework loadHistory Unable to convert to UTF-8 encoding."
        					+"  DNSDHCP historical values are not loaded.");
        	System.out.println("DNSDHCPHistory:loadHistory() caught exception "+uee.toString());
        }catch (FileNotFoundException fnfe) {
        	System.out.println("DNSDHCP Framework loadHistory"+HISTORY_FILE+" file not found. DNSDHCP historical values are not loaded.");
        	System.out.println("DNSDHCPHistory:loadHistory() caught exception "+fnfe.toString());
        }catch (IOException ioe) {
        	System.out.println("DNSDHCP Framework loadHistory IO error while reading "+HISTORY_FILE+". DNSDHCP historical values are not loaded.");
        	System.out.println("DNSDHCPHistory:loadHistory() caught exception "+ioe.toString());
        }finally{
        	try{
                if (bReader != null) {
                	bReader.close();
                }
            } catch (IOException ioex) {
            	System.out.println("DNSDHCP Framework loadHistory Unable to close fileoutput stream "+HISTORY_FILE);
            	System.out.println("DNSDHCPHistory:loadHistory() caught exception while closing fileoutput stream "+ioex.toString());
            }
        }
	}

	/** Function for the Map to be loaded from the map file
	 * 
	 */
	private synchronized void loadMap() 
	{
		BufferedReader bReader = null;
		try
        {
			File mapFile = new File(MAP_FILE);
			if(mapFile == null)
			{
				System.out.println("DNSDHCP FrameworkloadMapUnable to open the file "+MAP_FILE+" DNSDHCP map values are not loaded.");
				return;
			}
			if(!mapFile.exists())
			{
				System.out.println("DNSDHCP Framework,loadMap "+MAP_FILE+" file doesn't exists. Unable to load history values.");
				return;
			}
			{
				bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(MAP_FILE)),UTF8));
				String getLine = "";
				while ((getLine = bReader.readLine()) != null) 
				{
					getLine = getLine.trim();
					String[] words = getLine.split("::"); 	
					if (!mapList.containsKey(words[0])) {
						ArrayList<String> users = new ArrayList<String>();
						for(int count = 1; count < words.length; count++)
					 	{
					 		users.add(words[count].trim());
					 	}
						mapList.put(words[0].trim(), users);
					}
				}
			 }
       } catch (UnsupportedEncodingException uee) {
        	System.out.println("DNSDHCP Framework loadMap Unable to convert to UTF-8 encoding."+ "  DNSDHCP historical values are not loaded.");
        	System.out.println("DNSDHCPHistory:loadMap() caught exception "+uee.toString());
        }catch (FileNotFoundException fnfe) {
        	System.out.println("DNSDHCP Framework loadMap"+MAP_FILE+" file not found. DNSDHCP historical values are not loaded.");
        	System.out.println("DNSDHCPHistory:loadMap() caught exception "+fnfe.toString());
        }catch (IOException ioe) {
        	System.out.println("DNSDHCP Framework loadMap IO error while reading "+MAP_FILE+". DNSDHCP historical values are not loaded.");
        	System.out.println("DNSDHCPHistory:loadMap() caught exception "+ioe.toString());
        }finally{
        	try{
                if (bReader != null) {
                	bReader.close();
                }
            } catch (IOException ioex) {
            	System.out.println("DNSDHCP Framework loadMap Unable to close fileoutput stream "+MAP_FILE);
            	System.out.println("DNSDHCPHistory:loadMap() caught exception while closing fileoutput stream "+ioex.toString());
            }
        }
	}
	
	
	/** Function for the next entry of the history to be retrieved - using the sortedList retrieved from all history list
	 * This Function supports the down key functionality in UI
	 * @return next entry 
	 */
	public String getNextEntry(String identifier, String entry)
	{
		ArrayList<String> list = null;
		if(identifier.equals("SERVER"))
		{
			list = serverSortedList;
		}
		else if(identifier.equals("PORT"))
		{
			list = portSortedList;
		}
		else if(identifier.equals("USERNAME"))
		{
			list = userSortedList;
		}
		else if(identifier.equals("PARAMETER"))
		{
			list = parameterSortedList;
		}
		else
		{
			return entry;
		}
		
		// The last entry returns itself, so moving down at the end stays put. An entry not in the
		// list, or an unknown identifier, comes back unchanged.
		for(int i=0; i<list.size(); i++)
		{
			String nextentry = list.get(i).toString();
			if(nextentry.equals(entry))
			{
				if(i+1 < list.size())
				{
					return list.get(i+1).toString();
				}
				else
				{
					return list.get(i).toString();
				}
			}
		}
		return entry;
	}	
	
	/** Function for the next entry of the Map
	 * This Function supports the down key functionality in UI
	 * @return next entry 
	 */
	public String getMapNextEntry(String server_ip, String entry)
	{
		// server_ip must already be in the map. For an unknown IP mapList.get returns null and the
		// loop throws NullPointerException.
		ArrayList<String> list = mapList.get(server_ip);
		for(int i=0; i<list.size(); i++)
		{
			String nextentry = list.get(i).toString();
			if(nextentry.equals(entry))
			{
				if(i+1 < list.size())
				{
					return list.get(i+1).toString();
				}
				else
				{
					return list.get(i).toString();
				}
			}
		}
		return entry;
	}	
	
	/** Function for the previous entry of the history to be retrieved - using the sortedList retrieved from all history list
	 * This Function supports the up key functionality in UI
	 * @return previous entry 
	 */
	public String getPrevEntry(String identifier, String entry)
	{
		String preventry = entry;
		String currentry = null;
		ArrayList<String> list = null;
		if(identifier.equals("SERVER"))
		{
			list = serverSortedList;
		}
		else if(identifier.equals("PORT"))
		{
			list = portSortedList;
		}
		else if(identifier.equals("USERNAME"))
		{
			list = userSortedList;
		}
		else if(identifier.equals("PARAMETER"))
		{
			list = parameterSortedList;
		}
		else
		{
			return entry;
		}
		
		// preventry starts as entry, so the first item maps to itself. For [a, b, c]: b gives a, a
		// gives a, and z gives z.
		for(int i=0; i<list.size(); i++)
		{
			currentry = list.get(i).toString();
			if(currentry.equals(entry))
			{
				return preventry;
			}
			else
			{
				preventry = currentry;
			}
		}
		return entry;
	}	
	
	/** Function for the previous entry of the Map
	 * This Function supports the up key functionality in UI
	 * @return previous entry 
	 */
	public String getMapPrevEntry(String server_ip, String entry)
	{
		String preventry = entry;
		String currentry = null;
		// server_ip must already be in the map, as in getMapNextEntry.
		ArrayList<String> list = mapList.get(server_ip);
		for(int i=0; i<list.size(); i++)
		{
			currentry = list.get(i).toString();
			if(currentry.equals(entry))
			{
				return preventry;
			}
			else
			{
				preventry = currentry;
			}
		}
		return entry;
	}	
	
	
	/** Function for the Sorted List of Server, Port, Username & Parameter to be used in Drop-down: the sorting of the list is done
	 * 
	 */
	private void sortAndFill(ArrayList<String> list, ArrayList<String> sortedList)
	{
		// Sorting is ascending by String.compareTo, i.e. by character code. For example, ports
		// "8080", "443" and "53" come out as "443", "53", "8080", and upper case sorts before
		// lower case.
		if(list == null)
			return;
		else if(list.size() == 0)
			return;
		
		String[] str = new String[list.size()];
		if(list != null && list.size() != 0)
		{
			for(int i=0; i<list.size(); i++)
			{
				str[i] = list.get(i).toString();
			}
			
			for(int i = 0; i < str.length; i++)
				for(int j = i+1; j < str.length; j++)
				{
					if(str[i].compareTo(str[j])>0)
					{
						String temp = str[i];
						str[i]=str[j];
						str[j]=temp;
					}
				}
			
			// Results are appended and sortedList is never cleared, so each sorted list is filled
			// only once, during loadHistory.
			for(int i = 0; i < str.length; i++)
				sortedList.add(str[i]);
		}
	}

	/** Function for the whole history to be saved into the HISTORY_FILE
	 * 
	 */
	private synchronized void saveHistory() 
	{
		OutputStreamWriter fileOutputStream = null;
		try{
                        fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(
                            new FileOutputStream(HISTORY_FILE)), UTF8);
				StringBuffer putLine = new StringBuffer();
				// The file is truncated and every value rewritten in Hashtable enumeration order,
				// so earlier line order is not kept.
				Enumeration<String> keyIter = historyList.keys();
				while(keyIter.hasMoreElements())
				{
					String key = keyIter.nextElement();
					ArrayList<String> valList = historyList.get(key);
					for(int i=0; i<valList.size(); i++)
					{
						String temp = key + "::" + valList.get(i).toString() + "\n";
						putLine.append(temp);
					}
				}

				fileOutputStream.write(putLine.toString());
				fileOutputStream.close();
                } catch (UnsupportedEncodingException uee) {
                	System.out.println("DNSDHCP Framework,saveHistory,Unable to convert to UTF-8 encoding, not able save to history.");
                	System.out.println("DNSDHCPHistory:saveToHistory() caught exception "+uee.toString());
                }catch (FileNotFoundException fnfe) {
                	System.out.println("DNSDHCP Framework,saveHistory"+HISTORY_FILE+" file not found while saving to history.");
                	System.out.println("DNSDHCPHistory:saveToHistory() caught exception "+fnfe.toString());
                }catch (IOException ioe) {
                	System.out.println("DNSDHCP Framework,saveHistory,IO error while saving to "+HISTORY_FILE);
                	System.out.println("DNSDHCPHistory:saveToHistory() caught exception "+ioe.toString());
                }finally{
                	try{
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException ioex) {
                    	System.out.println("DNSDHCP Framework,saveHistory,Unable to close fileoutput stream "+HISTORY_FILE);
                    	System.out.println("DNSDHCPHistory:saveHistory() caught exception while closing fileoutput stream "+ioex.toString());
                    }
                }
	}

	/** Drops the shared instance so that the next getInstance() reloads from the files
	 * 
	 */
	public static synchronized void clear() 
	{
		// Objects already returned by getInstance() keep their old state. Only later calls build a
		// new instance from the files.
		instance = null;
	}

}
