package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;
import com.Welrerio.LEDWifiMagicHome.adapter.TextItemAdapter;

import java.util.ArrayList;
import java.util.Locale;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class HelpListActivity extends SMBActivityBase
{
	AutofitTextView titleView;
	ImageButton backButton;
	ListView listView;
	ImageView imageView;
	TextView itemTitleView;
	TextView detailView;
	
	/**
	 * An alias of this, passed to the builders as their Context.
	 */
	HelpListActivity self = this;
	/**
	 * Stays null when the type matches no builder, and then no adapter is set on the list.
	 */
	ArrayList<ListValueItem> items;
	ListValueItemImage listValueItemImage;
	/**
	 * Created only after a builder produced items, so it stays null for an unmatched type.
	 */
	TextItemAdapter adapter;
	/**
	 * Static so the static nested builders can read it without holding an activity reference.
	 * onCreate sets it to true when the default language is ko, for example on a phone set to
	 * Korean.
	 */
	static boolean isKorean =false;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helplist);
		
		// Read before bindViews and bindData. bindData uses its fields directly, so the launching
		// Intent has to carry this extra.
		listValueItemImage = (ListValueItemImage) getIntent().getSerializableExtra("ListValueItemImage");
		
		// getLanguage gives a short ISO code such as ko. equalsIgnoreCase also accepts KO or Ko.
		String language = Locale.getDefault().getLanguage();
		if(language.equalsIgnoreCase("ko")){
			//handle for Korea
			isKorean=true;
		}
		// Views have to be found first, because bindData writes into them.
		bindViews();
		bindData();
	}
	
	private void bindViews() {
		
		titleView = (AutofitTextView) findViewById(R.id.activity_helplist_tvTitle);
		backButton = (ImageButton) findViewById(R.id.activity_helplist_btnBack);
		listView = (ListView) findViewById(R.id.activity_helplist_list);
		imageView = (ImageView) findViewById(R.id.activity_helplist_ivImage);
		itemTitleView = (TextView) findViewById(R.id.activity_helplist_tvItemTitle);
		detailView = (TextView) findViewById(R.id.activity_helplist_tvDetail);
		
		// Both listeners get this activity as a constructor argument rather than being written
		// inline.
		backButton.setOnClickListener(new HelpListCloseListener(this));
		listView.setOnItemClickListener(new HelpListItemClickListener(this));
		
	}
	
	private void bindData() {
		// These header fields come straight from the passed item, whatever the help type.
		itemTitleView.setText(listValueItemImage.title);
		detailView.setText(listValueItemImage.detail);
		imageView.setImageResource(listValueItemImage.imageResId);
		
		// Values 1 to 7 each select one builder. Any other value leaves items null and the list
		// empty. For example, type 4 builds the mini topics: nine in Korean, six otherwise.
		int type = listValueItemImage.type;
		if (type == 1){
			//ufo help
			items = new UfoHelpItems(self).buildItems();
			
		}else if (type == 2){
			//ceiling help
			items = new CeilingHelpItems(self).buildItems();
		}
		else if (type == 3){
			//bulb help
			items = new BulbHelpItems(self).buildItems();
		}
		else if (type == 4){
			//mini help
			items = new MiniHelpItems(self).buildItems();
		}
		else if (type == 5){
			//downlight help
			items = new DownlightHelpItems(self).buildItems();
		}
		else if (type == 6){
			//fishbowl help
			items = new FishbowlHelpItems(self).buildItems();
		}
		else if(type==7){
			//rgbww help
			items = new RgbwwHelpItems(self).buildItems();
		}
		
		// Guards the unmatched-type case, so the adapter never wraps a null list.
		if (items != null){
			// The adapter gets the builder's list itself, with this activity as its context.
			adapter = new TextItemAdapter(this, items);
			listView.setAdapter(adapter);
		}
		
	}
	
	/**
	 * Builds the help topics for type 7. Like each builder here, it keeps a Context only to
	 * resolve string resources.
	 */
	public static class RgbwwHelpItems {
		Context context;
		
		public RgbwwHelpItems(Context context) {
			this.context = context;
		}
		
		public String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		/**
		 * Creates a new list on each call, so repeated calls never share or add to an earlier
		 * list.
		 */
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// Korean gets eight topics with Korean titles and pages. Other languages get three
			// topics whose resources carry rgbcct names. In both branches the first constructor
			// argument counts up from 1 in list order.
			if (isKorean){
				items.add(new ListValueItem(1, context.getString(R.string.help_cont_rgbww_quick_guide_Korea), getAssetUrl(R.string.help_cont_rgbww_quick_guide_html_Korea)));
				items.add(new ListValueItem(2, context.getString(R.string.help_cont_rgbww_how_conn_to_router_by_soft_android_Korea), getAssetUrl(R.string.help_cont_rgbww_how_conn_to_router_by_soft_android_html_Korea)));
				items.add(new ListValueItem(3, context.getString(R.string.help_cont_rgbww_open_remote_Korea), getAssetUrl(R.string.help_cont_rgbww_open_remote_html_Korea)));
				items.add(new ListValueItem(4, context.getString(R.string.help_cont_rgbww_how_ap_used_Korea), getAssetUrl(R.string.help_cont_rgbww_how_ap_used_html_Korea)));
				items.add(new ListValueItem(5, context.getString(R.string.help_cont_rgbww_more_smart_Korea), getAssetUrl(R.string.help_cont_rgbww_more_smart_html_Korea)));
				items.add(new ListValueItem(6, context.getString(R.string.help_cont_rgbww_how_conn_to_router_before_by_soft_android_Korea), getAssetUrl(R.string.help_cont_rgbww_how_conn_to_router_before_by_soft_android_html_Korea)));
				items.add(new ListValueItem(7, context.getString(R.string.help_cont_rgbww_reload_Korea), getAssetUrl(R.string.help_cont_rgbww_reload_html_Korea)));
				items.add(new ListValueItem(8, context.getString(R.string.help_cont_rgbww_reload_v1_Korea), getAssetUrl(R.string.help_cont_rgbww_reload_v1_html_Korea)));
			}else{
				items.add(new ListValueItem(1, context.getString(R.string.helpvalue_ctrller_rgbcct_how_conn_to_router_by_soft), getAssetUrl(R.string.help_ctrller_rgbcct_how_conn_to_router_by_soft)));
                items.add(new ListValueItem(2, context.getString(R.string.helpvalue_ctrller_rgbcct_reload), getAssetUrl(R.string.help_ctrller_rgbcct_reload)));
                items.add(new ListValueItem(3, context.getString(R.string.helpvalue_ctrller_rgbcct_open_remote), getAssetUrl(R.string.help_ctrller_rgbcct_open_remote)));
			}
			// The returned list is the one the activity puts into its adapter.
			return items;
		}
}
	
	/**
	 * Builds the type 6 list: always three topics. It has no Korean variant, so it never reads the
	 * language flag.
	 */
	public static class FishbowlHelpItems {
		Context context;
		
		public FishbowlHelpItems(Context context) {
			this.context = context;
		}
		
		/**
		 * Same prefixing as the other builders; each builder keeps its own copy of this helper.
		 */
		public String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// Numbered 1 to 3. Each title and page come from a matching helpvalue_ and help_
			// resource pair.
			items.add(new ListValueItem(1, context.getString(R.string.helpvalue_fishbowl_how_conn_to_router_by_soft), getAssetUrl(R.string.help_fishbowl_how_conn_to_router_by_soft)));
			items.add(new ListValueItem(2, context.getString(R.string.helpvalue_fishbowl_reload), getAssetUrl(R.string.help_fishbowl_reload)));
			items.add(new ListValueItem(3, context.getString(R.string.helpvalue_fishbowl_open_remote), getAssetUrl(R.string.help_fishbowl_open_remote)));
			return items;
		}
}
	
	/**
	 * Builds the type 5 list: eight Korean topics, or three otherwise.
	 */
	public static class DownlightHelpItems {
		Context context;
		
		public DownlightHelpItems(Context context) {
			this.context = context;
		}
		
		/**
		 * Public here, while the mini and UFO builders keep theirs private; the result is built
		 * the same way.
		 */
		public String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// The Korean branch uses help_down_ resources. The other branch uses
			// helpvalue_downlight_ and help_downlight_ pairs.
			if (isKorean){
				items.add(new ListValueItem(1, context.getString(R.string.help_down_quick_guide_Korea), getAssetUrl(R.string.help_down_quick_guide_html_Korea)));
				items.add(new ListValueItem(2, context.getString(R.string.help_down_how_conn_to_router_by_soft_android_Korea), getAssetUrl(R.string.help_down_how_conn_to_router_by_soft_android_html_Korea)));
				items.add(new ListValueItem(3, context.getString(R.string.help_down_open_remote_Korea), getAssetUrl(R.string.help_down_open_remote_html_Korea)));
				items.add(new ListValueItem(4, context.getString(R.string.help_down_how_ap_used_Korea), getAssetUrl(R.string.help_down_how_ap_used_html_Korea)));
				items.add(new ListValueItem(5, context.getString(R.string.help_down_more_smart_Korea), getAssetUrl(R.string.help_down_more_smart_html_Korea)));
				items.add(new ListValueItem(6, context.getString(R.string.help_down_how_conn_to_router_before_by_soft_android_Korea), getAssetUrl(R.string.help_down_how_conn_to_router_before_by_soft_android_html_Korea)));
				items.add(new ListValueItem(7, context.getString(R.string.help_down_reload_Korea), getAssetUrl(R.string.help_down_reload_html_Korea)));
				items.add(new ListValueItem(8, context.getString(R.string.help_down_reload_v1_Korea), getAssetUrl(R.string.help_down_reload_v1_html_Korea)));
			}else{
				// Non-Korean topics, in order: connecting to a router, reloading, and remote
				// opening.
				items.add(new ListValueItem(1, context.getString(R.string.helpvalue_downlight_how_conn_to_router_by_soft), getAssetUrl(R.string.help_downlight_how_conn_to_router_by_soft)));
                items.add(new ListValueItem(2, context.getString(R.string.helpvalue_downlight_reload), getAssetUrl(R.string.help_downlight_reload)));
                items.add(new ListValueItem(3, context.getString(R.string.helpvalue_downlight_open_remote), getAssetUrl(R.string.help_downlight_open_remote)));
			}
			return items;
		}
}
	
	/**
	 * Builds the type 4 list. Its asset helper is private to this class.
	 */
	public static class MiniHelpItems {
		Context context;
		
		public MiniHelpItems(Context context) {
			this.context = context;
		}
		
		private String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// Korean shows nine topics: a quick guide, a password topic, and then the connection,
			// remote, AP and reload pages. Other languages get six topics, with separate hardware
			// and software reload entries.
			if (isKorean){
				items.add(new ListValueItem(1, context.getString(R.string.help_cont_mini_quick_guide_Korea), getAssetUrl(R.string.help_cont_mini_quick_guide_html_Korea)));
				items.add(new ListValueItem(2, context.getString(R.string.help_cont_what_password_Korea), getAssetUrl(R.string.help_cont_what_password_html_Korea)));
				items.add(new ListValueItem(3, context.getString(R.string.help_cont_mini_how_conn_to_router_by_soft_android_Korea), getAssetUrl(R.string.help_cont_mini_how_conn_to_router_by_soft_android_html_Korea)));
				items.add(new ListValueItem(4, context.getString(R.string.help_cont_mini_open_remote_Korea), getAssetUrl(R.string.help_cont_mini_open_remote_html_Korea)));
				items.add(new ListValueItem(5, context.getString(R.string.help_cont_mini_how_ap_used_Korea), getAssetUrl(R.string.help_cont_mini_how_ap_used_html_Korea)));
				items.add(new ListValueItem(6, context.getString(R.string.help_cont_mini_more_smart_Korea), getAssetUrl(R.string.help_cont_mini_more_smart_html_Korea)));
				items.add(new ListValueItem(7, context.getString(R.string.help_cont_mini_how_conn_to_router_before_by_soft_android_Korea), getAssetUrl(R.string.help_cont_mini_how_conn_to_router_before_by_soft_android_html_Korea)));
				items.add(new ListValueItem(8, context.getString(R.string.help_cont_mini_reload_Korea), getAssetUrl(R.string.help_cont_mini_reload_html_Korea)));
				items.add(new ListValueItem(9, context.getString(R.string.help_cont_mini_reload_v1_Korea), getAssetUrl(R.string.help_cont_mini_reload_v1_html_Korea)));
			}else{
				// The non-Korean list starts with the password topic, numbered 1, before the
				// router connection topic.
				items.add(new ListValueItem(1, context.getString(R.string.helpvalue_mini_what_password), getAssetUrl(R.string.help_mini_what_password)));
				items.add(new ListValueItem(2, context.getString(R.string.helpvalue_mini_how_conn_to_router_by_soft), getAssetUrl(R.string.help_mini_how_conn_to_router_by_soft)));
				items.add(new ListValueItem(3, context.getString(R.string.helpvalue_mini_reload_hardware), getAssetUrl(R.string.help_mini_reload_hardware)));
				items.add(new ListValueItem(4, context.getString(R.string.helpvalue_mini_reload_software), getAssetUrl(R.string.help_mini_reload_software)));
				items.add(new ListValueItem(5, context.getString(R.string.helpvalue_mini_how_ap_used), getAssetUrl(R.string.help_mini_how_ap_used)));
				items.add(new ListValueItem(6, context.getString(R.string.helpvalue_mini_open_remote), getAssetUrl(R.string.help_mini_open_remote)));
			}
			return items;
		}
}
	
	/**
	 * Builds the type 1 list: nine Korean topics that begin with a quick guide, or six otherwise,
	 * whose first two are about WPS.
	 */
	public static class UfoHelpItems {
		Context context;
		
		public UfoHelpItems(Context context) {
			this.context = context;
		}
		
		private String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// The Korean titles use help_cont_ufo_ resources, apart from item 2, which uses
			// help_how_ufo_wps_onclick resources.
			if (isKorean){
				items.add(new ListValueItem(1, context.getString(R.string.help_cont_ufo_quick_guide_Korea), getAssetUrl(R.string.help_cont_ufo_quick_guide_html_Korea)));
				items.add(new ListValueItem(2, context.getString(R.string.help_how_ufo_wps_onclick_Korea), getAssetUrl(R.string.help_how_ufo_wps_onclick_html_Korea)));
				items.add(new ListValueItem(3, context.getString(R.string.help_cont_ufo_how_conn_to_router_by_soft_android_Korea), getAssetUrl(R.string.help_cont_ufo_how_conn_to_router_by_soft_android_html_Korea)));
				items.add(new ListValueItem(4, context.getString(R.string.help_cont_ufo_open_remote_Korea), getAssetUrl(R.string.help_cont_ufo_open_remote_html_Korea)));
				items.add(new ListValueItem(5, context.getString(R.string.help_cont_ufo_how_ap_used_Korea), getAssetUrl(R.string.help_cont_ufo_how_ap_used_html_Korea)));
				items.add(new ListValueItem(6, context.getString(R.string.help_cont_ufo_more_smart_Korea), getAssetUrl(R.string.help_cont_ufo_more_smart_html_Korea)));
				items.add(new ListValueItem(7, context.getString(R.string.help_cont_ufo_how_conn_to_router_before_by_soft_android_Korea), getAssetUrl(R.string.help_cont_ufo_how_conn_to_router_before_by_soft_android_html_Korea)));
				items.add(new ListValueItem(8, context.getString(R.string.help_cont_ufo_reload_Korea), getAssetUrl(R.string.help_cont_ufo_reload_html_Korea)));
				items.add(new ListValueItem(9, context.getString(R.string.help_cont_ufo_reload_v1_Korea), getAssetUrl(R.string.help_cont_ufo_reload_v1_html_Korea)));
			}else{
				// Here title and page resource names don't follow the helpvalue_/help_ pairing of
				// other builders; each pair is fixed per line.
				items.add(new ListValueItem(1, context.getString(R.string.helpvalue_onclick_wps_name), getAssetUrl(R.string.help_how_to_wps_onclick)));
				items.add(new ListValueItem(2, context.getString(R.string.helpvalue_onclick_wps_errorwhy_name), getAssetUrl(R.string.help_can_not_wps_onclick)));
				items.add(new ListValueItem(3, context.getString(R.string.helpvalue_sta_software_name), getAssetUrl(R.string.help_how_conn_to_router_by_soft)));
				items.add(new ListValueItem(4, context.getString(R.string.helpvalue_ap_name), getAssetUrl(R.string.help_how_single_mode)));
				items.add(new ListValueItem(5, context.getString(R.string.helpvalue_reload_name), getAssetUrl(R.string.help_how_reload)));
				items.add(new ListValueItem(6, context.getString(R.string.helpvalue_ufo_open_remote), getAssetUrl(R.string.help_ufo_open_remote)));
			}
			return items;
		}
	}
	
	/**
	 * Builds the type 2 list: a fixed three topics whatever the language.
	 */
	public static class CeilingHelpItems {
		Context context;
		
		public CeilingHelpItems(Context context) {
			this.context = context;
		}
		
		public String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// Same three-topic order as the fishbowl builder: connecting, reloading, remote
			// opening.
			items.add(new ListValueItem(1, context.getString(R.string.helpvalue_ceiling_how_conn_to_router_by_soft), getAssetUrl(R.string.help_ceiling_how_conn_to_router_by_soft)));
			items.add(new ListValueItem(2, context.getString(R.string.helpvalue_ceiling_reload), getAssetUrl(R.string.help_ceiling_reload)));
			items.add(new ListValueItem(3, context.getString(R.string.helpvalue_ceiling_open_remote), getAssetUrl(R.string.help_ceiling_open_remote)));
			return items;
		}
	}
	
	/**
	 * Builds the type 3 list: eight Korean topics, or five otherwise.
	 */
	public static class BulbHelpItems {
		Context context;
		
		public BulbHelpItems(Context context) {
			this.context = context;
		}
		
		public String getAssetUrl(int resId){
			return "file:///android_asset/" + context.getString(resId);
		}
		
		public ArrayList<ListValueItem> buildItems(){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			
			// Korean pages come from help_bulb_*_html_Korea resources that sit next to their title
			// resources.
			if (isKorean){
				items.add(new ListValueItem(1, context.getString(R.string.help_bulb_quick_guide_Korea), getAssetUrl(R.string.help_bulb_quick_guide_html_Korea)));
				items.add(new ListValueItem(2, context.getString(R.string.help_bulb_how_conn_to_router_by_soft_android_Korea), getAssetUrl(R.string.help_bulb_how_conn_to_router_by_soft_android_html_Korea)));
				items.add(new ListValueItem(3, context.getString(R.string.help_bulb_open_remote_Korea), getAssetUrl(R.string.help_bulb_open_remote_html_Korea)));
				items.add(new ListValueItem(4, context.getString(R.string.help_bulb_how_ap_used_Korea), getAssetUrl(R.string.help_bulb_how_ap_used_html_Korea)));
				items.add(new ListValueItem(5, context.getString(R.string.help_bulb_more_smart_Korea), getAssetUrl(R.string.help_bulb_more_smart_html_Korea)));
				items.add(new ListValueItem(6, context.getString(R.string.help_bulb_how_conn_to_router_before_by_soft_android_Korea), getAssetUrl(R.string.help_bulb_how_conn_to_router_before_by_soft_android_html_Korea)));
				items.add(new ListValueItem(7, context.getString(R.string.help_bulb_reload_Korea), getAssetUrl(R.string.help_bulb_reload_html_Korea)));
				items.add(new ListValueItem(8, context.getString(R.string.help_bulb_reload_v1_Korea), getAssetUrl(R.string.help_bulb_reload_v1_html_Korea)));
			}else{
				// The non-Korean list has both a reload topic and a reload_v1 topic, numbered 2
				// and 3.
				items.add(new ListValueItem(1, context.getString(R.string.helpvalue_bulb_how_conn_to_router_by_soft), getAssetUrl(R.string.help_bulb_how_conn_to_router_by_soft)));
				items.add(new ListValueItem(2, context.getString(R.string.helpvalue_bulb_reload), getAssetUrl(R.string.help_bulb_reload)));
				items.add(new ListValueItem(3, context.getString(R.string.helpvalue_bulb_reload_v1), getAssetUrl(R.string.help_bulb_reload_v1)));
				items.add(new ListValueItem(4, context.getString(R.string.helpvalue_bulb_open_remote), getAssetUrl(R.string.help_bulb_open_remote)));
				items.add(new ListValueItem(5, context.getString(R.string.helpvalue_bulb_how_ap_used), getAssetUrl(R.string.help_bulb_how_ap_used)));
			}
			// Either branch gives a non-null list, so bindData's null check only matters for
			// unmatched types.
			return items;
		}
	}
}
