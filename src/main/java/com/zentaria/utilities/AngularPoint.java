/*
 * Computes the point at a given angle in degrees on a circle around (x0, y0) and keeps it in x and
 * y for the getters. Each range is reduced to an acute reference angle, and the signs are applied
 * per quadrant. The values at 90, 180 and 270 are exact.
 */
package com.zentaria.utilities;

/**
 * 根據角度和圓中心的位置，計算對應的象限點的座標。
 *
 */

public final class AngularPoint {
	private float x = 0.0F;
	private float y = 0.0F;

	/**
	 * 根據參數，計算座標
	 *
	 * @param x0 圓心x座標
	 * @param y0 圓心y座標
	 * @param radius 半徑
	 * @param degree 角度
	 */
	public final void computePosition(float x0, float y0, float radius,
			float degree) {
		float r = (float) (degree * Math.PI / 180.0D);

		// Negative angles also take this branch, and cos and sin of the raw angle still give the
		// correct point.
		if (degree < 90.0F) {
			this.x = ((float) Math.cos(r) * radius + x0);
			this.y = ((float) Math.sin(r) * radius + y0);
		} else if (degree == 90.0F) {
			this.x = x0;
			this.y = (radius + y0);
		} else if ((degree > 90.0F) && (degree < 180.0F)) {
			// Example: 120 degrees around (0, 0) with radius 10 gives a reference angle of 60, so
			// x = -10·cos 60° = -5 and y = 10·sin 60° ≈ 8.66.
			float r2 = (float) ((180.0F - degree) * Math.PI / 180.0D);
			this.x = (x0 - (float) Math.cos(r2) * radius);
			this.y = ((float) Math.sin(r2) * radius + y0);
		} else if (degree == 180.0F) {
			this.x = (x0 - radius);
			this.y = y0;
		} else if ((degree > 180.0F) && (degree < 270.0F)) {
			float r3 = (float) ((degree - 180.0F) * Math.PI / 180.0D);
			this.x = (x0 - (float) Math.cos(r3) * radius);
			this.y = (y0 - (float) Math.sin(r3) * radius);
		} else if (degree == 270.0F) {
			this.x = x0;
			this.y = (y0 - radius);
		} else {
			// Angles of 270 or more land here, and so does anything above 360; 450 gives r4 =
			// -90°, so y = y0 + radius, the same point as 90.
			float r4 = (float) ((360.0F - degree) * Math.PI / 180.0D);
			this.x = ((float) Math.cos(r4) * radius + x0);
			this.y = (y0 - (float) Math.sin(r4) * radius);
		}
	}

	/**
	 * 獲取象限點x軸座標
	 */
	public final float getX() {
		return this.x;
	}

	/**
	 * 獲取象限點y軸座標
	 */
	public final float getY() {
		return this.y;
	}
}
