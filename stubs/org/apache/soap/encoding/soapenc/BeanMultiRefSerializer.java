package org.apache.soap.encoding.soapenc;

import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Replacement for a bean serializer that Apache SOAP 2.3.1 does not ship: a BeanSerializer that
 * first follows an href="#id" on the element it is given to the multiRef element with that id.
 */
public class BeanMultiRefSerializer extends BeanSerializer
{
	public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src,
			XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
	{
		Element element = (Element) src;
		String href = element.getAttribute("href");
		if (href.startsWith("#"))
			src = DOMUtils.getElementByID(element.getOwnerDocument().getDocumentElement(), href.substring(1));
		return super.unmarshall(inScopeEncStyle, elementType, src, xjmr, ctx);
	}
}
