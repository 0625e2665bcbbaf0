/*
 * Calls GPicasaUtils and PhotoSaver against the server StandIn starts, covering paging, no
 * matches, an unreachable feed or host, and a photo the host lacks.
 */
package com.bravovio.wallpapers.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravovio.wallpapers.StandIn;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPicasaUtilsTest {

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
	}

	@Test
	public void startIndexPagesOn() {
		// Matching ignores case, and start index 2 skips the first match: of cat_grey and
		// cat_orange in name order, only cat_orange remains.
		ArrayList<GPhoto> photos = GPicasaUtils.getPhotosByKeyword("CAT", 2);
		assertEquals(1, photos.size());
		assertEquals("cat_orange", photos.get(0).photoName);
	}

	@Test
	public void feedFailures() {
		// No match gives null, while an unreachable feed on port 1 gives an empty list.
		assertNull(GPicasaUtils.getPhotosByKeyword("dog", 1));
		String feed = System.getProperty("picasa.feed");
		System.setProperty("picasa.feed", "http://localhost:1/data/feed/api/all");
		try {
			assertTrue(GPicasaUtils.getPhotosByKeyword("cat", 1).isEmpty());
		} finally {
			// Restored in finally so later tests keep the feed on port 8089.
			System.setProperty("picasa.feed", feed);
		}
	}

	@Test
	public void unreachableHostGivesNoBitmap() {
		assertNull(GPicasaUtils.returnBitMap("http://localhost:1/photos/cat_grey.png"));
	}

	@Test
	public void photoTheHostLacksIsNotSaved() {
		GPhoto photo = new GPhoto();
		photo.iconPhotoURL = "http://localhost:8089/photos/dog.png";
		// The server answers 404 for dog.png, and saveRemotePhoto reports false.
		assertEquals(false, PhotoSaver.saveRemotePhoto(photo));
	}
}
