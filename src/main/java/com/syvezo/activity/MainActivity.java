/*
 * Home screen: onCreate starts the update check, feedback sync, push service and social-share
 * setup, then shows the current city, an advert pager, a staggered grid of service entries, and a
 * sliding menu on both sides. The fragments and listeners call its public methods to open pages,
 * share, switch cities or rebuild the grid. onActivityResult handles the user-page and taxi-login
 * results, then passes every result on to the social SSO handler. Back presses close an open menu
 * first, and a second press within 3 s exits.
 */
package com.syvezo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.syvezo.advert.AdvertPagerAdapter;
import com.syvezo.advert.AdvertViewPager;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.activity.AboutUsActivity;
import com.syvezo.common.upgrade.UpgradeManager;
import com.syvezo.common.utils.AppConfig;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.activity.LoginActivity;
import com.syvezo.user.activity.UserActivity;
import com.syvezo.user.utils.UserUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import insigma.waybook.R;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

	public static final String UMENG_APP_KEY = "android_waybook";

	/**
	 * The request code for openUserPage; on RESULT_OK, onActivityResult swaps this screen for
	 * LoginActivity.
	 */
	private static final int REQUEST_USER_LOGIN = 0;

	/**
	 * Package-visible so that other classes in this package can start activities with this request
	 * code.
	 */
	static final int REQUEST_TAXI_LOGIN = 1;

	private static final String NEWS_TYPE = "news";
	private static final String GAME_TYPE = "game";

	private AdvertViewPager advertPager;

	private TextView cityText;

	private SlidingMenu slidingMenu;

	ProgressDialog progressDialog;

	AppConfig appConfig;

	private UserUtils userUtils;

	private StaggeredGridView gridView;

	private UMSocialService socialService;

	/**
	 * Replaced wholesale by each loadEntries call; the grid adapter receives the list that existed
	 * when it was made.
	 */
	public ArrayList<ServiceEntry> entries;

	/**
	 * Starts at 0, so the first back press always falls into the toast branch.
	 */
	private long lastBackPressTime;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		UpgradeManager.getInstance(this).checkUpdate();
		
		FeedbackAgent fbAgent = new FeedbackAgent(this);
		fbAgent.sync();

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.onAppStart();

		// Must be set here, before share or onActivityResult use it.
		socialService = UMServiceFactory.getUMSocialService(UMENG_APP_KEY,
				RequestType.SOCIAL);

		SocializeConfig config = socialService.getConfig();
		config.setSinaSsoHandler(new SinaSsoHandler());
		socialService.setAppWebSite(SHARE_MEDIA.RENREN, "http://www.cityguide.example");
		socialService.setAppWebSite(SHARE_MEDIA.QZONE, "http://www.cityguide.example");
		config.supportWXPlatform(this, "YOUR_WECHAT_APP_ID",
				"http://www.cityguide.example")
				.setWXTitle("微步Waybook很不错");
		config.supportWXCirclePlatform(this, "YOUR_WECHAT_APP_ID",
				"http://www.cityguide.example").setCircleTitle("微步Waybook很不错");

		userUtils = UserUtils.getInstance();

		appConfig = AppConfig.getInstance();
		cityText = (TextView) findViewById(R.id.main_page_city);
		cityText.setText(appConfig.getCurrentCity());
		// A single image, so the adapter is told a count of 1.
		int[] imageResources = { R.drawable.home_picture2 };
		AdvertPagerAdapter advertPagerAdapter = new AdvertPagerAdapter(
				this, "level-20", imageResources.length, imageResources);
		advertPager = (AdvertViewPager) findViewById(R.id.main_page_advert_pager);
		advertPager.setAdapter(advertPagerAdapter);

		// Must run before the adapter is built, because entries is null until then.
		loadEntries();
		gridView = (StaggeredGridView) findViewById(R.id.main_page_grid);
		gridView.setAdapter(new CityGridAdapter(this,
				R.id.label, entries));
		// itemClickListener is already set here, because field initializers run before onCreate
		// even though the field is declared last.
		gridView.setOnItemClickListener(itemClickListener);

		slidingMenu = new SlidingMenu(this);
		// LEFT_RIGHT enables both menus: home_menu on the left, opened by openMenu, and
		// home_menu_right as the secondary menu, opened by switchCity.
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.home_menu);
		slidingMenu.setSecondaryMenu(R.layout.home_menu_right);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
	}

	/**
	 * Builds the same eight entries in a fixed order on every call, with no dependence on the
	 * current city.
	 */
	public void loadEntries() {
		entries = new ArrayList<ServiceEntry>();
		entries.add(new ServiceEntry("bus",
				R.string.bus, R.drawable.home_bus, R.color.home_bus_bg, 1));
		entries.add(
				new ServiceEntry("bike", R.string.bicycle,
						R.drawable.home_bicycle, R.color.home_bike_bg, 2));
		entries.add(new ServiceEntry("flight", R.string.plane,
				R.drawable.home_airplane, R.color.home_fight_bg, 2));
		entries.add(new ServiceEntry("train", R.string.train,
				R.drawable.home_train, R.color.home_train_bg, 2));
		entries.add(new ServiceEntry("kuaidi",
				R.string.kuaidi, R.drawable.home_express, R.color.home_kuaidi_bg, 1));
		entries.add(new ServiceEntry("barcode",
				R.string.barcode, R.drawable.home_barcode, R.color.home_barcode_bg, 2));
		entries.add(new ServiceEntry("taxi",
				R.string.taxi, R.drawable.home_taxi, R.color.home_taxi_bg, 1));
		entries.add(new ServiceEntry("coach",
				R.string.coach, R.drawable.home_coach, R.color.home_coach_bg, 1));
	}

	public void switchCity(View v) {
		slidingMenu.showSecondaryMenu(true);
	}

	public void openMenu(View v) {
		slidingMenu.showMenu(true);
	}

	public void setCityText(String cityName) {
		this.cityText.setText(cityName);
	}

	@SuppressLint("NewApi")
	public void refreshEntries(String prevCity, String currentCity) {
		// Both city arguments are ignored; the grid gets a fresh adapter over a newly built list.
		loadEntries();
		gridView.setAdapter(new CityGridAdapter(this,
				R.id.label, entries));
	}

	@Override
	protected void onResume() {
		// Analytics calls are paired: one when the screen resumes, one when it pauses.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()){
			slidingMenu.showContent();
		} else if((System.currentTimeMillis()-lastBackPressTime)>3000){
			ToastUtils.showToast(R.string.app_exit);
			lastBackPressTime = System.currentTimeMillis();
		} else{
			// The application's onTerminate is called directly before the activity finishes
			// through the superclass.
			WaybookApp.getInstance().onTerminate();
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_USER_LOGIN:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, LoginActivity.class));
				this.finish();
			}
			break;
		case REQUEST_TAXI_LOGIN:
			if (resultCode == RESULT_OK) {
				// data is read only on RESULT_OK, so the result must carry a phone extra then.
				String phone = data.getStringExtra("phone");
				authTaxiUser(phone);
			}
			break;
		default:
			break;
		}

		// Runs after the switch for every request code, so a code that belongs to a social SSO
		// handler also reaches it; a code with no handler does nothing.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void openUserPage() {
		startActivityForResult(new Intent(this, UserActivity.class), REQUEST_USER_LOGIN);
	}

	public void toAboutPage() {
		startActivity(new Intent(this, AboutUsActivity.class));
	}

	public void toFeedbackPage() {
		FeedbackAgent fbAgent = new FeedbackAgent(this);   
		fbAgent.startFeedbackActivity();
	}

	public void share(){
		//		设置友盟社会化分享显示内容
		socialService.setShareContent(getString(R.string.app_share_content));
		//		设置友盟社会化分享显示图片
		socialService.setShareMedia(new UMImage(this,
				R.drawable.ic_launcher));
		//		打开分享面板
		socialService.openShare(this, false);
	}

	public void openGame() {
		startActivity(new Intent(this, GameActivity.class));
	}

	private void authTaxiUser(String phone) {
		// The dialog cannot be cancelled; it is kept in a package-visible field so it outlives
		// this method, while TaxiLoginCallback gets the result of binding the phone.
		progressDialog = ProgressDialog
				.show(this, null,
						getString(R.string.progress_authing_taxi_user),
						false, false);
		userUtils.bindCellphone(phone, new TaxiLoginCallback(this));
	}

	final void showNotSupported() {
		// Package-visible and final, for classes in this package to report a service the app does
		// not provide.
		ToastUtils.showToast(R.string.not_supported);
	}

	/**
	 * Created once per activity and shared by every grid adapter that onCreate and refreshEntries
	 * attach.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

}
