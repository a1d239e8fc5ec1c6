package com.ibm.wdht.enablement.runtime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Formats messages from a resource bundle and writes them to standard output or, once setLogFile
 * is called, appends them to that file.
 */
public class MessageHandler {
    
    private static final java.lang.String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";

    public static final String CLASSNAME = MessageHandler.class.getName();
    
    /**
     * The resource bundle containing the messages handled by this class.
     */
	private ResourceBundle resourceBundle = null;

    /**
     * No log file by default.
     */
    private String logFileName = null;

    /**
     * System.out by default.
     */
    private OutputStream outputStream = System.out;

    /**
     * System.out by default.
     */
    private PrintWriter printWriter = new PrintWriter (outputStream);


    /**
     * Normal constructor
     */
    public MessageHandler () {

        // Initialize the resource bundle.
    	try
        {
            // If the bundle cannot be found, the handler keeps working with a null bundle and
            // every lookup returns the key itself.
            resourceBundle = ResourceBundle.getBundle ("com.ibm.hats.studio.fixutility.Resources"); //$NON-NLS-1$
        }
        catch (MissingResourceException x)
        {
        	resourceBundle = null;
        }
    }
    
    /**
     * @param key the message key
     * @return the message associated with the given key
     */
    private String getResourceString (String key)
    {
        // Missing bundle or missing key both fall back to the key, so callers always get a
        // non-null string when the key is non-null.
        if (resourceBundle == null)
            return key;
        try
        {
            return resourceBundle.getString (key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
    
    /**
     * A null file name keeps output on the current stream; a non-null name reopens the file in
     * append mode on each write.
     */
    public void setLogFile (String fileName) {
        logFileName = fileName;
    }
    
    
    /**
     * Logs a message.
     * @param key the message identifier as stored in the resources
     */
    public void logMessage (String key) {
        writeMessage (getString (key));
    }

    /**
     * Logs a message.
     * @param key the message identifier as stored in the resources
     * @param rep1 the first replacement
     */
    public void logMessage (String key, Object rep1) {
        writeMessage (getString (key, rep1));
    }

    /**
     * Logs a message.
     * @param key the message identifier as stored in the resources
     * @param rep1 the first replacement
     * @param rep2 the second replacement
     */
    public void logMessage (String key, Object rep1, Object rep2) {
        writeMessage (getString (key, rep1, rep2));
    }

    /**
     * Logs a message to the given print writer.
     * @param message the message to be logged
     */
    public void writeMessage (String message) {

        // The file is opened and closed around every single message, so an external reader sees
        // each line as soon as it is written.
        openLogFile ();

        if (printWriter != null) {

            printWriter.println (message);
            printWriter.flush();
        }

        // Once a log file has been used, the writer stays closed afterwards, so clearing the file
        // name with null later leaves further messages unwritten.
        closeLogFile ();
    }

    /**
     * Logs an exception.
     * @param e the exception to be logged
     */
    public void writeException (Exception e) {

        openLogFile ();

        if (printWriter != null) {
            e.printStackTrace (printWriter);
            printWriter.flush();
        }

        closeLogFile ();
    }


    /**
     * @param key the message key
     * @return the message corresponding to key
     */
    public String getString (String key)
    {
        return getResourceString (key);
    }

    /**
     * @param key the message key to be formatted
     * @param rep1 the first replacement
     * @return the message corresponding to the given key where {0} is replaced by rep1
     */
    public String getString (String key, Object rep1) {

        Object[] reps = { rep1 };

        return getString (key, reps);
    }

    /**
     * @param key the message key to be formatted
     * @param rep1 the first replacement
     * @param rep2 the second replacement
     * @return the message corresponding to the given key
     */
    public String getString (String key, Object rep1, Object rep2) {

        Object[] reps = { rep1, rep2 };

        return getString (key, reps);
    }

    /**
     * @param key the message key to be formatted
     * @param replacements an array of objects used to substitute the corresponding {i} in the given message
     * @return the resulting message
     */
    public String getString (String key, Object[] replacements)
    {
        // The key text is used as a MessageFormat pattern, so single quotes in a message must be
        // doubled to appear literally.
        MessageFormat text = new MessageFormat(getResourceString(key));
        return text.format (replacements);
    }

    /**
     * Opens the log file. For now, we always append to the existing file.
     */
    public void openLogFile () {

    	try {
	        if (logFileName != null) {
	            File dir = new File(logFileName).getParentFile();
	            
	            // Failure to create the parent folders is only printed; the FileOutputStream below
	            // then fails and the message is lost.
	            if (dir != null && !dir.exists()) {
	            	try{
	            		dir.mkdirs();
	            	}
	            	catch(Exception ex){
	            		ex.printStackTrace();
	            	}
	            }
	            
	            // The second argument true appends to an existing file rather than truncating it.
	            outputStream = new FileOutputStream (logFileName, true);
	            printWriter = new PrintWriter (outputStream);
	        }
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Closes the log file.
     */
    public void closeLogFile () {
    	
    	try {
	        // only a log file stream is closed; standard output stays open if the file did not open
	        if (logFileName != null && outputStream instanceof FileOutputStream) {
	            outputStream.close();
	            printWriter.close();
	        }
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
}
