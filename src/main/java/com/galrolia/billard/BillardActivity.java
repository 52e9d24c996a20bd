/*
 * Starts the game listener inside the libGDX Android backend once the activity is created.
 */
package com.galrolia.billard;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class BillardActivity extends AndroidApplication {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new BillardGame(), false);
	}
}
