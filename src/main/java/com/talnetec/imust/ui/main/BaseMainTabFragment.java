/*
 * A base for the main screen's tab fragments. It inflates the subclass's layout and keeps the host
 * as MainActivity. It also registers with the default EventBus from onCreate to onDestroy when
 * needRegisterEventBus returns true.
 */
package com.talnetec.imust.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

public abstract class BaseMainTabFragment extends Fragment {
	protected MainActivity mainAct;
	private View contentView;

	protected abstract int getContentViewID();

	public abstract void autoRefresh();

	/**
	 * Read again in onDestroy, so it must give the same answer both times or the unregister won't
	 * match the register.
	 */
	protected boolean needRegisterEventBus() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (needRegisterEventBus()) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainAct = (MainActivity) getActivity();
		contentView = inflater.inflate(getContentViewID(), container, false);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (needRegisterEventBus()) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Works only after onCreateView; before that contentView is null.
	 */
	protected View findViewById(int id) {
		return contentView.findViewById(id);
	}

	protected Activity getAct() {
		return getActivity();
	}
}
