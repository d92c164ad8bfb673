/*
 * Inflates an about layout and passes this activity to the layout's TitleView through
 * setLeftToBack; the activity holds no other state or logic.
 */
package com.syteza.courier.login;

import android.app.Activity;
import android.os.Bundle;

import com.mitetor.topnews.R;
import com.calvedor.view.TitleView;

public class AboutZsd extends Activity {
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_zuishidai);
        // This lookup must come after setContentView, or findViewById returns null, and the cast
        // needs the view with this id to be a TitleView.
        mTitleView = (TitleView) findViewById(R.id.tiv_about_zsd);
        mTitleView.setLeftToBack(this);
    }
}
