package com.valvara.base.activity;

import android.os.Bundle;

import com.valvara.base.layout.TipsAndTricksDescriptionLayout;

/**
 * Shows one tips and tricks mistake. The layout reads the sub-title and the description from the
 * base bundle.
 */
public class TipsAndTricksDescriptionActivity extends BaseActivity {

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		// Nothing else is set here; all content comes through the layout.
		setLayout(new TipsAndTricksDescriptionLayout());
	}

}
