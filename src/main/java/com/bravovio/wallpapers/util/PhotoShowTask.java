/*
 * Loads one image off the UI thread and shows it in an ImageView, posting message 100001 on the
 * handler at start and 100002 when done.
 */
package com.bravovio.wallpapers.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

public class PhotoShowTask extends AsyncTask<ImageView, Void, Bitmap>{

	private ImageView view;   
	  private String url;
	  Handler mHandler;
	   
	  public PhotoShowTask(String url,Handler mHandler) {   
	    this.url = url;
	    this.mHandler=mHandler;
	  }   
	   
	  @Override  
	  protected Bitmap doInBackground(ImageView... params) {
		  mHandler.sendEmptyMessage(100001);
	    // execute must be given the ImageView first; it is kept for onPostExecute.
	    view = params[0];   
	    return GPicasaUtils.returnBitMap(url);   
	  }   

	  @Override  
	  protected void onPostExecute(Bitmap bitmap) {   
		  mHandler.sendEmptyMessage(100002);
	    if (bitmap != null) {  
	      view.setImageBitmap(bitmap);   
	    }   
	  }

}
