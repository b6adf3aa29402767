package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.renlavik.cloudattendance.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from a web address or a local path; web images are downloaded on a
 * thread of their own.
 */
public class GifView extends View {

	Handler handler = new GifHandler(this, Looper.getMainLooper());
	private Movie movie;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The view's tag becomes the address, so a download finishing for an older address is dropped.
	 */
	public void setResource(String path) {
		setTag(path);
		if (path.startsWith("http://") || path.startsWith("https://")) {
			new Thread(new GifDownloadTask(this, path)).start();
		} else {
			try {
				FileInputStream in = new FileInputStream(path);
				try {
					setResource(readStreamToBytes(in));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				Logger.logError("gif读取失败：" + path);
			}
		}
	}

	public void setResource(byte[] gifBytes) {
		movie = Movie.decodeByteArray(gifBytes, 0, gifBytes.length);
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	public static byte[] readStreamToBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// Centred and scaled down to fit the view.
		float scale = Math.min(1f, Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height()));
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			invalidate();
		}
	}
}
