// Stand-in for KJFrame's plug-in Activity base (org.kymjs.kjframe.plugin.CJActivity, not served by a
// registry). Run as a normal Activity, the plug-in's host activity "b" is the activity itself.
package org.kymjs.kjframe.plugin;

import android.app.Activity;
import android.os.Bundle;

public class CJActivity extends Activity {

	/** The activity that hosts this plug-in; standalone it is this activity. */
	protected Activity b = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
