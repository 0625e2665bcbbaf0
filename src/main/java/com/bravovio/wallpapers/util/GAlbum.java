/*
 * Serializable value holding one album's id, display name and count text.
 */
package com.bravovio.wallpapers.util;

import java.io.Serializable;

//相册
public class GAlbum implements Serializable{

	private static final long serialVersionUID = 1L;
	public String uID;
	public String albumName;
	public String count;

}
