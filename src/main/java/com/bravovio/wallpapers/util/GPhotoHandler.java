/*
 * SAX handler that turns feed entries into photo records. An entry start makes the current photo
 * and raises a flag. The entry's first content element stores its src as the URL and drops the
 * flag, so only a title read before it names the photo. Elements match by localName, so the parser
 * must be namespace-aware.
 */
package com.bravovio.wallpapers.util;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GPhotoHandler extends DefaultHandler {


	private static final String ENTRY = "entry";
	private static final String TITLE = "title";
	private static final String ORIGINALPHOTOURL = "content";
	private ArrayList<GPhoto> photos = new ArrayList<GPhoto>();
	private GPhoto currentPhoto;
	private StringBuilder buf = new StringBuilder();
	private String currentData;
	boolean isGphotoOK;
	String albumID ;
	public GPhotoHandler(String _albumID) {
		albumID=_albumID;
		
	}

	public ArrayList<GPhoto> getPhotos() {
		// Returns null rather than an empty list when nothing was parsed.
		return photos.size()<1?null:photos;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (ENTRY.equals(localName)) {
			currentPhoto = new GPhoto();
			isGphotoOK = true;
		} else if (isGphotoOK&&(ORIGINALPHOTOURL.equals(localName))) {
			currentPhoto.iconPhotoURL = attributes.getValue("src");
			isGphotoOK=false;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		currentData = buf.toString().trim();
		if (TITLE.equals(localName)) {
			if (isGphotoOK)
			{
				try{
				// A title such as "sea.view.jpg" becomes "sea.view"; with no dot, substring throws
				// and the name stays null.
				currentPhoto.photoName = currentData.substring(0,
						currentData.lastIndexOf("."));
				}catch(Exception ef){}
			}
		} else if (ENTRY.equals(localName)) {
			// Stores the hash of the given key as a decimal string.
			currentPhoto.albumID=""+albumID.hashCode();
			photos.add(currentPhoto);
			isGphotoOK=false;

		}
		currentData = "";
		buf.delete(0, buf.length());
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		buf.append(ch, start, length);
	}

}
