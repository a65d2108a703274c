/*
 * Builds a tap-through catalogue screen in a FrameLayout: an image with a bold caption centred
 * over the navigation bar, plus a 'Tap to go to next' hint pinned to the bottom. The image,
 * caption and hint views are created here but stored in fields of BaseCatalogueActivity. That
 * activity fills them in and advances the image when the frame is tapped. setup installs the
 * content view after the base setup, then chooses the title and enables the home button.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.BaseCatalogueActivity;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

public class CatalogueLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        this.activity.setContentView(contentView);
        if (ApplicationDetails.hasSingleTopic() || ((BaseCatalogueActivity) this.activity).getBaseBundle().getReviseMainTitle() != null) {
            // With a single topic, or a revise title (whose bundle has no topic), the sub title is
            // preferred, and the main title is used only when the sub title is null.
            if (((BaseCatalogueActivity) this.activity).getBaseBundle().getReviseSubTitle() != null)
                setTitle(((BaseCatalogueActivity) this.activity).getBaseBundle().getReviseSubTitle());
            else
                setTitle(((BaseCatalogueActivity) this.activity).getBaseBundle().getReviseMainTitle());
        } else {
            // Otherwise the bundle's topic decides the title: its display title replaces the plain
            // title unless the display title is null or empty.
            setTitle(((BaseCatalogueActivity) this.activity).getBaseBundle().getTopic().getTitle());
            Topic topic = ((BaseCatalogueActivity) this.activity).getBaseBundle().getTopic();
            if (topic.getDisplayTitle() == null || topic.getDisplayTitle().isEmpty()) {
                setTitle(topic.getTitle());
            } else {
                setTitle(topic.getDisplayTitle());
            }

        }
        setUpHomeButton();
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(this.activity);

        // A FrameLayout stacks its children, so the navigation bar, the centred content and the
        // bottom hint share the same area. They are drawn in the order they are added.
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(navigationBar);

        LinearLayout ll = new LinearLayout(this.activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Wrap-content in both directions plus CENTER gravity keeps the image-and-caption block in
        // the middle of the frame, whatever its size.
        FrameLayout.LayoutParams lpLL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpLL.gravity = Gravity.CENTER;
        ll.setLayoutParams(lpLL);

        ((BaseCatalogueActivity) this.activity).imageView = new ImageView(this.activity);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins go through dpToPx so the spacing keeps the same physical size across screen
        // densities. The 5-unit side padding set below is in raw pixels.
        imageViewLayoutParams.topMargin = UIUtils.dpToPx(this.activity, 20);
        ((BaseCatalogueActivity) this.activity).imageView.setLayoutParams(imageViewLayoutParams);
        ((BaseCatalogueActivity) this.activity).imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((BaseCatalogueActivity) this.activity).imageView.setPadding(5, 0, 5, 0);

        ((BaseCatalogueActivity) this.activity).textView = new TextView(this.activity);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.topMargin = UIUtils.dpToPx(this.activity, 15);
        ((BaseCatalogueActivity) this.activity).textView.setGravity(Gravity.CENTER_HORIZONTAL);
        ((BaseCatalogueActivity) this.activity).textView.setTextColor(Color.BLACK);
        ((BaseCatalogueActivity) this.activity).textView.setLayoutParams(textViewLayoutParams);
        ((BaseCatalogueActivity) this.activity).textView.setTypeface(null, Typeface.BOLD);
        ((BaseCatalogueActivity) this.activity).textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // hint telling the user to tap for the next image
        ((BaseCatalogueActivity) this.activity).tapTextView = new TextView(this.activity);
        // BOTTOM | CENTER_HORIZONTAL with a 20 dp bottom margin places the hint just above the
        // frame's lower edge, drawn over anything else that reaches there.
        FrameLayout.LayoutParams tapTextViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tapTextViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tapTextViewLayoutParams.bottomMargin = UIUtils.dpToPx(this.activity, 20);
        ((BaseCatalogueActivity) this.activity).tapTextView.setLayoutParams(tapTextViewLayoutParams);
        ((BaseCatalogueActivity) this.activity).tapTextView.setGravity(Gravity.CENTER);
        ((BaseCatalogueActivity) this.activity).tapTextView.setTextColor(Color.BLACK);
        ((BaseCatalogueActivity) this.activity).tapTextView.setTypeface(null, Typeface.BOLD);
        ((BaseCatalogueActivity) this.activity).tapTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ((BaseCatalogueActivity) this.activity).tapTextView.setText("Tap to go to next");

        // The image is added before the caption, so the caption sits below it in the vertical
        // column.
        ll.addView(((BaseCatalogueActivity) this.activity).imageView);
        ll.addView(((BaseCatalogueActivity) this.activity).textView);

        frameLayout.addView(ll);
        frameLayout.addView(((BaseCatalogueActivity) this.activity).tapTextView);
        contentView.addView(frameLayout);
        // The whole frame is the tap target. Each tap asks the activity for the next image and
        // hides the hint with GONE. Nothing here makes the hint visible again, so it shows only
        // until the first tap.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseCatalogueActivity) CatalogueLayout.this.activity).showNextImage();
                ((BaseCatalogueActivity) CatalogueLayout.this.activity).tapTextView.setVisibility(View.GONE);
            }
        });
    }
}
