/*
 * Photo record plus the column names the database adapter stores its fields under.
 */
package com.bravovio.wallpapers.util;

//相片
public class GPhoto {
	public static String _ID="_id";
	public static String PHOTONAME="photoName";
	public static String ALBUMID="albumID";
	public static String ICONPHOTOURL="url";
	public String photoName;
	public String iconPhotoURL;
	public String albumID;
}
