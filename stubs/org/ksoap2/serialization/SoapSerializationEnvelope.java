// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served here): writes the body
// SoapObject as <Method xmlns=ns> with one child per property in order, and reads the response
// body into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the parameters are in the method's namespace, which is the default one. */
    public boolean dotNet;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the response body, or null when it has none. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.values.isEmpty() ? null : body.values.get(0);
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        SoapObject o = (SoapObject) bodyOut;
        if (dotNet) {
            xw.setPrefix("", o.namespace);
        }
        xw.startTag(o.namespace, o.name);
        for (int i = 0; i < o.names.size(); i++) {
            String ns = dotNet ? o.namespace : "";
            Object v = o.values.get(i);
            xw.startTag(ns, o.names.get(i));
            if (v == null) {
                xw.attribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
            } else {
                xw.text(v.toString());
            }
            xw.endTag(ns, o.names.get(i));
        }
        xw.endTag(o.namespace, o.name);
    }

    @Override
    public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
        xp.nextTag();
        SoapObject env = read(xp);
        SoapObject body = (SoapObject) env.getProperty("Body");
        SoapObject first = body.values.isEmpty() ? null : (SoapObject) body.values.get(0);
        if (first != null && first.name.equals("Fault")) {
            throw new IOException("SOAP Fault: " + first.getProperty("faultstring"));
        }
        bodyIn = first;
    }

    /** Reads the element at the parser's start tag, with its child elements as properties. */
    private static SoapObject read(XmlPullParser xp) throws IOException, XmlPullParserException {
        SoapObject o = new SoapObject(xp.getNamespace(), xp.getName());
        StringBuilder text = new StringBuilder();
        while (xp.next() != XmlPullParser.END_TAG) {
            if (xp.getEventType() == XmlPullParser.START_TAG) {
                o.addProperty(xp.getName(), read(xp));
            } else if (xp.getEventType() == XmlPullParser.TEXT) {
                text.append(xp.getText());
            }
        }
        o.text = text.toString();
        return o;
    }
}
