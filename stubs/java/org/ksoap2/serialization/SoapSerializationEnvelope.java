// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (no reachable registry serves ksoap2):
// writes the SOAP 1.1 request for the output SoapObject and reads the reply into a SoapObject tree.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Kept for the callers' sake. The request is always written the .NET way (parameters in the
     * method's namespace, no type attributes), whatever these say.
     */
    public boolean dotNet;
    public boolean implicitTypes;
    private boolean addAdornments = true;

    /** Fatal parse errors are thrown (and become an IOException); nothing is printed. */
    private static final ErrorHandler QUIET = new ErrorHandler() {
        @Override
        public void warning(SAXParseException e) {
        }

        @Override
        public void error(SAXParseException e) {
        }

        @Override
        public void fatalError(SAXParseException e) throws SAXParseException {
            throw e;
        }
    };

    private SoapObject request;
    private SoapObject response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        this.request = soapObject;
    }

    /**
     * The Result element of the last reply (the first element inside the Body's XResponse, preferring
     * one whose name ends in "Result") as a SoapObject, or null when the reply had no such element.
     */
    public Object getResponse() {
        return response;
    }

    // ---- used by org.ksoap2.transport.HttpTransportSE, not by the app ----

    /** The UTF-8 bytes of the SOAP 1.1 envelope holding the output SoapObject. */
    public byte[] writeRequest() {
        if (request == null) {
            throw new IllegalStateException("setOutputSoapObject was not called");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS)
                .append("\" xmlns:i=\"").append(XSI_NS).append("\"><soap:Body>");
        sb.append('<').append(request.getName());
        String ns = request.getNamespace();
        if (ns != null && !ns.isEmpty()) {
            sb.append(" xmlns=\"");
            escape(ns, sb);
            sb.append('"');
        }
        sb.append('>');
        writeProperties(request, sb);
        sb.append("</").append(request.getName()).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads a reply envelope. Throws an IOException when it is not XML, not a SOAP envelope, or a
     * SOAP Fault.
     */
    public void readResponse(byte[] reply) throws IOException {
        response = null;
        Document doc;
        try {
            DocumentBuilder builder = newFactory().newDocumentBuilder();
            builder.setErrorHandler(QUIET);
            doc = builder.parse(new ByteArrayInputStream(reply));
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException("Reply is not well-formed XML: " + e.getMessage(), e);
        }
        Element envelope = doc.getDocumentElement();
        if (envelope == null || !"Envelope".equals(localName(envelope))) {
            throw new IOException("Reply is not a SOAP envelope");
        }
        Element body = firstChild(envelope, "Body");
        if (body == null) {
            throw new IOException("SOAP envelope has no Body");
        }
        Element first = firstChild(body, null);
        if (first == null) {
            return;
        }
        if ("Fault".equals(localName(first))) {
            Element code = firstChild(first, "faultcode");
            Element string = firstChild(first, "faultstring");
            throw new IOException("SoapFault - faultcode: '" + (code == null ? "" : code.getTextContent())
                    + "' faultstring: '" + (string == null ? "" : string.getTextContent()) + "'");
        }
        Element result = null;
        for (Node n = first.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName(n).endsWith("Result")) {
                result = (Element) n;
                break;
            }
        }
        if (result == null) {
            result = firstChild(first, null);
        }
        if (result != null) {
            response = toSoapObject(result);
        }
    }

    // ---- writing ----

    private static void writeProperties(SoapObject object, StringBuilder sb) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getPropertyValue(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:null=\"true\" />");
            } else {
                sb.append('<').append(name).append('>');
                if (value instanceof SoapObject) {
                    writeProperties((SoapObject) value, sb);
                } else {
                    escape(value.toString(), sb);
                }
                sb.append("</").append(name).append('>');
            }
        }
    }

    /**
     * Escapes text for element content and attribute values. Characters XML 1.0 can't carry at all
     * (controls other than tab, newline and carriage return) are dropped; CR is kept as a reference so
     * the parser does not normalise it away.
     */
    private static void escape(String s, StringBuilder sb) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    if ((c < 0x20 && c != '\t' && c != '\n') || c == 0xFFFE || c == 0xFFFF) {
                        break;
                    }
                    sb.append(c);
            }
        }
    }

    // ---- reading ----

    private static DocumentBuilderFactory newFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The reply needs no DTD; refuse one where the parser lets us (not every parser knows the feature).
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // parser without that feature
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
            // parser without those features
        }
        return factory;
    }

    /**
     * An element with child elements becomes an "anyType" SoapObject holding one property per child
     * element, in order (text between them is ignored). An element without child elements is a leaf:
     * its text as-is, or an empty "anyType" SoapObject when it has no text. Attributes are ignored.
     */
    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), SoapObject.ANY_TYPE);
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) n;
            Object value;
            if (hasChildElements(child)) {
                value = toSoapObject(child);
            } else {
                String text = child.getTextContent();
                value = (text == null || text.isEmpty())
                        ? new SoapObject(child.getNamespaceURI(), SoapObject.ANY_TYPE)
                        : text;
            }
            object.addProperty(localName(child), value);
        }
        return object;
    }

    private static boolean hasChildElements(Element element) {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }
        return false;
    }

    /** The first child element, or the first with the given local name when name is not null. */
    private static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String localName(Node node) {
        String local = node.getLocalName();
        if (local != null) {
            return local;
        }
        String qname = node.getNodeName();
        int colon = qname.indexOf(':');
        return colon < 0 ? qname : qname.substring(colon + 1);
    }
}
