/*
 * Offers static helpers that read a whole file into a string and pull tag bodies out of that text
 * by plain string search rather than an XML parser, converting them to int, long, double or
 * boolean. getXml feeds getBytesFromFile, and the typed getters all go through getElement, which
 * returns an empty string when a tag is absent, so they fall back to 0, 0.0 or false.
 * getElementList collects the bodies of each occurrence of a repeated tag. handleException and
 * logScreenException report failures, both appending to a size-capped log file in the working
 * directory, with handleException also printing the trace and showing an error dialog.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Utility {
    

    /**
     * Builds "<working dir>/Screens/<name>.tmpl" without checking that the file exists; if an
     * exception is raised it is reported and null is returned.
     */
    public static String getTemplatePath( String name)  {
        String result = null;
        try  {
            result = System.getProperty( "user.dir")+"/Screens/"+name+".tmpl";

        }
        catch( Exception ex)  {
            handleException( ex);
        }
        return result;
    }

    
    //get the byte array of data from a file
    public static byte[] getBytesFromFile( File file) throws IOException  {
        long length = 1;
        InputStream is = null;
        // A missing file yields a one-byte array holding a zero byte, not an exception or an empty
        // array.
        if( !file.exists())  {
            return new byte[1];
        }
        is = new FileInputStream( file);
        length = file.length();
        // The file length is narrowed to int, so the whole file has to fit in one array.
        byte[] bytes = new byte[(int)length];
        int offset = 0;
        int numRead = 0;
        try {
            // read may return fewer bytes than asked, so the loop keeps reading at the advancing
            // offset until the array is full or read returns -1 at end of stream.
            while( (offset < bytes.length) && (numRead= is.read( bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
            // Reaching end of stream before the length recorded above leaves part of the array
            // unfilled, which is reported as an IOException.
            if( offset < bytes.length) {
                throw new IOException( "Could not completely read file "+file.getName());
            }
        }
        finally {
            // Runs in finally so the stream is closed whether the read finished or threw.
            if( is != null)  {
                is.close();
            }
        }
        return bytes;
 
    }  //getBytesFromFile  

    
        public static String getXml( String filename) {
        String xml = "";
        try  {
            File data = new File( filename);
            // A missing file returns "" here, so getBytesFromFile's one-byte result never becomes
            // the string; read failures go through handleException and also leave "".
            if( !data.exists()) {
                return "";
            }
            byte[] bytes = getBytesFromFile( data);
            // The bytes are decoded with the platform's default charset.
            xml = new String( bytes);
        }
        catch ( Exception e) {
            handleException( e);
        }
        return xml;
    }//getXml
    

    public static int getIntElement( String name, String xml)  {
        int result = 0;
        String intText = getElement( name, xml);
        // An absent tag gives 0; a body that is not a plain integer, including one with
        // surrounding spaces, makes parseInt throw NumberFormatException to the caller.
        if( intText!=null && intText.length() > 0) {
            result = Integer.parseInt( intText);
        }
        return result;
    }  //getIntElement
    
    
    public static boolean getBooleanElement( String name, String xml)  {
        boolean result = false;
        String booleanText = getElement( name, xml);
        if( booleanText!=null && booleanText.length() > 0) {
            // Only "Y" in either case, after trimming, counts as true; "Yes", "1" or "true" all
            // give false.
            result = (booleanText.trim().compareToIgnoreCase("Y") == 0 );
        }
        return result;
    }  //getBooleanElement

    
    public static long getLongElement( String name, String xml)  {
        long result = 0L;
        String longText = getElement( name, xml);
        if( longText!=null && longText.length() > 0) {
            result = Long.parseLong( longText);
        }
        return result;
    }  //getLongElement

    public static double getDoubleElement( String name, String xml)  {
        double result = 0.0d;
        String doubleText = getElement( name, xml);
        if( doubleText!=null && doubleText.length() > 0) {
            result = Double.parseDouble( doubleText);
        }
        return result;
    }  //getDoubleElement

    
        /**
         * Looks first for the bare tag "<name>", then for "<name " carrying attributes; the body
         * runs from just after the first ">" following the start tag up to the first "</name>".
         * Example: name "Red" in "<Red>12</Red>" gives startPos 0, startTagEnd 4, endPos 7 and
         * substring(5, 7), which is "12".
         */
        public static String getElement( String name, String xml) {
        String result = "";
        String startTag = "<"+name+">";
        int startPos = xml.indexOf( startTag);
        if( startPos < 0) {
            //The start tag was not found, so look for a tag with parameters
            startTag = "<"+name+" ";
            startPos = xml.indexOf( startTag);  //Try to find open tag with parameters
        }
        if( startPos < 0) {
            return "";
        }
        //make sure this is a valid XML tag
        int startTagEnd = xml.indexOf( ">", startPos);
        if( startTagEnd < startPos) {
            return "";
        }
        String endTag = "</"+name+">";
        int endPos = xml.indexOf( endTag);
        // If the closing tag is missing or comes before the opening tag, the result stays ""; with
        // nested tags of the same name, the body ends at the first closing tag.
        if( endPos > startPos)  {
            startPos += name.length()+2;

            result = xml.substring( startTagEnd+1, endPos);
        }
        return result;
    }//getElement

    

    
    //parse raw string XML data into a vector of string tag body substrings
    //To do this, find the tag and process the substring following the tag
    public static Vector getElementList( String name, String xml)  {
        Vector result = new Vector();
        int blockStart = 0;
        int blockEnd = 0;
        boolean done = false;
        // Each pass searches from blockEnd, the start of the previous closing tag; "<name" cannot
        // match there, because a closing tag begins "</". Example:
        // "<Control>a</Control><Control>b</Control>" yields "a" then "b", and the third search
        // finds nothing, which ends the loop.
        while( !done)  {
            //find substring
            blockStart = xml.indexOf("<"+name, blockEnd);   //to handle tag with parameters
            int startTagEnd = xml.indexOf( ">", blockStart);  //If the name="x" follows a tag name , have to skip over it
            blockEnd = xml.indexOf("</"+name+">", blockStart);
            // Stops at the first block that lacks a start tag, its ">" or its closing tag, so
            // later blocks are never examined; blockStart < 0 is safe to test after the searches,
            // because indexOf treats a negative fromIndex as 0.
            if( startTagEnd <= blockStart || blockStart < 0 || blockEnd <= blockStart) {
                done = true;
                break;
            }
            else {
                int dataStart = startTagEnd + 1;
                int dataEnd = blockEnd;
                String temp = xml.substring(dataStart, dataEnd);
                result.add(temp);
            }
        }
        return result;
    }  //getElementList

    
    
    
    public static void handleException( Exception e) {
        // Writes to the log file first, then to standard error, then blocks the calling thread in
        // a modal dialog until the user dismisses it.
        Utility.logScreenException(e);
        e.printStackTrace();
        StackTraceElement[] traces = e.getStackTrace();
        int len = traces.length;
        String logText = e.getLocalizedMessage();
        for( int i=0; i< len; i++)  {
            // The message is followed directly by the stack frames, each ending in a newline; a
            // null localized message appears as the text "null".
            logText += traces[i]+"\n";
        }
        JOptionPane.showMessageDialog( null, logText, 
            "Exception", JOptionPane.ERROR_MESSAGE);        
        
    }
    
    public static void logScreenException( Exception ex) {
  
        String fileName = System.getProperty("user.dir") + "/TimeClockScreens.log";

        Writer output = null;

        try {

            File logFile = new File(fileName);
            
            if( logFile.exists() && logFile.isFile()) {
                // Past 64000 bytes the log is deleted and recreated, so older entries are
                // discarded rather than kept in a second file.
                if( logFile.length() > 64000L) {
                    logFile.delete();
                    logFile.createNewFile();  //start over with an empty file once it grows too large

                }
            }
            else  { //file did not exist
               logFile.createNewFile();
            }
            // Lines end in CRLF, and the extra CRLF appended below leaves a blank line between
            // entries.
            String logText = ex.getMessage()+"\r\n";
            StackTraceElement[] traces = ex.getStackTrace();

            for( int i=0; i<traces.length; i++) {
                logText += traces[i].toString()+"\r\n";
            }
            output = new BufferedWriter(new FileWriter(logFile,true));  // true for append

            output.append( logText+"\r\n");

        } catch (IOException ex1) {

            // I/O failures of the logging itself go to java.util.logging and are not rethrown to
            // the caller.
            Logger.getLogger(Utility.class.getName()).log(Level.SEVERE, null, ex1);

        }
        finally {
            // Closing flushes the BufferedWriter; without it, the buffered entry could be lost.
            try {
                if( output != null) {
                    output.close();
                }
            } catch (IOException ex2) {
                Logger.getLogger(Utility.class.getName()).log(Level.SEVERE, null, ex2);
            }
        }
    }    //logScreenException



    
    
}
