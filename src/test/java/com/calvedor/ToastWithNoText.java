package com.calvedor;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The app makes its toasts with no text and shows its own view, as Android allows; Robolectric's
 * toast shadow needs a text, so it gets an empty one here.
 */
@Implements(Toast.class)
public class ToastWithNoText extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		return ShadowToast.makeText(context, text == null ? "" : text, duration);
	}
}
