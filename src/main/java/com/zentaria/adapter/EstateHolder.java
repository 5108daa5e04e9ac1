package com.zentaria.adapter;

import android.widget.TextView;

/**
 * Caches one estate row's views and the two values that onClick sends on.
 */
final class EstateHolder {
	TextView nameView;
	TextView estateView;
	TextView positionView;
	String estateId;
	String estateName;
	final EstateAdapter adapter;


	EstateHolder(EstateAdapter adapter){
		this.adapter = adapter;
	}
}
