/*
 * Supplies the catalogue carousel's image names from DataHandler, keyed by the base bundle's
 * revise main and sub titles.
 */
package com.valvara.base.activity;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;

import java.util.ArrayList;

/**
 * Catalogue screen showing the carousel items.
 * 
 */
public class CatalogueActivity extends BaseCatalogueActivity {

	private int selectedImageIndex = 0;

	private boolean isImageVisible = true;

	@Override
	protected ArrayList<String> getImageNames() {
		try {
			return DataHandler.getCarouselItems(this, getBaseBundle().getReviseMainTitle(),
					getBaseBundle().getReviseSubTitle());
		} catch (ValvaraException e) {
			// On failure the exception handles itself and an empty list is returned, so the
			// carousel gets no exception.
			e.handleMe(this);
		}
		return new ArrayList<String>();
	}
}
