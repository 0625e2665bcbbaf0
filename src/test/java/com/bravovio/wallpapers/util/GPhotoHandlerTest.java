/*
 * Feeds hand-written Atom XML through GPhotoHandler with a namespace-aware SAX reader and checks
 * the GPhoto fields it fills.
 */
package com.bravovio.wallpapers.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GPhotoHandlerTest {

	/**
	 * The feed's own title comes before any entry; the empty feed test shows it adds no photo.
	 */
	private static final String FEED = "<feed xmlns='http://www.w3.org/2005/Atom'><title>cat.png</title>%s</feed>";

	/** Reads the feed as getPhotosByKeyword does. */
	private ArrayList<GPhoto> parse(String entries) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		XMLReader xr = spf.newSAXParser().getXMLReader();
		GPhotoHandler handler = new GPhotoHandler("cat");
		xr.setContentHandler(handler);
		xr.parse(new InputSource(new StringReader(String.format(FEED, entries))));
		return handler.getPhotos();
	}

	@Test
	public void keepsTitlesBeforeContentWithoutExtensionAndTagsAlbum() throws Exception {
		// photoName is the title minus its last extension, "cat.grey.png" giving "cat.grey"; a
		// title without a dot, or one after the content element, leaves it null.
		ArrayList<GPhoto> photos = parse(
				"<entry><title>cat.grey.png</title><content src='http://h/cat.grey.png'/></entry>"
				+ "<entry><title>nodot</title><content src='http://h/a'/></entry>"
				+ "<entry><content src='http://h/b'/><title>late.png</title></entry>");
		assertEquals(3, photos.size());
		assertEquals("cat.grey", photos.get(0).photoName);
		assertEquals("http://h/cat.grey.png", photos.get(0).iconPhotoURL);
		// albumID is the keyword's hashCode written as a string.
		assertEquals("" + "cat".hashCode(), photos.get(0).albumID);
		assertNull(photos.get(1).photoName);
		assertNull(photos.get(2).photoName);
	}

	@Test
	public void feedWithNoEntryGivesNull() throws Exception {
		// A feed with no entry yields null, not an empty list.
		assertNull(parse(""));
	}
}
