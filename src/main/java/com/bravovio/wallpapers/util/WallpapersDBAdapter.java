/*
 * Access to a prebuilt SQLite database holding album photos and favorites. initWebDB copies the
 * packaged database over the app's database file, since the helper's onCreate makes no tables.
 * open must then run before any query or insert, because those use the db field it sets, and close
 * releases it. Rows map to and from photo records through the shared column list.
 */
package com.bravovio.wallpapers.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mileren.wp.ctGirl2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

public class WallpapersDBAdapter {

	private static final String DATABASE_NAME = "wallpaper";
	
	private static final String WALLPAPER_TABLE_NAME = "photos";
	private static final String FAVORITE_TABLE_NAME = "favorites";
	private static final int DATABASE_VERSION = 1;

	Context mContext;
	private SQLiteDatabase db;
	/**
	 * Order matters: setCursorToGPhoto reads name, URL and album id at indexes 1, 2 and 3,
	 * skipping _id.
	 */
	String[] columns = {
			GPhoto._ID,
			GPhoto.PHOTONAME,
			GPhoto.ICONPHOTOURL,
			GPhoto.ALBUMID
	};
	

	private DatabaseHelper mOpenHelper;

	

	String dbfileDir;
	public String dbfile;

	public WallpapersDBAdapter(Context _context) {
		mOpenHelper = new DatabaseHelper(_context);
		mContext = _context;
		// Directory and full path of the file the helper opens, used by initWebDB.
		dbfileDir = _context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		dbfile = dbfileDir + DATABASE_NAME;
	}

	/**
	 * Version 1 with empty create and upgrade hooks, so schema and data come only from the copied
	 * file.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			

		}
	}

	public boolean open() {
		db=mOpenHelper.getWritableDatabase();
		
		return true;
	}

	public void close() {
		db.close();
	}
	public ArrayList<GPhoto> getFavoritePhotos() {
		 ArrayList<GPhoto> photosList = new ArrayList<GPhoto>();
		Cursor myResult=db.query(FAVORITE_TABLE_NAME, columns, null, null, null, null, null);
		
		if(myResult.moveToFirst())
		{
			do{
				
				
				GPhoto photo = new GPhoto();
				
				setCursorToGPhoto(myResult, photo);
				
				
				photosList.add(photo);
			}
			while(myResult.moveToNext());
			
		}
		myResult.close();
		return photosList;
	}
	public ArrayList<GPhoto> getAllPhotosByAlbum(GAlbum album){
		 ArrayList<GPhoto> photosList = new ArrayList<GPhoto>();
		// Matches rows whose albumID equals the decimal text of album.uID.hashCode(), so stored
		// ids must use the same hash.
		Cursor myResult=db.query(WALLPAPER_TABLE_NAME, columns, GPhoto.ALBUMID+"='"+album.uID.hashCode()+"'", null, null, null, null);
		
		if(myResult.moveToFirst())
		{
			do{
				
				
				GPhoto photo = new GPhoto();
				
				setCursorToGPhoto(myResult, photo);
				
				
				photosList.add(photo);
			}
			while(myResult.moveToNext());
			
		}
		myResult.close();
		return photosList;
	}
	private void setCursorToGPhoto(Cursor myResult, GPhoto photo) {
		photo.photoName=myResult.getString(1);
		photo.iconPhotoURL=myResult.getString(2);
		photo.albumID=myResult.getString(3);
	}
	/**
	 * Inserts only when no favorite has the same name and album id; returns -1 for a duplicate,
	 * else whatever db.insert returns (the row id, or -1 on error). A null field is looked up as
	 * the text "null".
	 */
	public long insertEntry(GPhoto photo) {
		long result = -1;
		// photo.albumID already holds the hashed album id, as stored below
		Cursor myResult=db.query(FAVORITE_TABLE_NAME, columns, GPhoto.PHOTONAME+"=? AND "+GPhoto.ALBUMID+"=?", new String[]{String.valueOf(photo.photoName), String.valueOf(photo.albumID)}, null, null, null);
		if(!myResult.moveToFirst())
		{
			result = db.insert(FAVORITE_TABLE_NAME, null, GPhotoToContentValues(photo));
		
		}
		myResult.close();
		return result;
	}
	
	private ContentValues GPhotoToContentValues(GPhoto photo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(GPhoto.PHOTONAME,photo.photoName);
		contentValues.put(GPhoto.ICONPHOTOURL,photo.iconPhotoURL);
		contentValues.put(GPhoto.ALBUMID,photo.albumID);
	return contentValues;
	}
	public void initWebDB() {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		ZipInputStream zipInputStream = null;
		try {
			File dir = new File(dbfileDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Opening and closing once creates the database file if it is absent, before it is
			// overwritten.
			SQLiteDatabase mdb = SQLiteDatabase.openOrCreateDatabase(dbfile,
					null);
			mdb.close();

			inputStream = mContext.getResources().openRawResource(
					R.raw.wallpaper);

			// Truncates the database file, replacing everything in it, favorites included.
			fos = new FileOutputStream(dbfile);

			zipInputStream = new ZipInputStream(inputStream);

			// Only the first zip entry is copied; later entries are ignored.
			zipInputStream.getNextEntry();

			byte[] buffer = new byte[4096];
			int count;
			/*
			 * read the zip entry content and store it to the database file.
			 */
			while ((count = zipInputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
		} catch (Exception e) {
		} finally {
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
