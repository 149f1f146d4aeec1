package obvatia.webservice.interaction;

import java.io.Serializable;

/**
 * Same fields and empty-string defaults as ProcessResult, but without a toString override.
 */
public class ProcessResult_1 implements Serializable
{
    private String headerValue = "";

    private String returnValue = "";

    public ProcessResult_1()
    {
        super();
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
