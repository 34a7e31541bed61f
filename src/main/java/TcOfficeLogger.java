/*
 * Writes timestamped info messages to a shared java.util.logging logger named "tcOffice". A file
 * handler for TcOfficeLog.xml is attached once per instance, and getInstance provides one lazily
 * created instance.
 */
import java.io.IOException;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class TcOfficeLogger {

    private Logger logger;
    private String version;

    // Singleton methods
    private static TcOfficeLogger thisInstance = null;

    public static TcOfficeLogger getInstance(String version) {

        // Not synchronized; once an instance exists, the version passed by later calls is ignored.
        if (thisInstance == null) {
            thisInstance = new TcOfficeLogger(version);
        }

        return thisInstance;
    }

    public TcOfficeLogger(String xVersion) {
        version = xVersion;

        try {
            boolean append = true;
            logger = Logger.getLogger("tcOffice");
            // Appends to a single file capped at 65536 bytes. If the handler cannot be opened, the
            // exception is swallowed, no handler is added and the startup message is skipped.
            FileHandler handler = new FileHandler("TcOfficeLog.xml", 65536, 1, append);
            logger.addHandler(handler);
            log("starting version " + version);
        } catch (IOException e) {

        }

    }

    public void log(String text) {
        Date now = new Date();
        String msg = now.toString() + " " + text + "\n";
        logger.info(msg);
    }

}
