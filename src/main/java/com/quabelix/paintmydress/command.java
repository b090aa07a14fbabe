/*
 * Java actions for saving an image and opening the share page, all working through the static
 * activity paintmydress.mPaintMyDress. saveToGallry loads a bitmap from a file path or, failing
 * that, from the assets, inserts it into the media store and requests a media scan. The share
 * methods open SharePage for a fixed platform name.
 */
package com.quabelix.paintmydress;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.sharesdk.onekeyshare.SharePage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class command {
	public command() {
}

	public String getDateTime()
	{
		Date date = new Date();
		// The result is Bild followed by a two-digit year, month, day, hour, minute and second,
		// joined by dashes and ending in .jpg; the pattern's leading dash separates the time from
		// Bild.
		DateFormat df= new SimpleDateFormat("-yy-MM-dd-HH-mm-ss");
		
		String newPicFile = "Bild" + df.format(date) +".jpg";
		return(newPicFile);
	}
	public void saveToGallry(String pUrl)
	{
		System.out.println("saveToGallry");
		Bitmap b = null;
	  	File f = new File(pUrl);
	  	// A path that exists on disk is decoded directly; anything else is treated as an asset
	  	// path, and an asset that cannot be opened ends the method without saving.
	  	if(f.exists()){ 
	  		b = BitmapFactory.decodeFile(pUrl);

	  	}else{
	  		
	  		AssetManager asset = paintmydress.mPaintMyDress.getAssets();
	  		InputStream in = null;
	  		try {
	  			in = asset.open(pUrl);
	  			b = BitmapFactory.decodeStream(in);
	  			in.close();
	  		} catch (IOException e) {
	  			e.printStackTrace();
	  			return;
	  		}   
	  	}
		MediaStore.Images.Media.insertImage(paintmydress.mPaintMyDress.getContentResolver(), b, "myPhoto", "");
		// The scan broadcast targets the external storage root, not the inserted image.
		paintmydress.mPaintMyDress.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
	}

	public void sharedFB(String pUrl)
	{
		System.out.println("sharedFB");
		showShare("Facebook",pUrl);
	}
	
	public void sharedWeiBo(String pUrl)
	{
		System.out.println("sharedFB");
		showShare("SinaWeibo",pUrl);
	}

	/**
	 * The share page reads each extra by key, and platform is one of the names passed in by the
	 * public share methods.
	 */
	private void showShare(String platform,String imagePath) 
	{
		System.out.println("showShare");
		// 集成系统提供的分享界面
		Intent intent = new Intent(paintmydress.mPaintMyDress, SharePage.class);
		// 分享时Notification的标题
		intent.putExtra("notif_title",  paintmydress.mPaintMyDress.getString(R.string.app_name));
		// 分享内容
		intent.putExtra("text", paintmydress.mPaintMyDress.getString(R.string.share_text));
		// 分享的图片文件
		intent.putExtra("imagePath",imagePath);
		// 分享平台
		intent.putExtra("platform", platform);
		// 通过OneKeyShareCallback来捕获快捷分享的处理结果
		intent.putExtra("callback", OneKeyShareCallback.class.getName());
		paintmydress.mPaintMyDress.startActivity(intent);
	}

}
