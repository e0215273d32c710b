/*
 * Timer task that reads the player's on-screen time, formats it as "yyyy-MM-dd HH:mm:ss", and
 * hands the text to the page's UI-thread update. An empty string goes out when the player or its
 * time is missing.
 */
package com.welrivik.xdenvision.realplay;

import java.text.SimpleDateFormat;
import java.util.TimerTask;

class OsdTimeTask extends TimerTask {

    OsdTimeTask(RealplayOperateControl remoteLoad) {
        page = remoteLoad;
    }

	public void run() {
		// Any exception is printed and swallowed, because an uncaught exception would end the
		// java.util.Timer thread and stop later runs.
		try {
			// Each link in the chain is null-checked before getTime is formatted.
			if((page.player != null && page.player.getPlayer() != null && page.player.getPlayer().getOSDTime() != null && page.player.getPlayer().getOSDTime().getTime() != null)) {
				String time = null;
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
				time = formatter.format(page.player.getPlayer().getOSDTime().getTime());
				if (time!=null&&!time.equals("")) {
					page.updateOnUiThread(time);
				} else {
					page.updateOnUiThread("");
				}
				
			}else{
				page.updateOnUiThread("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    private RealplayOperateControl page;
}
