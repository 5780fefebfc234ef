/*
 * Builds a RoundCornerTextView through the two-argument constructor with an empty attribute set,
 * fixes its size at 200 by 60 pixels and draws it onto a bitmap of that size. There is no
 * assertion: the test passes when construction, layout and drawing throw nothing.
 */
package com.evlato.sdk.overlay;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerTextViewTest {

    @Test
    public void viewInflatedFromALayoutDraws() {
        Application app = RuntimeEnvironment.getApplication();
        // A layout inflater builds views through the two-argument constructor.
        RoundCornerTextView view = new RoundCornerTextView(app, Robolectric.buildAttributeSet().build());
        view.setText("Sign in");
        // EXACTLY specs give a measured size of 200 by 60 whatever the text, matching the layout
        // bounds and the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);

        view.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
    }
}
