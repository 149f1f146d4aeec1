/*
 * Ties ProxyAppServerHelper to the servlet lifecycle: init creates the helper instance and destroy
 * logs out through it.
 */
package obvatia.webservice;

import obvatia.webservice.interaction.ProxyAppServerHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class ABSProxyAppServerServlet  extends HttpServlet {

	static Logger logger = Logger.getLogger("ABSProxyAppServerServlet");

	public void init() throws ServletException {
        try{
			ProxyAppServerHelper.getInstance(); //login to the ABSolute application server
        }		
		catch(Exception ex) {
			// Failure is only logged, so the servlet still initialises when the helper cannot be
			// created.
			logger.info("Cannot login to ABSSolute Server", ex);
		}
    }
    
    public void destroy() {
		try{
			logger.info("Finalizing ABSProxyAppServerServlet");
			ProxyAppServerHelper.getInstance().logout(true);	//logout from the ABSolute application server
		}
		catch(Exception ex) {
			logger.info("Cannot logout from ABSSolute Server", ex);
		}
    }

}
