/*
 * A widget provider binds a title tap to StartActivity and two buttons to MagicHomeService power
 * actions, then applies that layout to all given ids. After updating the views it starts the
 * service with a Discover action, so the stored device list for the current Wi-Fi is refreshed.
 * The lifecycle callbacks other than onUpdate defer to the base class, and onReceive only adds a
 * log line. The service runs every command, and this provider just supplies the intents that reach
 * it.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.StartActivity;

public class AppWidgetSmall extends AppWidgetProvider {


	 @Override 
	  public void onDeleted(Context context, int[] appWidgetIds) { 
	  	super.onDeleted(context, appWidgetIds); 
	  	
	  } 
	   
	  @Override 
	  public void onDisabled(Context context) { 
	  	super.onDisabled(context); 
	  	
	  } 

	  @Override 
	  public void onEnabled(Context context) { 
	  	super.onEnabled(context); 
	  	
	  } 
	   
	  @Override 
	  public void onReceive(Context context, Intent intent) { 
	  	super.onReceive(context, intent);
	  	// The super call comes first because AppWidgetProvider.onReceive is what routes the update
	  	// broadcast to onUpdate below; the log then records every action, including ones the base
	  	// class ignores.
	  	Logger.logDebug( "onReceive,Action:" + intent.getAction());
	  	
	  } 

	  @Override 
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) { 
	  	super.onUpdate(context, appWidgetManager, appWidgetIds);
	  	
	  	// Only the first id is logged, but the views built below are still applied to every id in
	  	// the array.
	  	Logger.logDebug( "onUpdate,Count:" + appWidgetIds.length + " appWidgetId:" + appWidgetIds[0]);

	  	
	  	// 要更新的View  	
	  	RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small );

	  	//点击,启动主页面
      	Intent startIntent = new Intent(context, StartActivity.class);
	    updateViews.setOnClickPendingIntent(R.id.widget_layout_small_tvMagicColor, PendingIntent.getActivity(context, 0, startIntent, 0));     	
	    
	  	// 开灯,关灯
	    updateViews.setOnClickPendingIntent(R.id.widget_layout_small_btnOpen, buildOpenIntent(context));
	    // These button targets resolve to the OPEN and CLOSE branches of
	    // MagicHomeService.onStartCommand.
	    updateViews.setOnClickPendingIntent(R.id.widget_layout_small_btnClose, buildCloseIntent(context));
 	    
	    // 更新
	    appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
	    
	    //发现设备 
	    Intent intentStart = new Intent(context, MagicHomeService.class );
	    intentStart.setAction("LEDWifiMagicHome.AppWidgetMain.Discover");
	    
	    // The discovery request goes out after updateAppWidget, so the widget shows its buttons
	    // before any network scan begins.
	    context.startService(intentStart);
	    
	    	    
	  } 
	  
	  /**
	   * The request code 0 is shared with the close intent, and the two stay distinct only because
	   * their actions differ.
	   */
	  private PendingIntent buildOpenIntent(Context context){
		  Intent intent = new Intent(context, MagicHomeService.class );
		  intent.setAction("LEDWifiMagicHome.AppWidgetMain.OPEN");
	      return PendingIntent.getService(context, 0, intent, 0);
	  }
	  
	  private PendingIntent buildCloseIntent(Context context){
		  Intent intent = new Intent(context, MagicHomeService.class );
		  intent.setAction("LEDWifiMagicHome.AppWidgetMain.CLOSE");
	      return PendingIntent.getService(context, 0, intent, 0);
	  }

}
