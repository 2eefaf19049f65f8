/*
 * setup takes MainActivity through create, start and resume, so onCreate side effects have run and
 * the window is laid out. print then walks the decor view tree depth-first, and the laid-out
 * window is drawn into an ARGB bitmap and saved as PNG.
 */
package com.example.SanYaLvYouJingDianDaQuan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone's launcher would, under Robolectric (the README's start command; not
 * a test): prints the texts on MainActivity's screen and draws it into target/MainActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		print(root);
		// Width and height come from the layout pass done during setup; createBitmap throws if
		// either is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/MainActivity.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/MainActivity.png");
	}

	private static void print(View view) {
		// isShown skips text views that are hidden themselves or through an ancestor. Buttons and
		// edit fields are TextViews too, so their text prints. Other views that are not groups
		// print nothing.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
