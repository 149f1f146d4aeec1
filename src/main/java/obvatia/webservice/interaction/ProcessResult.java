/*
 * Serializable holder that pairs a header value with a return value, both starting as empty
 * strings rather than null, so the getters and toString never see null unless a setter passes it.
 */
package obvatia.webservice.interaction;

import java.io.Serializable;

public class ProcessResult implements Serializable
{
    private String headerValue = "";

    private String returnValue = "";

    public ProcessResult()
    {
        super();
    }

    /**
     * Produces, for example, "headerValue = H1 ReturnValue = OK".
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("headerValue = "+headerValue+" ");
        result.append("ReturnValue = "+returnValue);
        return result.toString();
    }

    public void setHeaderValue(String headerValue)
    {
        this.headerValue = headerValue;
    }

    public String getHeaderValue()
    {
        return headerValue;
    }

    public void setReturnValue(String returnValue)
    {
        this.returnValue = returnValue;
    }

    public String getReturnValue()
    {
        return returnValue;
    }
}
