/*
 * Activity showing the word layout, filled through the inherited createItemsWord with the
 * R.xml.words_word items.
 */
package it.android.mg.erilite;

import android.os.Bundle;

public class Word extends General {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.word);

		createItemsWord(R.xml.words_word);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
