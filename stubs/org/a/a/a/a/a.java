package org.a.a.a.a;

import android.util.Base64;

/**
 * Stand-in for the Base64 codec that DesTool calls under its ProGuard name; hands on to
 * android.util.Base64.
 */
public class a {

	/** Decodes Base64 text. */
	public byte[] a(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	/** Encodes bytes as Base64 text on one line. */
	public byte[] b(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
