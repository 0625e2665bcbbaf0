/*
 * Network and resource helpers: one downloads and decodes a single image, one fetches a keyword
 * search feed page and parses it into photo records, and one builds the album list from a
 * string-array resource. Network failures are swallowed, so the image fetch yields null and the
 * search yields an empty list.
 */
package com.bravovio.wallpapers.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mileren.wp.ctGirl2.R;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GPicasaUtils {
	public static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		try {
			// Every "https" in the URL is swapped for "http" before the request; the body is
			// buffered in full before decoding, and null comes back on any failure or undecodable
			// data.
			HttpGet httpRequest = new HttpGet(
					url.replace("https", "http"));
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient
					.execute(httpRequest);
			BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
					response.getEntity());
			bitmap = BitmapFactory.decodeStream(bufferedHttpEntity.getContent());
		} catch (Exception e) {
		}
		return bitmap;
	}

	public static ArrayList<GPhoto> getPhotosByKeyword(String keyword,
			int startIndex) {

		ArrayList<GPhoto> listPhotos = new ArrayList<GPhoto>();

		try {
			// The feed base comes from the picasa.feed system property when set; for keyword "sea"
			// and startIndex 65 the query is ?q=sea&max-results=64&start-index=65, a page of at
			// most 64 entries.
			URL feedUrl = new URL(
					System.getProperty("picasa.feed", "https://picasaweb.google.com/data/feed/api/all") + "?q="
							+ URLEncoder.encode(keyword)
							+ "&max-results=64"+"&start-index="+startIndex);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp;

			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			/* Do not resolve external entities from the remote feed */
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			/* Create a new ContentHandler and apply it to the XML-Reader */
			GPhotoHandler eph = new GPhotoHandler(""+keyword.hashCode());
			xr.setContentHandler(eph);

			URLConnection urlCn = feedUrl.openConnection();

			urlCn.setConnectTimeout(30000);
			/* Parse the xml-data from our URL. */

			InputSource is = new InputSource(new InputStreamReader(urlCn
					.getInputStream(), "utf-8"));
			try {
				xr.parse(is);
			} finally {
				// Closing the reader in finally also releases the connection stream when parsing
				// throws.
				is.getCharacterStream().close();
			}

			// Null when the feed held no entries.
			listPhotos = eph.getPhotos();
		} catch (Exception e) {
		}
		return listPhotos;

	}

	public static ArrayList<GAlbum> getGAlbums(Context mContext) {
		ArrayList<GAlbum> categoryList = new ArrayList<GAlbum>();
		String[] albums = mContext.getResources().getStringArray(R.array.albums);
		
		for(String s:albums){
			// Each item must hold at least three "::"-separated parts (id, name, count); fewer
			// makes info[2] throw, and nothing here catches it.
			String[] info = s.split("::");
			GAlbum currentAlbum = new GAlbum();
			currentAlbum.uID = info[0];
			currentAlbum.albumName= info[1];
			currentAlbum.count = info[2];
			categoryList.add(currentAlbum);
		}

		return categoryList;
	}

}
