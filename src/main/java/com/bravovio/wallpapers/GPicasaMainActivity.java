/*
 * Drives one list view that switches between two modes: album rows, and photo rows from an album,
 * the favorites or a keyword search. The photos field tells the modes apart, so a tap either opens
 * an album or loads the tapped photo into the image view through PhotoShowTask, which reports
 * progress on mHandler. Like and save act on the last photo tapped. Search results arrive through
 * onNewIntent and, like saving, run off the main thread in an AsyncTask before they update the
 * screen.
 */
package com.bravovio.wallpapers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bravovio.wallpapers.util.GAlbum;
import com.bravovio.wallpapers.util.GPhoto;
import com.bravovio.wallpapers.util.GPicasaUtils;
import com.bravovio.wallpapers.util.PhotoSaver;
import com.bravovio.wallpapers.util.PhotoShowTask;
import com.bravovio.wallpapers.util.WallpapersDBAdapter;
import com.mileren.wp.ctGirl2.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the albums, an album's photos, the favorites or the photos found by a search, and shows,
 * likes and saves the photo tapped.
 */
public class GPicasaMainActivity extends Activity implements OnClickListener, OnItemClickListener {

	/**
	 * Opened in onCreate and closed in onDestroy; album photos, favorites and likes all go through
	 * it.
	 */
	WallpapersDBAdapter mDBAdapter;
	/**
	 * Loaded once in onCreate; a row position indexes it directly because showAlbums adds the rows
	 * in the same order.
	 */
	ArrayList<GAlbum> albums;
	// null while the list shows the albums
	ArrayList<GPhoto> photos;
	/**
	 * Last photo tapped; it stays null until a photo is tapped, so like and save do nothing before
	 * that.
	 */
	GPhoto currentPhoto;
	ListView mListView;
	View mProgressBar;
	ImageView photoWebImageView;

	/**
	 * Built on the main thread while the activity is constructed, so messages handled here may
	 * touch views; 100001 shows the progress bar and 100002 hides it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100001) {
				mProgressBar.setVisibility(View.VISIBLE);
			} else if (msg.what == 100002) {
				mProgressBar.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gpicasa_main_activity);
		mDBAdapter = new WallpapersDBAdapter(this);
		// Copied once, so that favorites outlive a restart
		if (!new File(mDBAdapter.dbfile).exists()) {
			mDBAdapter.initWebDB();
		}
		mDBAdapter.open();
		albums = GPicasaUtils.getGAlbums(this);
		mListView = findViewById(R.id.mListView);
		mProgressBar = findViewById(R.id.mProgressBar);
		photoWebImageView = findViewById(R.id.photoWebImageView);
		mListView.setOnItemClickListener(this);
		// All five buttons share onClick, which picks the action by view id.
		for (int id : new int[] { R.id.featureToggleButton, R.id.favoriteButton,
				R.id.searchImageButton, R.id.likeButton, R.id.saveButton }) {
			findViewById(id).setOnClickListener(this);
		}
		showAlbums();
	}

	private void showAlbums() {
		// Clearing photos puts onItemClick back into album mode.
		photos = null;
		ArrayList<String> rows = new ArrayList<String>();
		for (GAlbum album : albums) {
			rows.add(album.albumName + " (" + album.count + ")");
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	private void showPhotos(ArrayList<GPhoto> list) {
		// A null list, such as a search that matched nothing, becomes empty, so the screen stays
		// in photo mode with no rows.
		photos = list == null ? new ArrayList<GPhoto>() : list;
		ArrayList<String> rows = new ArrayList<String>();
		for (GPhoto photo : photos) {
			rows.add(photo.photoName);
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (photos == null) {
			// The row position maps straight to the album, e.g. with rows "Cats (2)" and "Sea
			// (2)", tapping row 1 opens Sea.
			showPhotos(mDBAdapter.getAllPhotosByAlbum(albums.get(position)));
		} else {
			currentPhoto = photos.get(position);
			new PhotoShowTask(currentPhoto.iconPhotoURL, mHandler).execute(photoWebImageView);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.featureToggleButton:
			showAlbums();
			break;
		case R.id.favoriteButton:
			showPhotos(mDBAdapter.getFavoritePhotos());
			break;
		case R.id.searchImageButton:
			onSearchRequested();
			break;
		case R.id.likeButton:
			if (currentPhoto != null) {
				// insertEntry gives -1 on failure; liking the same photo a second time ends in
				// favorite_error.
				Toast.makeText(this, mDBAdapter.insertEntry(currentPhoto) == -1 ? R.string.favorite_error
						: R.string.favorite_ok, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.saveButton:
			if (currentPhoto != null) {
				// The download runs off the main thread; a toast appears only when it succeeds,
				// and a failure shows nothing.
				new SaveTask().execute(currentPhoto);
			}
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onSearchRequested from the search button leads here, and only ACTION_SEARCH intents
		// start a search.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			new SearchTask().execute(intent.getStringExtra(SearchManager.QUERY));
		}
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy so no query outlives the activity.
		mDBAdapter.close();
		super.onDestroy();
	}

	private class SearchTask extends AsyncTask<String, Void, ArrayList<GPhoto>> {
		@Override
		protected ArrayList<GPhoto> doInBackground(String... query) {
			// Always asks for the first page (start index 1); later pages are never requested from
			// this screen.
			return GPicasaUtils.getPhotosByKeyword(query[0], 1);
		}

		@Override
		protected void onPostExecute(ArrayList<GPhoto> found) {
			// Runs on the main thread and replaces whatever list is showing when the search
			// finishes.
			showPhotos(found);
		}
	}

	private class SaveTask extends AsyncTask<GPhoto, Void, Boolean> {
		@Override
		protected Boolean doInBackground(GPhoto... photo) {
			return PhotoSaver.saveRemotePhoto(photo[0]);
		}

		@Override
		protected void onPostExecute(Boolean saved) {
			if (saved) {
				Toast.makeText(GPicasaMainActivity.this, R.string.download_ok, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
