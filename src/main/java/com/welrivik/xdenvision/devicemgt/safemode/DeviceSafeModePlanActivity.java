/*
 * Lists a device's safe-mode plans in a pull-to-refresh list, lets the user add, edit and delete
 * them, and toggles the device's defence switch. onCreate finds the device from EXTRA_DEVICE_ID,
 * seeds plans from the device info and starts the refreshing state. PlanLoadTask then replaces the
 * contents of plans with the server's list. Adds and edits go through
 * DeviceSafeModePlanSetActivity for a result, and onActivityResult writes the returned plan into
 * plans and resorts it. DefenceToggleTask sends the switch change and, on success, updates the
 * local defence value and button.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceSafeModePlan;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DeviceSafeModePlanActivity extends RootActivity implements View.OnClickListener {
    /**
     * Looked up from EXTRA_DEVICE_ID in onCreate; when it is null the activity shows a toast and
     * finishes.
     */
    DeviceInfoEx deviceInfo;
    /**
     * Backing list for the rows; load results and edit results are written into it, and getView
     * reads rows from it by position, so its order is the order on screen.
     */
    ArrayList<DeviceSafeModePlan> plans;
    PlanAdapter adapter;
    /**
     * Row position captured when a context menu is built; onContextItemSelected checks it against
     * the bounds of plans before the delete dialog opens.
     */
    int selectedPosition;
    private TitleBar titleBar;
    private PullToRefreshListView planList;
    private View emptyView;
    private ViewGroup addContainer;
    private Button defenceButton;
    private com.videogo.devicemgt.DeviceInfoController deviceMgr;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.device_safemode_plan_page);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        planList = (PullToRefreshListView)findViewById(R.id.plans_list);
        addContainer = (ViewGroup)findViewById(R.id.add);
        emptyView = findViewById(R.id.no_plan_view);
        defenceButton = (Button)findViewById(R.id.defence_plan_button);
        deviceMgr = com.videogo.devicemgt.DeviceInfoController.getInstance();
        String s = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(s);
        // finish() does not return from onCreate, which is why the list setup below is guarded by
        // deviceInfo != null.
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
        }
        titleBar.setTitle(R.string.set_defence_plan);
        titleBar.addBackButton(new PlanBackClickListener(this));
        refreshDefenceButton();
        if (deviceInfo != null) {
            // Starts from the plans cached on the device info; a null cache is replaced by an
            // empty list that is handed back to the device info.
            plans = (ArrayList) deviceInfo.getSafeModePlans();
            if (plans == null) {
                plans = new ArrayList();
                deviceInfo.setSafeModePlans(plans);
            }
            planList.setLoadingLayoutCreator(new PlanLoadingLayoutCreator(this));
            planList.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
            planList.setOnRefreshListener(new PlanRefreshListener(this));
            adapter = new PlanAdapter(this, plans);
            // Sorted before it is attached, so the first draw already uses the comparator order.
            adapter.sortPlans();
            planList.setAdapter(adapter);
            addContainer.setOnClickListener(this);
            planList.setRefreshing();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Any view without its own case is treated as a plan row: getView makes this activity
            // each row's click listener and tags the row with its position, which is sent as
            // EXTRA_INDEX so the edited plan can be put back in that slot.
            default:
                int i = ((Integer)view.getTag(R.id.tag_key_position)).intValue();
                Intent intent1 = new Intent(this, DeviceSafeModePlanSetActivity.class);
                intent1.putExtra("com.videogo.EXTRA_INDEX", i);
                intent1.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                startActivityForResult(intent1, 0);
                break;

            case R.id.defence_plan_button:
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_A1_defence_open);
                (new DefenceToggleTask())
                        .execute2(new Integer[]{Integer.valueOf(deviceInfo.getDefence() != 1 ? 1 : 0), Integer.valueOf(6)});
                break;

            case R.id.add:
                // A new plan starts at the current time formatted as kk:mm, on all seven days, in
                // AT_HOME mode, with an id one above the highest: ids 2 and 5 give 6, and no plans
                // give 0. No EXTRA_INDEX is sent, which is how onActivityResult tells an add from
                // an edit.
                DeviceSafeModePlan x = new DeviceSafeModePlan(
                        (new StringBuilder()).append(DateFormat.format("kk:mm", Calendar.getInstance())).toString(),
                        "1,2,3,4,5,6,7", "AT_HOME", 1 + nextPlanId());
                Intent intent = new Intent(this, DeviceSafeModePlanSetActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_SAFEMODE_PLAN", x);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        if (j == RESULT_OK) {
            DeviceSafeModePlan x = (DeviceSafeModePlan) intent.getSerializableExtra("com.videogo.EXTRA_DEVICE_SAFEMODE_PLAN");
            // On RESULT_OK the intent must carry the plan. An index means an edit and replaces
            // that slot; otherwise the plan is appended, and the empty view is rechecked because
            // the size may have gone from 0 to 1.
            if (intent.hasExtra("com.videogo.EXTRA_INDEX")) {
                int j1 = intent.getIntExtra("com.videogo.EXTRA_INDEX", 0);
                plans.set(j1, x);
            } else {
                plans.add(x);
                updateEmptyView();
            }
            // Resorting after either change moves the new or edited plan to its comparator
            // position.
            adapter.sortPlans();
        }
    }

    private void refreshDefenceButton() {
        if (deviceInfo != null) {
            // Only a defence value of 1 shows the on background, and every other value shows off.
            // The listener is attached here, so the button responds only when deviceInfo exists.
            if (deviceInfo.getDefence() == 1) {
                defenceButton.setBackgroundResource(R.drawable.autologin_on);
            } else {
                defenceButton.setBackgroundResource(R.drawable.autologin_off);
            }
            defenceButton.setOnClickListener(this);
        }
    }

    // Highest plan id in use, or -1 when there are no plans
    private int nextPlanId() {
        int i = -1;
        if (plans != null) {
            for (Iterator iterator = plans.iterator(); iterator.hasNext(); ) {
                DeviceSafeModePlan x = (DeviceSafeModePlan) iterator.next();
                i = Math.max(i, x.getId());
            }

        }
        return i;
    }

    /**
     * Swaps the list and the empty placeholder by size; it is called after adds and loads, since
     * edits keep the size.
     */
    final void updateEmptyView() {
        if (plans.size() == 0) {
            planList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            planList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        // Item id 2 is the one onContextItemSelected handles; the long-pressed row's position is
        // stored for it from the row's tag.
        contextmenu.add(0, 2, 0, getString(R.string.delete));
        selectedPosition = ((Integer) view.getTag(R.id.tag_key_position)).intValue();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        boolean flag = true;
        boolean flag1;
        // A position outside plans, such as 3 when only 2 plans remain, stops here with true and
        // skips both the dialog and the superclass.
        if (selectedPosition < 0 || selectedPosition >= plans.size()) {
            return flag;
        }
        switch (menuitem.getItemId()) {
            default:
                break;

            case 2:
                (new android.app.AlertDialog.Builder(this)).setMessage(R.string.delete_confirm).setPositiveButton(
                        R.string.cancel, null).setNegativeButton(
                        R.string.delete, new DeletePlanConfirmListener(this)).show();
                break;
        }
        flag1 = super.onContextItemSelected(menuitem);
        return flag1;
    }

    public final String describeWeekdays(String s) {
        if (s == null) {
            return null;
        }
        // Only these exact strings get a summary name; the same days in another order, such as
        // "2,1,3,4,5", fall through to the per-day list.
        if (s.equalsIgnoreCase("1,2,3,4,5,6,7")) {
            return getString(R.string.everyday);
        }
        if (s.equalsIgnoreCase("1,2,3,4,5")) {
            return getString(R.string.workday);
        }
        if (s.equalsIgnoreCase("6,7")) {
            return getString(R.string.weekend);
        }
        // Other strings become day names joined by day_separator: "1,3" gives the monday name, the
        // separator, then the wednesday name.
        StringBuffer stringbuffer = new StringBuffer();
        String as[] = s.split(",");
        if (as.length > 0) {
            String s1 = getString(R.string.day_separator);
            for (int i = 0; i < as.length; i++) {
                int j;
                String s2;
                try {
                    j = Integer.parseInt(as[i]);
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                    // A token that is not a number counts as 1, so "x" is shown as Monday.
                    j = 1;
                }
                // Zero and negative numbers are skipped with no separator, while numbers above 7
                // match no case and append an empty name after the separator.
                if (j <= 0) {
                    continue;
                }
                if (stringbuffer.length() > 0) {
                    stringbuffer.append(s1);
                }
                s2 = "";
                switch (j) {
                    case 1:
                        s2 = getString(R.string.monday);
                        break;

                    case 2:
                        s2 = getString(R.string.tuesday);
                        break;

                    case 3:
                        s2 = getString(R.string.wednesday);
                        break;

                    case 4:
                        s2 = getString(R.string.thursday);
                        break;

                    case 5:
                        s2 = getString(R.string.friday);
                        break;

                    case 6:
                        s2 = getString(R.string.saturday);
                        break;

                    case 7:
                        s2 = getString(R.string.sunday);
                        break;
                }
                stringbuffer.append(s2);
            }

        }
        return stringbuffer.toString();
    }

    /**
     * Takes two Integers, the new switch state and the command, sends them for this device's
     * serial, and reports success as a Boolean.
     */
    public final class DefenceToggleTask extends HikAsyncTask {
        private Dialog dialog;
        private int command;
        private int enable;
        /**
         * Stays 0 unless the request throws; onPostExecute reads it only on failure.
         */
        private int errorCode;

        @Override
        protected final Object doInBackground(Object aobj[]) {
            return setDefence((Integer[]) aobj);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Boolean boolean1 = (Boolean) obj;
            super.onPostExecute(boolean1);
            dialog.dismiss();
            if (boolean1.booleanValue()) {
                // enable was stored in setDefence, so the message follows the requested state
                // rather than the device's earlier one.
                if (enable == 1) {
                    DeviceSafeModePlanActivity.this.showToast(R.string.alarm_setted_success);
                } else {
                    DeviceSafeModePlanActivity.this.showToast(R.string.alarm_setted_close_success);
                }
                // The local defence value and the button change only for command 6.
                switch (command) {
                    default:
                        break;

                    case 6:
                        deviceInfo.setDefence(enable);
                        refreshDefenceButton();
                        break;
                }
            } else {
                // 99997 routes to login and 106002 opens hardware verification; 99991 and every
                // other code show a failure toast worded by the requested state.
                switch (errorCode) {
                    case 99991:
                        if (enable == 1) {
                            DeviceSafeModePlanActivity.this.showToast(R.string.enable_fause_network);
                        } else {
                            DeviceSafeModePlanActivity.this.showToast(R.string.disable_fause_network);
                        }
                        break;

                    case 99997:
                        ActivityUtils.routeToLogin(DeviceSafeModePlanActivity.this);
                        break;

                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(DeviceSafeModePlanActivity.this, null);
                        break;

                    default:
                        if (enable == 1) {
                            DeviceSafeModePlanActivity.this.showToast(R.string.enable_fause_exception);
                        } else {
                            DeviceSafeModePlanActivity.this.showToast(R.string.disable_fause_exception);
                        }
                        break;
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            dialog = new WaitDialog(DeviceSafeModePlanActivity.this);
            // The wait dialog cannot be cancelled, and onPostExecute dismisses it on both success
            // and failure.
            dialog.setCancelable(false);
            dialog.show();
        }

        private Boolean setDefence(Integer aobj[]) {
            Boolean boolean1;
            try {
                // enable and command are saved before the request, so onPostExecute has them even
                // when the request throws.
                enable = aobj[0].intValue();
                command = aobj[1].intValue();
                com.videogo.devicemgt.DeviceInfoController.setSwitchStatus(
                        deviceInfo.getDeviceSerial(), aobj[0].intValue(), aobj[1].intValue());
                boolean1 = Boolean.valueOf(true);
            } catch (VideoGoNetSDKException videogonetsdkexception) {
                errorCode = videogonetsdkexception.getErrorCode();
                return Boolean.valueOf(false);
            }
            return boolean1;
        }

        public DefenceToggleTask() {
            super();
            errorCode = 0;
        }
    }

    /**
     * Fetches the device's plans through querySafeMode and replaces the contents of plans with
     * them; a null result keeps the current list.
     */
    final class PlanLoadTask extends HikAsyncTask {
        private int errorCode;

        @Override
        protected final Object doInBackground(Object aobj[]) {
            return getHandler();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            List<DeviceSafeModePlan> list = (List<DeviceSafeModePlan>) obj;
            super.onPostExecute(list);
            // Stops the pull-to-refresh indicator whether or not the load worked.
            planList.onRefreshComplete();
            if (list != null) {
                // The contents are replaced in place, so plans stays the same list object.
                plans.clear();
                plans.addAll(list);
                updateEmptyView();
                adapter.sortPlans();
            }
            // 0 means success, and 99998 ends silently because getHandler turned it into an empty
            // list.
            if (errorCode != 0 && errorCode != 99998) {
                switch (errorCode) {
                    case 99991:
                        DeviceSafeModePlanActivity.this.showToast(R.string.load_fail_networkexception);
                        break;

                    case 99997:
                        ActivityUtils.routeToLogin(DeviceSafeModePlanActivity.this);
                        break;

                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(DeviceSafeModePlanActivity.this, null);
                        break;

                    default:
                        DeviceSafeModePlanActivity.this.showToast(R.string.load_fail);
                        break;
                }
            }
        }

        private List<DeviceSafeModePlan> getHandler() {
            List<DeviceSafeModePlan> list = null;
            try {
                list = com.videogo.devicemgt.DeviceInfoController.querySafeMode(deviceInfo.getDeviceSerial());
            } catch (VideoGoNetSDKException videogonetsdkexception) {
                errorCode = videogonetsdkexception.getErrorCode();
                // For 99998 an empty list is returned, which clears the screen and shows the empty
                // view; other errors return null and leave the list as it was.
                if (errorCode == 99998) {
                    list = new ArrayList();
                }
            }
            return list;
        }

        private PlanLoadTask() {
            super();
            errorCode = 0;
        }

        PlanLoadTask(byte byte0) {
            this();
        }
    }

    /**
     * Adapter over plans that builds each plan row, disables adding once there are 64 plans and
     * sorts with planComparator.
     */
    final class PlanAdapter extends ArrayAdapter<DeviceSafeModePlan> {
        private Comparator<DeviceSafeModePlan> planComparator;

        @Override
        public final int getCount() {
            int i = super.getCount();
            // Checked on every count query: with 64 or more plans the add area is disabled, and
            // with 63 it is enabled again.
            addContainer.setEnabled(i < 64);
            return i;
        }

        @Override
        public final long getItemId(int i) {
            // Row ids are plan ids, not positions, so each id stays with its plan across sorting.
            return getItem(i).getId();
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewgroup) {
            PlanViewHolder planviewholder;
            // A row is inflated only when no recycled view is passed in; its holder caches the
            // four text views, and the row gets this activity's click and context-menu listeners.
            if (view == null) {
                planviewholder = new PlanViewHolder((byte) 0);
                view = getLayoutInflater().inflate(R.layout.device_safemode_plan_item, viewgroup, false);
                planviewholder.timeView = (TextView) view.findViewById(R.id.time);
                planviewholder.modeView = (TextView) view.findViewById(R.id.safemode);
                planviewholder.weekdayView = (TextView) view.findViewById(R.id.weekday);
                planviewholder.statusView = (TextView) view.findViewById(R.id.safemode_status);
                view.setOnCreateContextMenuListener(DeviceSafeModePlanActivity.this);
                view.setOnClickListener(DeviceSafeModePlanActivity.this);
                view.setTag(planviewholder);
            } else {
                planviewholder = (PlanViewHolder) view.getTag();
            }
            // The position tag is rewritten on every bind because a recycled row can show a
            // different position; onClick and onCreateContextMenu read it.
            view.setTag(R.id.tag_key_position, Integer.valueOf(i));
            DeviceSafeModePlan x = plans.get(i);
            planviewholder.timeView.setText(x.getTime());
            String s = x.getMode();
            // AT_HOME, OUT_DOOR and AT_SLEEP each set their own mode label and the same on status.
            if ("AT_HOME".equals(s)) {
                planviewholder.modeView.setText(getString(R.string.defend_mode_inhome));
                planviewholder.statusView.setText(getString(R.string.on));
            } else if ("OUT_DOOR".equals(s)) {
                planviewholder.modeView.setText(getString(R.string.defend_mode_outhome));
                planviewholder.statusView.setText(getString(R.string.on));
            } else if ("AT_SLEEP".equals(s)) {
                planviewholder.modeView.setText(getString(R.string.defend_mode_close));
                planviewholder.statusView.setText(getString(R.string.on));
            }
            planviewholder.weekdayView.setText(describeWeekdays(x.getWeekdays()));
            return view;
        }

        public final void sortPlans() {
            // ArrayAdapter.sort reorders the adapter's items with planComparator and notifies the
            // list view.
            super.sort(planComparator);
        }

        public PlanAdapter(Context context, List<DeviceSafeModePlan> list) {
            super(context, 0, list);
            planComparator = new PlanTimeComparator(this, DeviceSafeModePlanActivity.this);
        }

        private final class PlanViewHolder {
            TextView timeView;
            TextView modeView;
            TextView statusView;
            TextView weekdayView;

            private PlanViewHolder() {
            }

            PlanViewHolder(byte byte0) {
                this();
            }
        }
    }
}
