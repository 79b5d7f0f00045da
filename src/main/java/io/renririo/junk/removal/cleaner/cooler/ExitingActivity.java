/*
 * An activity with no behaviour of its own beyond the default onCreate.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class ExitingActivity extends AppCompatActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
