package com.welrivik.xdenvision.realplay;

import java.text.SimpleDateFormat;
import java.util.TimerTask;

/**
 * Reads the player's OSD time. Each link of the chain is null-checked because the player may be
 * gone between runs.
 */
class OsdTimeTask extends TimerTask {

    OsdTimeTask(RealPlayPage remoteLoad) {
        page = remoteLoad;
    }

	public void run() {
		try {
			if((page.player != null && page.player.getPlayer() != null && page.player.getPlayer().getOsdTime() != null && page.player.getPlayer().getOsdTime().getTime() != null)) {
				String time = null;
				// SimpleDateFormat is not thread-safe, so each run makes its own.
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
				time = formatter.format(page.player.getPlayer().getOsdTime().getTime());
				if (time!=null&&!time.equals("")) {
					RealPlayPage.access$5900(page, "");
				} else {
					RealPlayPage.access$5900(page, "");
				}
				
			}else{
				RealPlayPage.access$5900(page, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    private RealPlayPage page;
}
