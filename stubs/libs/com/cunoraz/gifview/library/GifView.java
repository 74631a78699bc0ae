/*
 * Stand-in for the cunoraz GifView library (com.cunoraz.gifview.library, not served): a view that plays the GIF
 * named by the layout attribute app:gif (or setGifResource), frame by frame. android.graphics.Movie has no
 * decoder on the host, so the frames come from Glide's GIF decoder (Glide is on the class path).
 * It plays from the start; the screens stop it with pause() once their data came and ask isPlaying().
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.com.moqiankejijiankangdang.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private static final GifDecoder.BitmapProvider BITMAPS = new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }
    };

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };
    private final Rect target = new Rect();
    private GifDecoder decoder;
    private Bitmap frame;
    private boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        int gif = a.getResourceId(R.styleable.GifView_gif, 0);
        a.recycle();
        if (gif != 0) {
            setGifResource(gif);
        }
    }

    public void setGifResource(int id) {
        InputStream in = getResources().openRawResource(id);
        decoder = new GifDecoder(BITMAPS);
        try {
            decoder.read(in, in.available());
            in.close();
        } catch (IOException e) {
            decoder = null;
        }
        frame = null;
        showNextFrame();
        requestLayout();
    }

    public void play() {
        if (paused) {
            paused = false;
            showNextFrame();
        }
    }

    public void pause() {
        paused = true;
        removeCallbacks(nextFrame);
    }

    public boolean isPlaying() {
        return !paused;
    }

    private void showNextFrame() {
        removeCallbacks(nextFrame);
        if (decoder == null || decoder.getFrameCount() == 0) {
            return;
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidate();
        if (!paused && decoder.getFrameCount() > 1) {
            postDelayed(nextFrame, Math.max(decoder.getNextDelay(), 20));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = decoder == null ? 0 : decoder.getWidth();
        int h = decoder == null ? 0 : decoder.getHeight();
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        // fit the frame into the view, centred, keeping its aspect
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
        int w = Math.round(frame.getWidth() * scale);
        int h = Math.round(frame.getHeight() * scale);
        int left = getPaddingLeft() + (width - w) / 2;
        int top = getPaddingTop() + (height - h) / 2;
        target.set(left, top, left + w, top + h);
        canvas.drawBitmap(frame, null, target, null);
    }
}
