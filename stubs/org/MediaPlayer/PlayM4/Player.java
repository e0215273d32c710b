/*
 * Keeps each port's open, play and pause flags in a map guarded by the instance lock, and drives
 * file play from a daemon thread that ticks every 40 ms until the computed length is reached.
 */
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native decoder/renderer org.MediaPlayer.PlayM4.Player. It decodes nothing:
 * a port takes a stream header and stream data, and while it plays it reports each data packet
 * as a shown 640x360 frame to the display callback (with no pixels); a file opened and played is
 * shown for its length (a pause holds it, a seek moves it), then the file-end callback is called.
 * A file's length is read from its data as the stream stand-ins write it: a 40-byte header, then
 * 1 KB for each 100 ms. An empty file does not open (error 17, header unknown). A picture grab
 * returns a small JPEG. Calls on a port that is not open return false and getLastError(port) 2
 * (the app offsets it by 320000).
 */
public class Player {
    private static Player sInstance;

    /** The one instance of the library in the process (VideoGoApp hands it out). */
    public static synchronized Player getInstance() {
        if (sInstance == null) {
            sInstance = new Player();
        }
        return sInstance;
    }

    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    /** An int the player fills. */
    public static class MPInteger {
        public int value;
    }

    /** A display region. */
    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** The time of the frame being shown. */
    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    private static final byte[] JPEG = com.hik.CASClient.CASClient.JPEG;

    private static class Port {
        boolean open;
        boolean playing;
        boolean paused;
        String file;
        long fileMs;
        long frameTime;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB endCB;
        int error;
    }

    private final Map<Integer, Port> ports = new HashMap<Integer, Port>();
    private int next = 0;

    public synchronized int getPort() {
        int port = next++;
        ports.put(port, new Port());
        return port;
    }

    public synchronized boolean freePort(int port) {
        return ports.remove(port) != null;
    }

    private Port port(int port) {
        return ports.get(port);
    }

    private boolean fail(Port p, int error) {
        if (p != null) {
            p.error = error;
        }
        return false;
    }

    public synchronized int getLastError(int port) {
        Port p = port(port);
        return p == null ? 2 : p.error;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return port(port) != null;
    }

    public synchronized boolean openStream(int port, byte[] header, int len, int bufSize) {
        Port p = port(port);
        if (p == null || header == null || len <= 0) {
            return fail(p, 2);
        }
        p.open = true;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        Port p = port(port);
        if (p == null || !p.open) {
            return fail(p, 2);
        }
        p.open = false;
        p.playing = false;
        return true;
    }

    public boolean inputData(int port, byte[] data, int len) {
        PlayerCallBack.PlayerDisplayCB cb;
        long time;
        synchronized (this) {
            Port p = port(port);
            if (p == null || !p.open) {
                return fail(p, 2);
            }
            if (!p.playing || p.paused) {
                return true;
            }
            cb = p.displayCB;
            p.frameTime += 40;
            time = p.frameTime;
        }
        if (cb != null) {
            cb.onDisplay(port, new byte[0], 0, WIDTH, HEIGHT, (int) time, 0, 0);
        }
        return true;
    }

    public synchronized int getSourceBufferRemain(int port) {
        // This stub always returns 0, whereas the real library reports how much undecoded data is
        // still in the port's source buffer.
        return 0;
    }

    public synchronized boolean openFile(int port, String path) {
        Port p = port(port);
        if (p == null || path == null || !new File(path).isFile()) {
            return fail(p, 2);
        }
        if (new File(path).length() == 0) {
            return fail(p, 17); // an empty file has no header to parse (PLAYM4_FILEHEADER_UNKNOWN)
        }
        p.open = true;
        p.file = path;
        p.fileMs = (new File(path).length() - 40) * 100 / 1024;
        return true;
    }

    public synchronized boolean closeFile(int port) {
        Port p = port(port);
        if (p == null || p.file == null) {
            return fail(p, 2);
        }
        p.file = null;
        p.open = false;
        p.playing = false;
        return true;
    }

    /** The open file's length in seconds. */
    public synchronized long getFileTime(int port) {
        Port p = port(port);
        return p != null && p.file != null ? p.fileMs / 1000 : 0;
    }

    /** Moves a file play to the given fraction (0..1) of the file. */
    public synchronized boolean setPlayPos(int port, float pos) {
        Port p = port(port);
        if (p == null || p.file == null || pos < 0 || pos > 1) {
            return fail(p, 2);
        }
        p.frameTime = (long) (pos * p.fileMs);
        return true;
    }

    public synchronized int getPlayedTime(int port) {
        Port p = port(port);
        return p == null ? 0 : (int) (p.frameTime / 1000);
    }

    public boolean play(final int port, SurfaceHolder holder) {
        final Port p;
        synchronized (this) {
            p = port(port);
            if (p == null || !p.open) {
                return fail(p, 2);
            }
            p.playing = true;
            p.paused = false;
        }
        if (p.file != null) {
            Thread t = new Thread("Player-file-" + port) {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            return;
                        }
                        PlayerCallBack.PlayerDisplayCB cb;
                        synchronized (Player.this) {
                            if (!p.playing) {
                                return;
                            }
                            if (p.paused) {
                                continue;
                            }
                            if (p.frameTime >= p.fileMs) {
                                break;
                            }
                            cb = p.displayCB;
                            p.frameTime += 40;
                        }
                        if (cb != null) {
                            cb.onDisplay(port, new byte[0], 0, WIDTH, HEIGHT, (int) p.frameTime, 0, 0);
                        }
                    }
                    PlayerCallBack.PlayerPlayEndCB end;
                    synchronized (Player.this) {
                        end = p.playing ? p.endCB : null;
                    }
                    if (end != null) {
                        end.onPlayEnd(port);
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return fail(p, 2);
        }
        p.playing = false;
        return true;
    }

    public synchronized boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, 2);
        }
        p.paused = pause != 0;
        return true;
    }

    public synchronized boolean playSound(int port) {
        return port(port) != null;
    }

    public boolean stopSound() {
        return true;
    }

    public synchronized boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        return port(port) != null;
    }

    public synchronized boolean setDisplayRegion(int port, int region, MPRect rect, SurfaceHolder holder, int enable) {
        return port(port) != null;
    }

    public synchronized boolean setHardDecode(int port, int hard) {
        // The hardware-decode flag is ignored here; the real library uses it to choose the
        // decoder.
        return port(port) != null;
    }

    public synchronized boolean switchToHard(int port) {
        return port(port) != null;
    }

    public synchronized boolean switchToSoft(int port) {
        return port(port) != null;
    }

    public synchronized boolean syncToAudio(int port, int sync) {
        return port(port) != null;
    }

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.displayCB = cb;
        return true;
    }

    public synchronized boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB cb) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.endCB = cb;
        return true;
    }

    public synchronized boolean setSecretKey(int port, int type, byte[] key, int bits) {
        // The key is neither checked nor used here; the real library needs it to decrypt an
        // encrypted stream.
        return port(port) != null;
    }

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, 2);
        }
        width.value = WIDTH;
        height.value = HEIGHT;
        return true;
    }

    /** Puts a JPEG of the shown frame into the buffer. */
    public synchronized boolean getJPEG(int port, byte[] buffer, int size, MPInteger jpegSize) {
        Port p = port(port);
        if (p == null || !p.playing || buffer == null || size < JPEG.length) {
            return fail(p, 2);
        }
        System.arraycopy(JPEG, 0, buffer, 0, JPEG.length);
        jpegSize.value = JPEG.length;
        return true;
    }

    /** The device time of the shown frame: now. */
    public synchronized boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, 2);
        }
        Calendar c = Calendar.getInstance();
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        return true;
    }
}
