package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

/**
 * The order popup's way to confirm: by the SMS code (with its send button) or by the service
 * password. The bar under the choices marks it, and PopupOrderClickListener reads it there.
 */
final class PayWayCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OrderTrafficToCharge activity;

	PayWayCheckedListener(OrderTrafficToCharge activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean byCode = checkedId == R.id.payCode;
		activity.radioGroupBar.check(byCode ? R.id.payCodeBar : R.id.payPasswordBar);
		activity.checkCodeButton.setVisibility(byCode ? View.VISIBLE : View.GONE);
		activity.codeInput.setText("");
		activity.codeInput.setHint(byCode ? "请输入短信验证码" : "请输入服务密码");
	}
}
