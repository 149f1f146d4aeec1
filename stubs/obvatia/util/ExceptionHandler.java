package obvatia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Stand-in for the maker's error-logging utility, which is not part of this project. It appends
 * each handled exception with its stack trace to the chosen log file, or prints it to standard
 * error while no file is chosen or the file cannot be written.
 */
public class ExceptionHandler
{
	private static File logFile = null;

	private static int workingMode;

	private static String userName;

	public static void setLogFileName(String dir, String name)
	{
		logFile = dir.equals("") ? new File(name) : new File(dir, name);
	}

	/**
	 * Tells whether a log file has been chosen.
	 */
	public static boolean getLogFileName()
	{
		return logFile != null;
	}

	public static void setWorkingMode(int mode)
	{
		workingMode = mode;
	}

	public static void setUserName(String name)
	{
		userName = name;
	}

	public static void handle(Exception ex)
	{
		handle(ex, null);
	}

	public static synchronized void handle(Exception ex, String message)
	{
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		out.println(new Date() + " user=" + userName + " mode=" + workingMode
				+ (message == null ? "" : " " + message));
		ex.printStackTrace(out);
		out.flush();
		if (logFile != null)
		{
			try
			{
				FileWriter writer = new FileWriter(logFile, true);
				writer.write(text.toString());
				writer.close();
				return;
			}
			catch (IOException e)
			{
				// falls back to standard error
			}
		}
		System.err.print(text);
	}
}
