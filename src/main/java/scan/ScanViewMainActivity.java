/*
 * An Android activity that shows a live camera preview, decodes barcodes and QR codes from its
 * frames with the ZBar scanner, and acts on the first symbol it finds. onResume opens the camera
 * and builds the preview with a dimmed framing overlay, and onPause tears both down. The shared
 * previewing flag gates frame decoding and the repeating autofocus loop. QR codes are classified
 * by Base.typeOfQRCode: trade codes are sent to the server to fetch a trade id and open an order
 * screen, while unrecognised QR codes and all barcodes are shown as a toast. The camera is
 * released after any result, so scanning restarts only on the next onResume.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.topnews.R;
import com.calvedor.Base;
import com.calvedor.OrderActivity;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONException;
import org.json.JSONObject;

public  class ScanViewMainActivity extends Activity {

	/**
	 * Non-null only between a successful createCamera and the next releaseCamera, which checks for
	 * null so that releasing twice does nothing.
	 */
	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	
	private RelativeLayout layout;
	private String s;
	ArrayList<String> list;
	ImageScanner scanner;
	/**
	 * Cleared on the first decoded frame so later frames are ignored. Also cleared on release,
	 * which stops the doAutoFocus loop.
	 */
	private boolean previewing = false;


	
	static {
		// Loaded once when the class is initialised, before onCreate constructs the ImageScanner.
		System.loadLibrary("iconv");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		setContentView(layout);
		layout.setBackgroundColor(Color.BLACK);
		
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			autoFocusHandler = new Handler();
			scanner = new ImageScanner();
			// Symbol.NONE applies the setting to all symbologies. A density of 3 scans every
			// third row and column, trading some accuracy for speed.
			scanner.setConfig(Symbol.NONE, Config.X_DENSITY, 3);
			scanner.setConfig(Symbol.NONE, Config.Y_DENSITY, 3);
		} catch (Exception E) {
			// Any exception during setup closes the activity instead of leaving it without a
			// scanner.
			finish();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The camera is freed on every pause, and onResume reopens it, so each resume builds
		// exactly one preview and overlay.
		releaseCamera();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		createCamera();
		Log.e("扫描", "onResume");
	}

	
	
	
	/** Opens the default camera, or returns null when it is missing or held by another app. */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			if (c == null)
				c = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}


	
	private void createCamera()
	{
		// Set before opening the camera so the first preview frames are decoded.
		previewing = true;
		mCamera = getCameraInstance();
		if (mCamera == null) {
			// no camera to scan with closes the activity, as a setup failure does
			finish();
			return;
		}
		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		layout.addView(mPreview);
		// The overlay is added after the preview, so the RelativeLayout draws it on top.
		createKuang();
		
	}
	
	private void releaseCamera()
	{
		if (mCamera != null) {
			previewing = false;
			// The frame callback is detached before stopPreview and release, so previewCb gets no
			// frames from a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			// Clears the preview and the overlay, so createCamera can rebuild both on the next
			// resume.
			layout.removeAllViews();
			Log.e("扫码", "releaseCamera");
		}
	}
	
	
	/**
	 * Reposted by autoFocusCB after each focus attempt. The previewing check ends the loop once
	 * the camera is released, so a pending post never touches a null mCamera.
	 */
	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	private void createKuang()
	{
		
		View topView = new View(this);
		topView.setBackgroundColor(Color.BLACK);
		// An alpha of 98 out of 255 leaves each band about 38% opaque.
		topView.getBackground().setAlpha(98);
		topView.setLayoutParams(new LayoutParams(Base.sizeOfContext(this).Width(), Base.dip2px(this, 70)));
		topView.setTranslationX(0);
		topView.setTranslationY(0);
		layout.addView(topView);
		
		int scanview_width = Base.dip2px(this, 300);
		// If the screen is 1080 px wide and the square is 900 px, each side band is (1080 - 900) /
		// 2 = 90 px.
		int left_width = (Base.sizeOfContext(this).Width() - scanview_width)/2; 
		
		View leftView = new View(this);
		leftView.setBackgroundColor(Color.BLACK);
		leftView.getBackground().setAlpha(98);
		leftView.setLayoutParams(new LayoutParams(left_width, scanview_width));
		leftView.setTranslationX(0);
		leftView.setTranslationY(Base.dip2px(this, 70));
		layout.addView(leftView);
		
		View rightView = new View(this);
		rightView.setBackgroundColor(Color.BLACK);
		rightView.getBackground().setAlpha(98);
		rightView.setLayoutParams(new LayoutParams(left_width, scanview_width));
		// The right band starts where the square ends, at 900 + 90 = 990 px in the same example.
		rightView.setTranslationX(scanview_width+left_width);
		rightView.setTranslationY(Base.dip2px(this, 70));
		layout.addView(rightView);
		
		View buttomView = new View(this);
		buttomView.setBackgroundColor(Color.BLACK);
		buttomView.getBackground().setAlpha(98);
		buttomView.setLayoutParams(new LayoutParams(Base.sizeOfContext(this).Width(), Base.sizeOfContext(this).Height() - scanview_width));
		buttomView.setTranslationX(0);
		buttomView.setTranslationY(Base.dip2px(this, 70)+scanview_width);
		layout.addView(buttomView);
		
		View line = new View(this);
		// The green guide line is the square's width minus 20 dp, inset 10 dp from each side and
		// placed at the square's vertical middle.
		line.setLayoutParams(new LayoutParams(Base.sizeOfContext(this).Width() - left_width*2 - Base.dip2px(this, 20), Base.dip2px(this, 1)));
		line.setBackgroundColor(Color.GREEN);
		line.setTranslationX(Base.dip2px(this, 10)+left_width);
		line.setTranslationY(Base.dip2px(this, 70) + scanview_width/2);
		layout.addView(line);
		
		TextView textView = new TextView(this);
		textView.setText("将二维码/条码置入矩形框内，\n快速找到订单\n\n");
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setTextSize(17);
		textView.setGravity( Gravity.CENTER);
		textView.setPadding(0, 0, 0, 100);
		RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		//添加到父View容器
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		layout.addView(textView,lp);
		
	}
	
	
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (previewing) {
				// Y800 reads the buffer as 8-bit grayscale. With the default NV21 preview format,
				// the first width×height bytes are the luminance plane.
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size size = parameters.getPreviewSize();
				
				Image barcode = new Image(size.width, size.height, "Y800");
				barcode.setData(data);
				
				// scanImage returns the number of symbols found, and 0 means nothing was decoded
				// in this frame.
				int result = scanner.scanImage(barcode);
				
				if (result != 0) {
					// Cleared before acting, so frames that arrive before the camera is released
					// skip decoding and scanAction runs once.
					previewing = false;
					SymbolSet syms = scanner.getResults();
					
					Symbol codeData = null;
					
					// only the first decoded symbol is used
					for (Symbol sym : syms) {
						codeData = sym;
						break;
					}
					scanAction(codeData);
				}
			}
		}


		
	};

	private void showcodeView(Symbol data) {
    	Toast.makeText( getApplicationContext(), data.getData(), Toast.LENGTH_SHORT).show();
    	Log.i("扫码",data.getData());
    	
    }

    private  void scanAction(Symbol data) {
		// Only QRCODE goes to qrcodeAction. Every other symbology is handled as a plain barcode.
		switch (data.getType()){
			case Symbol.QRCODE:{
				qrcodeAction(data);
			}break;
			default:{
				barcodeAction(data);
			}break;
		}
	}

	private void qrcodeAction(Symbol data)
	{
		switch (Base.typeOfQRCode(data.getData())) {
			// Stock-up, store and tenant codes do nothing here, but the camera is still released
			// below.
			case QRCODE_STOCKUP:
			case QRCODE_STORE:
			case QRCODE_TENANT:
				break;
			case QRCODE_TREAD:{
				getTradeId(data);
			}break;


			default:
				showcodeView(data);
				break;
		}
		// Runs after every QR code, whatever its kind, so scanning stops until the next onResume.
		releaseCamera();

	}


	private void getTradeId(Symbol data) {
		mMutableDictionary params = new mMutableDictionary();
		// The whole QR content is sent as the url parameter of the trade-by-QR-code request.
		params.SetValues("url", data.getData());
		Server_API api = Server_API.OMS_API_TRADE_BYQRCODE;
		HP.HttpSend(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("scan-getTradeId", resData.getData().toString());
				try {
					// If the response lacks TradeId, the JSONException is only printed and no
					// screen opens. Because the camera is already released, scanning resumes only
					// after the activity is resumed again.
					JSONObject oj = (JSONObject) resData.getData();
					Intent intent = new Intent(ScanViewMainActivity.this, OrderActivity.class);
					// The trade id travels as the intent's action string rather than as an extra.
					intent.setAction(oj.getString("TradeId"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	private  void barcodeAction(Symbol data)
	{
  		showcodeView(data);
		// a barcode stops scanning too, so the camera is released as after a QR code
		releaseCamera();
	}
	
    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Every focus result, successful or not, schedules the next attempt 1000 ms later,
            // which keeps focusing for as long as previewing stays true.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    Handler handler =new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Message code 0 starts an activity named by the action in the first element of list.
            // Other codes are ignored.
            if(msg.what==0){
                Intent intent = new Intent();
                intent.setAction(list.get(0));
                startActivity(intent);
            }
        }
    };


}
