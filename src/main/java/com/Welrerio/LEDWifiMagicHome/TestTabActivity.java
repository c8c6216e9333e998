/*
 * Test screen that sets up a FragmentTabHost and then moves its tab strip into a horizontal scroll
 * view. Each tab is sized to a share of the screen width. setupTabHost must run before
 * styleTabWidget, which reads tabHost.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBFragmentActivity;

public class TestTabActivity extends SMBFragmentActivity {

	private FragmentTabHost tabHost;
	private LayoutInflater inflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testtab);
		
		inflater = LayoutInflater.from(this.getActivity());
		setupTabHost();
		
		this.createColorArguments();

		styleTabWidget();
	}

	private void createColorArguments(){
		Bundle args = new Bundle();
		args.putString("key", "COLOR");
	}
	
	private void styleTabWidget(){
		TabWidget widget = (TabWidget)this.findViewById(android.R.id.tabs); 
		LinearLayout layout = (LinearLayout) widget.getParent();
		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
		// tabs.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2); 
		scrollView.setLayoutParams(params); 

		// The scroll view is inserted at index 0 of the parent. The widget must leave its old
		// parent before scrollView can add it, because a view that already has a parent cannot be
		// added elsewhere.
		layout.addView(scrollView, 0); 
		layout.removeView(widget);  
		scrollView.addView(widget);

		scrollView.setHorizontalScrollBarEnabled(false);
		
		int tabCount = tabHost.getTabWidget().getChildCount();
		int singleTabWidth = 0;
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// At most five tabs share the screen width, e.g. 1080 px with 8 tabs gives 216 px each.
		// With zero tabs the width is never applied.
		if(tabCount > 0 && tabCount <= 5){
			singleTabWidth = screenWidth/tabCount;
		}else {
			singleTabWidth = screenWidth/5;
		}

		for(int i =0;i < tabCount ; i++)
		{
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = singleTabWidth;
		}
	}

	private void setupTabHost(){
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		
		// realtabcontent is the container that holds the tab fragments.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
	}
	
}
