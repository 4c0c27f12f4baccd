/*
 * Turns a flat XML reply into a map from each child name of the root element to its text, parsing
 * with JDOM and an entity resolver that replaces every external entity with empty input. Before
 * parsing, the first encoding declaration is rewritten to UTF-8 so it matches the bytes handed to
 * the parser. An element that has children of its own is not flattened; toXmlString serialises
 * those children back into a tag string, which becomes the value.
 */
package com.jaldario.merchant.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlConverter {

    public static HashMap parseXmlToMap(String xml) throws JDOMException,
            IOException {
        // The greedy pattern runs to the last quote on that line, e.g. encoding="GBK"
        // standalone="yes" is replaced as a whole by encoding="UTF-8", dropping the standalone
        // attribute.
        String utf8Xml = xml.replaceFirst("encoding=\".*\"",
                "encoding=\"UTF-8\"");
        HashMap map = null;
        // An empty string returns null rather than an empty map.
        if (utf8Xml != null && !"".equals(utf8Xml)) {
            map = new HashMap();
            InputStream in = new ByteArrayInputStream(utf8Xml
                    .getBytes("UTF-8"));
            SAXBuilder sb = new SAXBuilder();
            // never load external entities
            sb.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Returning an empty source instead of null stops the parser from fetching the
                    // systemId on its own.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = sb.build(in);
            Element root = doc.getRootElement();
            List elements = root.getChildren();
            for (int i = 0; i < elements.size(); i++) {
                Element element = (Element) elements.get(i);
                // Duplicate element names keep only the last value, since put overwrites;
                // getTextNormalize trims and collapses inner whitespace, e.g. " a   b " becomes "a
                // b".
                String key = element.getName();
                List children = element.getChildren();
                String value = null;
                if (children.isEmpty()) {
                    value = element.getTextNormalize();
                } else {
                    value = toXmlString(children);
                }
                map.put(key, value);
            }
            in.close();
        }
        return map;
    }

    /**
     * Rebuilds markup recursively, writing each element's children before its own text and
     * dropping attributes, e.g. <a>x<b>y</b></a> comes out as <a><b>y</b>x</a>; an empty list
     * gives an empty string.
     */
    public static String toXmlString(List list) {
        StringBuffer strBuffer = new StringBuffer();
        if (!list.isEmpty()) {
            Iterator iter = list.iterator();
            Element element = null;
            while (iter.hasNext()) {
                element = (Element) iter.next();
                String nodeName = element.getName();
                String nodeValue = element.getTextNormalize();
                List children = element.getChildren();
                strBuffer.append("<" + nodeName + ">");
                if (!children.isEmpty()) {
                    strBuffer.append(toXmlString(children));
                }
                strBuffer.append(nodeValue);
                strBuffer.append("</" + nodeName + ">");

            }
        }
        return strBuffer.toString();
    }
}
