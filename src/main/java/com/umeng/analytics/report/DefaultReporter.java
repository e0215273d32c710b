/*
 * Decides when collected analytics are uploaded and performs the upload. The constructor reads a
 * stored policy number and interval and picks a Policy object for them. tryReport checks the
 * network, a pending header, debug mode and that policy before it calls doSend. doSend either
 * resends a saved envelope backup or builds a fresh envelope from the cache. It sends the bytes
 * through NetworkSender and keeps or removes the backup according to the result code. The sender,
 * doSend and the time-based policies share one ReportState, and the interval policies read its
 * last send time.
 */
package com.umeng.analytics.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.StoreHelper;
import com.umeng.analytics.envelope.DataCache;
import com.umeng.analytics.envelope.DataCacheFactory;
import com.umeng.analytics.envelope.Envelope;
import com.umeng.analytics.model.Header;
import com.umeng.analytics.onlineconfig.OnlineConfigListener;
import com.umeng.common.DeviceInfo;
import com.umeng.common.Log;

public final class DefaultReporter extends BaseReporter implements OnlineConfigListener {
    private NetworkSender sender;
    private ReportState stats;
    private DataCache cache;
    private Policy policy;

    public DefaultReporter(Context context) {
        super(context);
        this.cache = DataCacheFactory.get(context);
        this.stats = new ReportState(context);
        this.sender = new NetworkSender(context);
        // The sender gets the same ReportState that doSend updates with markSent and that the
        // interval policies read.
        this.sender.setState(this.stats);
        StoreHelper.init(context);
        SharedPreferences sharedPreferences = StoreHelper.getPreferences();
        int curPolicy;
        int curInterval;

        // the net report policy, when stored, takes precedence over the local one
        if (sharedPreferences.getInt("umeng_net_report_policy", -1) != -1) {
            curPolicy = sharedPreferences.getInt("umeng_net_report_policy", 1);
            // Intervals are stored as longs but are narrowed to int here before they reach the
            // policies.
            curInterval = (int) sharedPreferences.getLong("umeng_net_report_interval", 0L);
        } else {
            curPolicy = sharedPreferences.getInt("umeng_local_report_policy", 1);
            curInterval = (int) sharedPreferences.getLong("umeng_local_report_interval", 0L);
        }

        // Policy numbers map as follows: 4 means once per day, 5 means Wi-Fi only, 6 means a
        // minimum interval, 7 means a threshold on cached records and 0 means always send. Policy
        // 1 and any unknown number use AlwaysPolicy, which sends only forced attempts.
        switch (curPolicy) {
            case 4:
                this.policy = new IntervalPolicy(this.stats);
                break;
            case 5:
                this.policy = new NetworkPolicy(context);
                break;
            case 6:
                this.policy = new MinIntervalPolicy(this.stats, curInterval);
                break;
            case 7:
                // Passes this reporter as the ReportCache whose buffered item count is compared
                // against the interval value, which serves as the threshold.
                this.policy = new DefaultReporter.CounterPolicy(this, curInterval);
                break;
            case 1:
                this.policy = new AlwaysPolicy();
                break;
            case 0:
                this.policy = new Policy();
                break;
            default:
                this.policy = new AlwaysPolicy();
        }

        Log.i("MobclickAgent", "report policy:" + curPolicy + " interval:" + curInterval);
    }

    /**
     * Mode 2 sends at once. Modes 4 and 1 send when the network is up and a pending header, debug
     * logging or the policy allows it, and mode 4 counts as forced.
     */
    public final boolean tryReport(int mode) {
        final boolean flag2;
        if (mode == 2) {
            this.doSend();
            return true;
        }

        if (mode == 4 || mode == 1) {

            if (DeviceInfo.isNetworkAvailable(this.getContext())) {
                // A pending header held by ReportState bypasses the policy and sends right away.
                if (this.stats.hasPendingHeader()) {
                    flag2 = true;
                } else if (mode == 2) {
                    flag2 = true;
                } else if (Log.LOG && DeviceInfo.isDebugMode(this.getContext())) {
                    flag2 = true;
                } else {
                    // Example: with AlwaysPolicy, an error report in mode 4 passes forced=true and
                    // sends, while a session record in mode 1 passes false and does not send.
                    flag2 = this.policy.shouldSend(mode == 4);
                }
            } else {
                flag2 = false;
            }

            if (flag2) {
                doSend();
                return true;
            }
        }

        // Reached for modes other than 1, 2 and 4, and for 1 or 4 when no send was chosen.
        return super.tryReport(mode);
    }

    private void doSend() {
        try {
            if (this.stats.hasPendingHeader()) {
                // The pending header is set on the current message body before any message is
                // built from it.
                this.setHeader(new Header(this.stats.getHeaderData()));
            }

            StoreHelper.init(this.getContext());
            boolean hasBackup = StoreHelper.hasEnvelopeBackup();
            byte[] buffer;

            // a stored envelope from an earlier failed attempt is sent first
            if (hasBackup) {
                buffer = StoreHelper.readEnvelopeBackup();
            } else {
                this.cache.load();
                buffer = this.buildMessage();
                // A null message means there is nothing to send, so no envelope and no backup are
                // made.
                if (buffer == null) {
                    Log.w("MobclickAgent", "message is null");
                    return;
                }

                // The message is wrapped in an envelope with the app key. The cached message in
                // StoreHelper is cleared only after the envelope bytes exist.
                buffer = Envelope.build(this.getContext(), AnalyticsConfig.getAppkey(this.getContext()), buffer).toBytes();

                StoreHelper.clearCachedMessage();
            }

            // Result 1 keeps the bytes as a backup so the next doSend sends them first. They are
            // saved only when freshly built, because a resent backup is already stored. Results 2
            // and 3 record the send and delete a resent backup, and only result 2 also clears the
            // data cache and may reset the stats.
            switch (this.sender.send(buffer)) {
                case 1:
                    if (!hasBackup) {
                        StoreHelper.saveEnvelopeBackup(buffer);
                    }
                    Log.e("MobclickAgent", "connection error");
                    break;
                case 2:
                    if (this.stats.needsReset()) {
                        this.stats.reset();
                    }
                    this.cache.clear();
                    this.stats.markSent();
                    if (hasBackup) {
                        StoreHelper.deleteEnvelopeBackup();
                        return;
                    }
                    break;
                case 3:
                    this.stats.markSent();
                    if (hasBackup) {
                        StoreHelper.deleteEnvelopeBackup();
                        return;
                    }
                    break;
            }
        } catch (Throwable error) {
            // After running out of memory, both the cached message and the backup are dropped, so
            // the next attempt does not load the same data again.
            if (error instanceof OutOfMemoryError) {
                StoreHelper.clearCachedMessage();
                StoreHelper.deleteEnvelopeBackup();
            }
            error.printStackTrace();
        }
    }

    /**
     * Base policy that sends on every attempt and ignores the forced flag; policy 0 uses it.
     */
    public static class Policy {

        public boolean shouldSend(boolean forced) {
            return true;
        }
    }

    /**
     * Sends only when the attempt is forced, which tryReport sets for mode 4.
     */
    public static class AlwaysPolicy extends Policy {
        public final boolean shouldSend(boolean forced) {
            return forced;
        }
    }

    public static final class CounterPolicy extends Policy {
        private final int threshold;
        private ReportCache counter;

        public CounterPolicy(ReportCache counter, int threshold) {
            this.threshold = threshold;
            this.counter = counter;
        }

        public final boolean shouldSend(boolean forced) {
            // Strictly greater than: with a threshold of 5, six buffered items send and five do
            // not.
            return this.counter.getCachedCount() > this.threshold;
        }
    }

    public static final class MinIntervalPolicy extends Policy {
        private ReportState stats;
        private long interval;
        private long minInterval;

        public MinIntervalPolicy(ReportState stats, long requested) {
            // The interval is raised to at least 10000 ms, so a requested 3000 becomes 10000 while
            // 60000 stays.
            this.minInterval = 10000;
            this.stats = stats;
            if (requested < this.minInterval) {
                requested = this.minInterval;
            }
            this.interval = requested;
        }

        public final boolean shouldSend(boolean forced) {
            // Sends once at least the interval has passed since the last send time recorded in
            // ReportState.
            return System.currentTimeMillis() - this.stats.lastSendTime >= this.interval;
        }

    }

    public static final class NetworkPolicy extends Policy {
        private Context context;

        public NetworkPolicy(Context ctx) {
            this.context = ctx;
        }

        public final boolean shouldSend(boolean forced) {
            // Sends only while Wi-Fi is connected, whatever the forced flag is.
            return DeviceInfo.isWifiConnected(this.context);
        }
    }

    public static final class IntervalPolicy extends Policy {
        private ReportState stats;
        private long interval;

        public IntervalPolicy(ReportState stats) {
            // Fixed at 86400000 ms, which is 24 hours, measured from the last send time in
            // ReportState.
            this.interval = 86400000;
            this.stats = stats;
        }

        public final boolean shouldSend(boolean forced) {
            return System.currentTimeMillis() - this.stats.lastSendTime >= this.interval;
        }

    }
}
