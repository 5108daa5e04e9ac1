/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a Parcel and allocates arrays
 * of that type.
 */
package com.zentaria.utilities;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel in) {
		return new LockPatternView.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(final int size) { // 數組
		return new LockPatternView.SavedState[size];
	}
}
