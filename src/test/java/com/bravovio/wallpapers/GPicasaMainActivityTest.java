/*
 * Drives GPicasaMainActivity under Robolectric against the photo server StandIn starts, launching
 * it as the launcher would and checking lists, image, favorites, search and save through taps and
 * clicks. Each helper idles the main looper after acting, and the AsyncTask executor runs work
 * inline, so background results and onPostExecute land before assertions. Expected rows depend on
 * the albums the app loads and the PNG files under stubs/photos.
 */
package com.bravovio.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.bravovio.wallpapers.util.PhotoSaver;
import com.mileren.wp.ctGirl2.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class GPicasaMainActivityTest {

	private ActivityController<GPicasaMainActivity> controller;
	private GPicasaMainActivity activity;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
	}

	@Before
	public void launch() {
		// Runs each AsyncTask's background work in turn, so that idle() delivers its result
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mileren.wp.ctGirl2");
		// Confirms the manifest makes this activity the package's launcher, so the test starts the
		// app the way a user would.
		assertEquals(GPicasaMainActivity.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(GPicasaMainActivity.class, launcher).setup();
		activity = controller.get();
	}

	private List<Object> rows() {
		ListAdapter adapter = activity.mListView.getAdapter();
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	private void tap(int position) {
		// A null view works because onItemClick never reads it; the position also serves as the
		// row id.
		activity.mListView.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsAlbums() {
		// Row text is the album name with its photo count in parentheses, as showAlbums formats
		// it.
		assertEquals(Arrays.asList("Cats (2)", "Sea (2)"), rows());
	}

	@Test
	public void albumListsItsOwnPhotos() {
		tap(1);
		assertEquals(Arrays.asList("sea_blue", "sea_green"), rows());
		// Going back to album mode first makes the next tap open an album instead of a photo.
		click(R.id.featureToggleButton);
		tap(0);
		assertEquals(Arrays.asList("cat_orange", "cat_grey"), rows());
	}

	@Test
	public void showsTappedPhoto() {
		tap(0);
		tap(1);
		BitmapDrawable shown = (BitmapDrawable) activity.photoWebImageView.getDrawable();
		assertEquals(64, shown.getBitmap().getWidth());
		// The bar must be hidden again once the photo has loaded.
		assertEquals(View.GONE, activity.mProgressBar.getVisibility());
	}

	@Test
	public void likedPhotoIsFavoriteOnce() {
		tap(0);
		tap(0);
		click(R.id.likeButton);
		assertEquals(activity.getString(R.string.favorite_ok), ShadowToast.getTextOfLatestToast());
		click(R.id.favoriteButton);
		assertEquals(Arrays.asList("cat_orange"), rows());
		// A second like of the same photo fails, so insertEntry gives -1 and the error toast
		// shows.
		click(R.id.likeButton);
		assertEquals(activity.getString(R.string.favorite_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsPhotosFound() {
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cat"));
		shadowOf(Looper.getMainLooper()).idle();
		// Search rows come in the server's file-name order, unlike the album's order above.
		assertEquals(Arrays.asList("cat_grey", "cat_orange"), rows());
		assertEquals("http://localhost:8089/photos/cat_grey.png", activity.photos.get(0).iconPhotoURL);
	}

	@Test
	public void savesTappedPhoto() throws Exception {
		tap(1);
		tap(0);
		click(R.id.saveButton);
		// The saved copy must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/photos/sea_blue.png").toPath()),
				Files.readAllBytes(new File(PhotoSaver.STOREAGE_PATH + "sea_blue.png").toPath()));
		assertEquals(activity.getString(R.string.download_ok), ShadowToast.getTextOfLatestToast());
	}
}
