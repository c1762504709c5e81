/*
 * Feeds the main menu list: each row shows the entry's drawable resource and its text. The item id
 * is the entry's own menu id, so click handlers receive that id rather than the row position.
 */
package com.evridex.ikincielotomobilim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.domain.MenuDomain;

import java.util.ArrayList;

/**
 * The main menu: one row of icon and text per entry, in list order.
 */
public class MenuAdapter extends BaseAdapter {

	private ArrayList<MenuDomain> menuList;

	public MenuAdapter(ArrayList<MenuDomain> menuList) {
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the entries, not from positions, so two entries with the same menu id
		// report the same id.
		return menuList.get(position).getMenuId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflated against the parent but not attached, because the list adds the row itself. A
		// recycled row just has its icon and text replaced.
		if (view == null)
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
		MenuDomain menu = menuList.get(position);
		((ImageView) view.findViewById(R.id.menuimageView)).setImageResource(menu.getImageSource());
		((TextView) view.findViewById(R.id.menutextView)).setText(menu.getMenuText());
		return view;
	}
}
