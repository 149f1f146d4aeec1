package obvatia.webservice;

import obvatia.webservice.interaction.ProcessResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Service endpoint interface of the generic web service: one operation that takes the message
 * header and body as XML strings.
 */
public interface ABSGenericWebServiceIF extends Remote
{
	public ProcessResult processRequest(String header, String body) throws RemoteException;
}
