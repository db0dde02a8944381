package com.sydarix.businesslogicproject.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The gauge on the Henan home screen: white texts on its coloured background; Henan's amounts
 * carry their unit themselves.
 */
public class HeNanInstrumentFragment extends InstrumentFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unitView.setVisibility(View.GONE);
		statusView.setTextColor(Color.WHITE);
		return view;
	}
}
