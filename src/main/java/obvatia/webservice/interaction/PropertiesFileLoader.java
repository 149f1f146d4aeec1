/*
 * Reads a properties file from the classpath through this class's loader and throws an IOException
 * naming the file when the resource is absent.
 */
package obvatia.webservice.interaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties file by name from the classpath.
 */
public class PropertiesFileLoader
{
    public static Properties loadProperties(String aFileName) throws IOException
    {
        InputStream in = PropertiesFileLoader.class.getClassLoader().getResourceAsStream(aFileName);
        if (in == null)
            throw new IOException("Property file not found on the classpath: " + aFileName);
        try
        {
            Properties p = new Properties();
            p.load(in);
            return p;
        }
        finally
        {
            // Closes the stream whether loading succeeds or throws, so a malformed file does not
            // leave it open.
            in.close();
        }
    }
}
