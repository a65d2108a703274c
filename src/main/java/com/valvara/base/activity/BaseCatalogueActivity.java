/*
 * Base for catalogue screens that show one named image at a time: the subclass supplies the names,
 * and showNextImage steps through them in a loop. imageView and textView must be set by the time
 * onCreation displays the first image.
 */
package com.valvara.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.layout.CatalogueLayout;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;

public abstract class BaseCatalogueActivity extends BaseActivity {
	public ImageView imageView;
	public TextView textView;
	public TextView tapTextView;

	private ArrayList<String> imageNames;
	private int currentImageIndex;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		setLayout(new CatalogueLayout());

		imageNames = getImageNames();
		currentImageIndex = 0;

		displayImage(currentImageIndex);
	}

	private void displayImage(int index) {
		// Out-of-range indexes, including any index into an empty list, change nothing.
		if (index >= 0 && index < imageNames.size()) {
			String imageName = imageNames.get(index);

			try {
				// A null bitmap would fail at getWidth; a ValvaraException is passed to handleMe
				// and the previous image stays.
				Bitmap bitmap = UIUtils.getDataGraphics(this, imageName,
						ApplicationDetails.getCarousalItemsDirPath());
				imageView.setImageBitmap(bitmap);
				// The caption shows the raw image name.
				textView.setText(imageName);

				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();

				// Show the image centered at its natural size
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			} catch (ValvaraException e) {
				e.handleMe(this);
			}
		}
	}

	public void showNextImage() {
		// Wraps to the start: with three names, index 2 advances to 3 and resets to 0; with no
		// names it resets to 0 and displayImage does nothing.
		currentImageIndex++;
		if (currentImageIndex >= imageNames.size()) {
			currentImageIndex = 0; // Wrap around to the first image
		}

		displayImage(currentImageIndex);
	}

	/**
	 * Called once in onCreation; the list order is the display order.
	 */
	protected abstract ArrayList<String> getImageNames();

}
