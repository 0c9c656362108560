/*
 * Shows a video's default thumbnail in an ImageView. startLoadImage stores the video and view in
 * fields and posts START_LOAD_IMAGE, and handleMessage then starts a worker thread that downloads
 * and decodes the image into the bitmap field. The worker posts LOAD_IMAGE_COMPLETE, so the bitmap
 * is set on the view back on the handler's thread.
 */
package com.evlenix.videoplayer.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class VideoLoadImageHandler extends Handler{
	public static final int START_LOAD_IMAGE = 0;
	public static final int LOAD_IMAGE_COMPLETE = 1; 
	
	private Video video;
	private Bitmap bitmap;
	private ImageView imageView;
	public void handleMessage(Message msg) {
		if(msg.what == START_LOAD_IMAGE) {
			loadImage();
		}
		else if(msg.what == LOAD_IMAGE_COMPLETE) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	private void loadImage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream stream = new URL(video.getSnippet().getThumbnails().getDefault().getUrl()).openStream();
					bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					// Sent only after a successful read; on any exception the view keeps its
					// current image.
					sendEmptyMessage(LOAD_IMAGE_COMPLETE);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		 
	}
	
	public void startLoadImage(Video video, ImageView imageView) {
		this.video = video;
		this.imageView = imageView;
		sendEmptyMessage(START_LOAD_IMAGE);
	}
}
