/*
 * Formats an XML string with the JAXP identity transformer and logs it at debug level between
 * SettingHandler's two borders. Each line goes out as its own Log.d call with a "║ " prefix. Input
 * that can't be transformed is logged as it was given.
 */
package klog.printer;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import klog.KLog;
import klog.SettingHandler;

public class XmlPrinter {

    /**
     * Pretty-prints an XML message line by line, like JsonPrinter. Text that fails to parse is
     * printed unchanged.
     */
    public static void printXml(String tag, String msg, String headString) {
        if (msg != null) {
            msg = formatXml(msg);
            msg = headString + KLog.LINE_SEPARATOR + msg;
        } else {
            // A null message logs the head followed directly by this text, with no line separator
            // between them.
            msg = headString + "Log with null object";
        }

        SettingHandler.setTagEnabled(tag, true);
        String[] lines = msg.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        SettingHandler.setTagEnabled(tag, false);
    }

    private static String formatXml(String xml) {
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Asks for two spaces per nesting level, on transformers that honor this
            // Apache-specific property.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Breaks the line after the first '>' of the output, so its first tag ends a line of
            // its own.
            return xmlOutput.getWriter().toString().replaceFirst(">", ">" + KLog.LINE_SEPARATOR);
        } catch (Exception e) {
            return xml;
        }
    }
}
