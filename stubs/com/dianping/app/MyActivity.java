// Stand-in for the plug-in host's Activity base class (not served by any registry): a plain Activity.
package com.dianping.app;

import android.app.Activity;

public class MyActivity extends Activity {
}
