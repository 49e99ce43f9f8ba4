/*
 * Makes sure a directory exists under libGDX local storage, creating it with mkdirs when needed,
 * and reports whether it is usable afterwards. Logging is optional and controlled by the caller's
 * flag.
 */
package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileSystem {
	  /**Return a boolean indicating if the given directory is available in local storage,
	   * creating it if it does not exist yet. */
	  public static boolean isDirAvailable(String dir, boolean log){
		  boolean isDirAvailable = false;
		  
		  if(Gdx.files.isLocalStorageAvailable()){
			  if(log) Gdx.app.log("files", "Local storage available");
			  if(log) Gdx.app.log("files", "Local storage path: "+ Gdx.files.getLocalStoragePath().toString());
			  	FileHandle profileDataFile = Gdx.files.local(dir);
	    		if(profileDataFile.exists()){
	    			if(profileDataFile.isDirectory()){
	    				if(log) Gdx.app.log(dir, "exists");
	    				isDirAvailable = true;
	    			} else {
	    				if(log) Gdx.app.log(dir, "name exists, but is NOT a directory!");
	    				// Success is judged by checking the path again after mkdirs, not by the
	    				// call's own result.
	    				profileDataFile.file().mkdirs();
	    				if(profileDataFile.exists() && profileDataFile.isDirectory()){
	    					if(log) Gdx.app.log(dir, "has been succesfully created!");
	    					isDirAvailable = true;
	    				} else {
	    					if(log) Gdx.app.log(dir, "creation failed!");
	    				}
	    			}
	    			
	    		} else {
	    			if(log) Gdx.app.log(dir, "does NOT exist");
	    			profileDataFile.file().mkdirs();
	    			if(profileDataFile.exists() && profileDataFile.isDirectory()){
						if(log) Gdx.app.log(dir, "has been succesfully created!");
						isDirAvailable = true;
					} else {
						if(log) Gdx.app.log(dir, "creation failed!");
					}
	    		}
	    	  
		  
	    		
	    		} else {
	    			if(log) Gdx.app.log("files", "Local storage is NOT available!");
	    		}
		  return isDirAvailable;
	  }
}
