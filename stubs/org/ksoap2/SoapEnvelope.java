// Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served here): the SOAP 1.1 envelope with the
// members WebServiceUtil uses; SoapSerializationEnvelope writes and reads its body.
package org.ksoap2;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Header elements, written as they are (kdom). */
    public Element[] headerOut;
    /** The request body object. */
    public Object bodyOut;
    /** The response body object, set by parse. */
    public Object bodyIn;

    /** Writes the whole envelope: the header elements, then the body. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", "http://www.w3.org/2001/XMLSchema-instance");
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element e : headerOut) {
                e.write(xw);
            }
        }
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
        xw.endDocument();
    }

    /** Reads a response envelope, setting bodyIn; a SOAP Fault throws an IOException. */
    public abstract void parse(XmlPullParser xp) throws IOException, XmlPullParserException;

    protected abstract void writeBody(XmlSerializer xw) throws IOException;
}
