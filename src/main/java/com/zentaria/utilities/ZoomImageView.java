package com.zentaria.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows one picture (the dorm plan) fitted into the view. Two fingers zoom it between the fitted
 * size and four times that, one finger drags it.
 */
public class ZoomImageView extends View {

	private static final float MAX_ZOOM = 4f;

	private Bitmap image;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float fitScale = 1f;
	private float scale = 1f;
	private float lastX, lastY;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * factor));
				factor = target / scale;
				scale = target;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInside();
				invalidate();
				return true;
			}
		});
	}

	/** Shows the bitmap fitted and centred; null clears the view. */
	public void setImage(Bitmap bitmap) {
		image = bitmap;
		fitImage();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		matrix.reset();
		if (image == null || getWidth() == 0 || getHeight() == 0)
			return;
		fitScale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
		scale = fitScale;
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2f, (getHeight() - image.getHeight() * scale) / 2f);
	}

	// Keeps the picture centred along a side that is smaller than the view, and its edges
	// outside the view along a side that is larger.
	private void keepInside() {
		float[] v = new float[9];
		matrix.getValues(v);
		float w = image.getWidth() * scale, h = image.getHeight() * scale;
		float x = v[Matrix.MTRANS_X], y = v[Matrix.MTRANS_Y];
		float nx = w <= getWidth() ? (getWidth() - w) / 2f : Math.min(0, Math.max(getWidth() - w, x));
		float ny = h <= getHeight() ? (getHeight() - h) / 2f : Math.min(0, Math.max(getHeight() - h, y));
		matrix.postTranslate(nx - x, ny - y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (image == null)
			return super.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepInside();
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen continues the drag from where it is.
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null)
			canvas.drawBitmap(image, matrix, null);
	}
}
