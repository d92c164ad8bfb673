/*
 * Main screen with a two-page ViewPager of NewsFragment lists, one page per entry of TEXTS, and a
 * SlidingMenu built by DrawerView. The header buttons open the left menu or the right store list,
 * or start the scan and phone-query screens. onCreate replaces Base.LocalUser before the pager
 * creates its pages, so every request made from this screen reads the stored values.
 * onActivityResult refreshes the drawer's name after a result with code KCode.DATA_NAME.
 */
package com.calvedor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mitetor.topnews.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.bean.mClientLocalData;
import com.calvedor.fragment.NewsFragment;
import com.calvedor.view.DrawerView;
import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;

import scan.ScanViewMainActivity;

/**
 * 主页面:未签收和已签收两页配送单,左侧菜单和右侧门店列表
 */
public class MyMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * A title's index is also the tradestate its page asks for: the first page asks for 0 and the
	 * second for 1.
	 */
	private static final String[] TEXTS = { "未签收", "已签收" };
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// every request sends the stored seller and tenant ids
		Base.LocalUser = new mClientLocalData(this);
		setContentView(R.layout.activity_main);
		// Kept so that onClick can open either side of the menu. DrawerView also exposes the
		// static tv_name, which onActivityResult updates.
		slidingMenu = new DrawerView(this).initSlidingMenu();
		findViewById(R.id.main_menu).setOnClickListener(this);
		findViewById(R.id.main_store).setOnClickListener(this);
		findViewById(R.id.main_scan).setOnClickListener(this);
		findViewById(R.id.main_query).setOnClickListener(this);

		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when no fragment exists yet under the
				// tag android:switcher:<pager id>:<position>. A restored page keeps the arguments
				// it was first given.
				NewsFragment fragment = new NewsFragment();
				Bundle bundle = new Bundle();
				bundle.putString("text", TEXTS[position]);
				bundle.putInt("tradestate", position);
				fragment.setArguments(bundle);
				return fragment;
			}

			@Override
			public int getCount() {
				return TEXTS.length;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_menu:
			slidingMenu.showMenu();
			break;
		case R.id.main_store:
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.main_scan:
			startActivity(new Intent(this, ScanViewMainActivity.class));
			break;
		case R.id.main_query:
			startActivity(new Intent(this, QueryByPhoneActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves the drawer unchanged. The name is read from the stored
		// SellerName, so it must be saved before this result arrives.
		if (resultCode == KCode.DATA_NAME) {
			DrawerView.tv_name.setText(SharedPrefsUtil.getValue(this, KCode.SellerName, ""));
		}
	}
}
