/*
 * Shows the detail of one traffic package and starts ordering it. onCreate reads the product id
 * and defaults from the intent extras. When TrafficRecordStore holds the product, the stored
 * record overrides those values. If the product is not flagged as ordered but has a row in
 * TrafficDatabase's data-set table, the order button is disabled. The popup built by
 * showOrderPopup sets checkCodeButton and codeInput, which SmsCountdown and its listeners then
 * use. Orders go through submitOrder, which runs OrderRequestRunnable on a new thread. The static
 * needRefresh flag lets onActivityResult resubmit after another screen returns.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppChannel;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.dao.TrafficRecordStore;
import com.sydarix.storetraffic.bean.TrafficRecord;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.umeng.analytics.MobclickAgent;

public class OrderTrafficToCharge extends Activity{
	private TextView trafficText,moneyText,nameText,priceText,simpleView,simpleLabel,priceUnitText,trafficUnitText;
	private WebView descWebView;
	private String productName,priceValue,simpleValue,description,orderWay;
	String productId;
	private String unit;
	Button orderButton;
	private Button loginButton,closeButton;
	private RadioGroup radioGroup;
	RadioGroup radioGroupBar;
	/**
	 * Public so code outside the activity can reach the popup once showOrderPopup has created it.
	 * It stays null until then.
	 */
	public PopupWindow orderPopup;
	private boolean isOrdered;
	private int type;
	private TrafficRecord trafficItem;
	private int index,is4g,scope;
	/**
	 * Six backgrounds for the traffic badge, chosen by index % 6. proPicResIds is used for 4G
	 * products and this one otherwise.
	 */
	private int[] picResIds=new int[]{
			R.drawable.one,
			R.drawable.two,
			R.drawable.three,
			R.drawable.four,
			R.drawable.five,
			R.drawable.six
	};
	private int[] proPicResIds=new int[]{
			R.drawable.one_pro,
			R.drawable.two_pro,
			R.drawable.three_pro,
			R.drawable.four_pro,
			R.drawable.five_pro,
			R.drawable.six_pro
	};
	/**
	 * Static, so it is shared by every instance. onCreate clears it, and onActivityResult clears
	 * it after it triggers a resubmit.
	 */
	public static boolean needRefresh=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordertraffictocharge);
		this.trafficText=(TextView)this.findViewById(R.id.trafficText);
		this.moneyText=(TextView)this.findViewById(R.id.trafficMoney);
		this.nameText=(TextView)this.findViewById(R.id.name);
		this.priceText=(TextView)this.findViewById(R.id.price);
		this.simpleView=(TextView)this.findViewById(R.id.simple);
		this.simpleLabel=(TextView)this.findViewById(R.id.simpleText);
		this.descWebView=(WebView)this.findViewById(R.id.descri);
		this.orderButton=(Button)this.findViewById(R.id.order);
		this.priceUnitText=(TextView)findViewById(R.id.priceUnit);
		this.trafficUnitText=(TextView)findViewById(R.id.trafficUnit);
		needRefresh=false;
		Intent intent=this.getIntent();
		Bundle bundle=intent.getExtras();
		productId=bundle.getString("id");
		this.type=bundle.getInt("type");
		is4g=bundle.getInt("is4g");
		scope=bundle.getInt("scope");
		this.unit=bundle.getString("period");
		bundle.getInt("flag");
		index=bundle.getInt("index");
		orderWay=bundle.getString("Orderway");
		int num = 0;
		// Values from the stored record replace the intent extras. The intent's type, scope,
		// period and is4g count only when the product is unknown locally.
		this.trafficItem=TrafficRecordStore.getInstance(getApplicationContext()).findByProductId(productId);
		if(this.trafficItem!=null){
			isOrdered=this.trafficItem.getOrderFlag()==1;
			type=trafficItem.getType();
			if (type==4) {
				simpleLabel.setText("省内流量  :");
			}
			orderWay=trafficItem.getOrderWay();
			productName=trafficItem.getName();
			priceValue=trafficItem.getPrice();
			simpleValue=trafficItem.getTrafficSize();
			description=trafficItem.getDescription();
			scope=trafficItem.getScope();
			unit=trafficItem.getPeriod();
			is4g=trafficItem.getIs4g();
			// getTrafficSize must hold a plain integer here. Without a stored record, num stays 0
			// and the badge shows "0M".
			num=Integer.parseInt(trafficItem.getTrafficSize());
		}
		Cursor cursor = null;
		try {
			cursor = TrafficDatabase.getInstance(getApplicationContext()).query(TrafficDatabase.trafficDataSetTable, null, "productid=?", new String[]{String.valueOf(productId)}, null, null, null);
			// A data-set row disables ordering only when the record is not already flagged as
			// ordered. The enabled field is set false alongside the button.
			if (!isOrdered) {
				if (cursor.getCount()>0) {
					enabled=false;
					orderButton.setBackgroundResource(R.drawable.order_disable);
					orderButton.setPadding(0, 20, 0, 20);
					orderButton.setText("已订购");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null)
				cursor.close();
		}
		// Runs after the type == 4 check, so any scope from 1 to 4 overrides that label. Other
		// scope values leave the earlier text.
		if(scope==1){
			simpleLabel.setText("省内流量  :");
		}else if(scope==2){
			simpleLabel.setText("国内流量  :");
		}else if(scope==3){
			simpleLabel.setText("闲时流量  :");
		}else if(scope==4){
			simpleLabel.setText("国际流量  :");
		}
		nameText.setText(productName);
		priceText.setText(priceValue);
		simpleView.setText(simpleValue);
		if (AppChannel.getProvince(getPackageName())==AppChannel.Province.SHAN_XI) {
			trafficUnitText.setText("MB");
		}else{
			trafficUnitText.setText("M");
		}
		// With a period such as "月", the price unit becomes "元/月" and the traffic unit becomes
		// "M/月" (or "MB/月").
		if (TextUtils.isEmpty(unit)) {
			priceUnitText.setText("元");
		}else{
			priceUnitText.setText("元/"+unit);
			trafficUnitText.setText(trafficUnitText.getText().toString()+"/"+unit);
		}
		descWebView.getSettings().setDefaultTextEncodingName("utf-8");  
		descWebView.loadData(description, "text/html; charset=UTF-8", "utf-8");
		// The test is strictly greater, so 1024 shows as "1024M". 2048 shows as "2G", and 1536
		// shows as formatDecimal(1.5) followed by "G".
		if(num>1024){
			if(num%1024==0){
				trafficText.setText((num/1024)+"G");
			}else{
				trafficText.setText(AppUtils.formatDecimal((float) num/1024.00f)+"G");
			}
		}else{
			trafficText.setText(""+num+"M");
		}
		moneyText.setText(priceValue+"元");
		if(is4g==1){
			// The modulo wraps the index. For example, index 8 picks the third drawable.
			trafficText.setBackgroundResource(proPicResIds[index%6]);
		}else{
			trafficText.setBackgroundResource(picResIds[index%6]);
		}
		trafficText.setPadding(0, 0, 0, 40);
		moneyText.setBackgroundResource(R.drawable.product_icon);
		orderButton.setOnClickListener(new OrderButtonClickListener(this));
		MobclickAgent.onEvent(this,"OrderTrafficToCharge");
	}
	/**
	 * 短信倒计时
	 *
	 */
	final class SmsCountdown extends CountDownTimer{

		/**
		 * Both arguments are ignored: the countdown always runs 30 seconds with 1-second ticks.
		 */
		public SmsCountdown(final long millisInFuture,final long countDownInterval ){
			super(30000,1000); //参数单位是毫秒
		}
		@SuppressLint("ResourceAsColor")
		@Override
		public final void onTick(final long millisUntilFinished) {
			// Uses checkCodeButton, which only showOrderPopup assigns, so the timer must start
			// after the popup exists.
			checkCodeButton.setEnabled(false);
			checkCodeButton.setBackgroundResource(R.color.editor_txt_colors);
			// 29000 ms remaining shows "29秒". The integer division drops the partial second.
			checkCodeButton.setText(""+millisUntilFinished/1000+"秒");
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public final void onFinish() {
			checkCodeButton.setText("重新获取");
			try {
				// Both Exception and Error are caught, so a failure here still lets the button be
				// re-enabled below.
				checkCodeButton.setBackgroundResource(R.drawable.select_order_click);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (Error e) {
				e.printStackTrace();
			}
			checkCodeButton.setEnabled(true);
		}

	}
	Handler handler=new Handler();
	TextView checkCodeButton;
	boolean enabled=true;
	int count=0;
	EditText codeInput;
	
	/**
	 * 判断是否是同一张卡
	 */
	public final boolean isSameSim(){
		// Stored IMSI values default to the empty string when absent.
		String imsi=PropertyStore.getString(this, "property_name", "imsi_store_key", "");
		String  imsi_cardId= ((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String iMSI_1=PropertyStore.getString(this, "property_name", "imsi_1", "");
		String iMSI_2=PropertyStore.getString(this, "property_name", "imsi_2", "");
		// A match with the current subscriber ID wins first. An empty or null current ID falls
		// through to the dual-SIM check.
		if (!TextUtils.isEmpty(imsi_cardId)&&imsi.equals(imsi_cardId)) {
			return true;
		}else if (AppUtils.isDualSim(this)) {
			// On dual-SIM devices the stored IMSI may match either stored slot IMSI. An empty
			// stored IMSI never matches.
			if (!TextUtils.isEmpty(imsi)&&(imsi.equals(iMSI_1)||imsi.equals(iMSI_2))) {
				return true;
			}
		}else {
			return false;
		}
		return false;
	}
	public final void showOrderPopup(View view){
		View contentView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.order, null);
		
		// The popup is full screen and focusable, so codeInput can take keyboard input.
		// ADJUST_RESIZE keeps the fields visible above the keyboard.
		orderPopup=new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		orderPopup.setFocusable(true);
		orderPopup.setOutsideTouchable(true);
		orderPopup.setTouchable(true);
		orderPopup.update();
		orderPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchors on the grandparent of the tapped view, so the view must be nested at least two
		// levels deep.
		orderPopup.showAtLocation((View)view.getParent().getParent(), Gravity.CENTER, 0, 0);
		loginButton=(Button)contentView.findViewById(R.id.btnLogin);
		closeButton=(Button)contentView.findViewById(R.id.btnClose);
		radioGroup=((RadioGroup)contentView.findViewById(R.id.radioGroup));
		radioGroupBar=((RadioGroup)contentView.findViewById(R.id.radioGroupBar));
		codeInput=((EditText)contentView.findViewById(R.id.txtData));
		// The account phone number is both shown and passed to SendCodeClickListener as the code
		// recipient.
		final String cardAuth=AccountManager.getInstance(this).getPhoneNumber();
		((TextView)contentView.findViewById(R.id.editLoginTelNum)).setText(cardAuth);
		checkCodeButton=(TextView)contentView.findViewById(R.id.btnCheck);
		radioGroup.setOnCheckedChangeListener(new PayWayCheckedListener(this));
		checkCodeButton.setOnClickListener(new SendCodeClickListener(this,cardAuth));
		closeButton.setOnClickListener(new ClosePopupClickListener(this));
		((Button)contentView.findViewById(R.id.btnOrder)).setOnClickListener(new PopupOrderClickListener(this));
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Either result code 1 or the static flag triggers a resubmit with null SIM and pay-way
		// arguments. The flag is then cleared so it fires only once.
		if (resultCode==1||needRefresh) {
			submitOrder(null, null);
			needRefresh=false;
		}
	}
	public final void submitOrder(final String isSameSim,final String payWay){
		orderButton.setText("正在办理，请稍候...");
		// The button is disabled before the request thread starts, so it cannot launch a second
		// request while this one runs.
		orderButton.setEnabled(false);
		MobclickAgent.onEvent(getApplicationContext(), "OrderTrafficToChargeEnter");
		new Thread(new OrderRequestRunnable(this, isSameSim, payWay)).start();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderTrafficToCharge");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderTrafficToCharge");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
