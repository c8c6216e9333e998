/*
 * Returns one fixed key string for any context; the context argument is never read.
 */
package app.wifi.key;

import android.content.Context;

public class KeyProvider
{
	public String getKey(Context context)
	{
		return "YOUR_APP_KEY";
	}
}
