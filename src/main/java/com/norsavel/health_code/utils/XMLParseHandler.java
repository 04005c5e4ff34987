/*
 * Fills one UpdateBean as a SAX parser walks the update file: each start tag clears the text
 * buffer, character events append to it, and each end tag stores the trimmed text in the matching
 * field. back returns that same bean on every call, and it is complete only after parsing ends.
 */
package com.norsavel.health_code.utils;

import com.norsavel.health_code.home.bean.UpdateBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the update file: &lt;update&gt;&lt;versionCode/&gt;&lt;force/&gt;&lt;updateUrl/&gt;&lt;/update&gt;.
 */
public class XMLParseHandler extends DefaultHandler {
    private final UpdateBean bean = new UpdateBean();
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at every start tag keeps whitespace and text of earlier elements out of the
        // next value.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may split one element's text over several calls, so the pieces are appended,
        // not assigned.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        // qName must match without a namespace prefix; other tags, such as the root, are ignored,
        // and a repeated tag keeps its last value.
        switch (qName) {
            case "versionCode":
                bean.setVersionCode(value);
                break;
            case "force":
                bean.setForce(value);
                break;
            case "updateUrl":
                bean.setUpdateUrl(value);
                break;
        }
    }

    public UpdateBean back() {
        return bean;
    }
}
