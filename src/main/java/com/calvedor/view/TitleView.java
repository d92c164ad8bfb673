/*
 * Title bar that inflates title_bar into itself and takes its title from the android:text given in
 * XML. Its back control does nothing from this class until setLeftToBack gives it an activity to
 * finish.
 */
package com.calvedor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitetor.topnews.R;

/**
 * 标题栏:左侧返回,标题取自布局中的 android:text
 */
public class TitleView extends FrameLayout {

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
		// Only android.R.attr.text is requested, so index 0 is that attribute. recycle has to come
		// after the read, because the array must not be used afterwards.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		((TextView) findViewById(R.id.title)).setText(a.getText(0));
		a.recycle();
	}

	public void setLeftToBack(final Activity activity) {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
