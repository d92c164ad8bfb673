/*
 * Shows one NewsFragment under a title bar whose back control finishes the screen, asking for
 * tradestate 2 instead of the main screen's 0 or 1.
 */
package com.calvedor;

import android.os.Bundle;

import com.mitetor.topnews.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.fragment.NewsFragment;
import com.calvedor.view.TitleView;

/**
 * 问题件:异常的发货单
 */
public class ProblemActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem);
		((TitleView) findViewById(R.id.problem_title)).setLeftToBack(this);
		// On recreation the FragmentManager restores the fragment itself, so adding it again would
		// stack a second copy.
		if (savedInstanceState == null) {
			NewsFragment fragment = new NewsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("text", "问题件");
			bundle.putInt("tradestate", 2);
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.problem_content, fragment).commit();
		}
	}
}
