/*
 * Hands out one cached support Fragment per tab position: position 0 builds a RecFragment and 1 a
 * MyFinaceFragment. Each instance goes into a static SparseArray and is returned again on later
 * calls.
 */
package com.tallanex.rxzf.fragment;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class FragmentFactory {
	/**
	 * 	推荐理财
	 */
	private static final int RECOMMEND_FINACE = 0;
	/**
	 * 	我的理财：
	 */
	private static final int MYFINACE = 1;
	
	private static SparseArray<Fragment> fragmentSparseArray = new SparseArray<Fragment>();
	public static Fragment creatFragment(int position){
		Fragment fragment = null;
		fragment = fragmentSparseArray.get(position);
		// Any other position leaves fragment null, so null is stored and returned.
		if(fragment==null){
			switch (position) {
			case RECOMMEND_FINACE:
				// 推荐理财
				fragment = new RecFragment();
				break;
				
			case MYFINACE:	
				// 我的理财：
				fragment = new MyFinaceFragment();
				break;
			}
			fragmentSparseArray.put(position, fragment);
		}
		
		return fragment;
	}
}
