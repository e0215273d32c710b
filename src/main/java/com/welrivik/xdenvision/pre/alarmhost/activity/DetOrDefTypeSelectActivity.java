/*
 * Shows a selectable list of either zone types or detector types for the zone given by defendId,
 * chosen by the defendType extra, which also picks the presenter and title. On start the list
 * comes from AppConfig's per-device, per-type cache when present. Otherwise the presenter loads
 * it, and onTypesLoaded turns the comma-separated reply into DefendTypeInfo entries, caches them
 * and refreshes the adapter. Tapping an entry asks the presenter to save it, but the selection
 * mark and defendTypeId change only when onTypeSelected reports back. Back returns defendTypeId to
 * the caller.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;
import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;
import com.videogo.util.AppConfig;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.pre.alarmhost.defend.DefendTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetOrDefTypeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, DefendTypeAdapter.DefendTypeInfoListener, DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectView {
    private String deviceSerial;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.detector_type_lv)
    ListView mDetectorTypeLv;
    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.detail_tv)
    TextView mDetailTv;
    @Bind(R.id.close_iv)
    ImageView mCloseIv;
    @Bind(R.id.detector_detail)
    RelativeLayout mDetectorDetailLayout;
    @Bind(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @Bind(R.id.refresh_loading_tv)
    TextView mRefreshLoadingTv;
    @Bind(R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @Bind(R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @Bind(R.id.main_content_layout)
    FrameLayout mMainContentLayout;
    private DefendTypeAdapter typeAdapter;
    /**
     * 0 selects the zone-type presenter and defend-type title, and any other value the
     * detector-type presenter and title. It is also half of the AppConfig cache key.
     */
    private int defendType = 1;
    /**
     * The list handed to the adapter at construction; this class only changes it in place (clear,
     * addAll, add, setSelect) and never reassigns it.
     */
    private List<DefendTypeInfo> types = new ArrayList<>();
    private int defendId;
    /**
     * Id of the currently selected type, seeded from the intent and replaced by onTypeSelected; it
     * stays null if the intent carries none.
     */
    private String defendTypeId = null;
    private DetOrDefTypeSelectActivityContract.DetOrDefTypeSelectPresenterApi presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_type_select);
        ButterKnife.bind(this);
        // Extras are required, since the bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        defendType = bundle.getInt("com.videogo.EXTRA_DEFEND_TYPE");
        deviceSerial = AppConfig.getInstance().getAlarmDeviceSerial();
        defendId = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
        defendTypeId = bundle.getString("com.videogo.EXTRA_DEFEND_TYPE_ID");

        // The presenter must be chosen before the cache check below, because a cache miss calls
        // presenter.loadTypes.
        if (defendType == 0) {
            presenter = new DetOrDefTypePresenter(this);
        } else {
            presenter = new DetOrDefTypeSelectPresenter(this);
        }
        typeAdapter = new DefendTypeAdapter(this, types, defendType);
        typeAdapter.setListener(this);
        mDetectorTypeLv.setAdapter(typeAdapter);
        mDetectorTypeLv.setOnItemClickListener(this);

        // On a cache hit, each cached entry is re-marked so only entries whose id equals
        // defendTypeId are selected; e.g. with "delayZone" just that entry is checked. On a miss
        // the presenter fetches the list and the result arrives through onTypesLoaded.
        if (AppConfig.getInstance().getDefendTypeList(deviceSerial, defendType) != null) {
            List<DefendTypeInfo> defendAreaTypeInfoList = AppConfig.getInstance().getDefendTypeList(deviceSerial, defendType);
            for (DefendTypeInfo inf : defendAreaTypeInfoList) {
                if (inf.getId().equals(defendTypeId)) {
                    inf.setSelect(true);
                } else {
                    inf.setSelect(false);
                }
            }
            types.addAll(defendAreaTypeInfoList);
            typeAdapter.notifyDataSetChanged();
        } else {
            presenter.loadTypes(deviceSerial);
        }
        mTitleBar.addBackButton(new DetOrDefTypeBackListener(this));
        if (defendType == 0) {
            mTitleBar.setTitle(this.getResources().getString(R.string.host_defend_type));
        } else {
            mTitleBar.setTitle(this.getResources().getString(R.string.host_detector_type));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // defendTypeId is returned even though the result code is RESULT_CANCELED, and it may be
        // null.
        bundle.putString("com.videogo.EXTRA_CALLBACK_DEFEND_TYPE", defendTypeId);
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public final void onTypeInfoIncomplete(String name, String detail) {
        // Fades the detail panel in over 200 ms and fills it with the name and detail text passed
        // in by the adapter listener.
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(200L);
        mDetectorDetailLayout.setAnimation(animation);
        mDetectorDetailLayout.setVisibility(View.VISIBLE);
        mNameTv.setText(name);
        mDetailTv.setText(detail);
    }

    @OnClick({R.id.refresh_loading_tv, R.id.close_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_loading_tv:
                // Retry from the failure layer repeats the same load used on a cache miss.
                presenter.loadTypes(deviceSerial);
                break;
            case R.id.close_iv:
                // Mirrors onTypeInfoIncomplete: a 200 ms fade out, then GONE removes the panel
                // from the layout.
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(200L);
                mDetectorDetailLayout.setAnimation(animation);
                mDetectorDetailLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes types directly, so the adapter's rows must follow the order of types.
        // The local selection is not changed here; it waits for onTypeSelected.
        presenter.saveDefendType(deviceSerial, types.get(position).getId(), defendId);
    }

    @Override
    public final void onTypesLoaded(Object response) {
        // Earlier entries are always dropped first. If the response is neither reply type, the
        // list stays empty, and that empty list is still cached and shown.
        types.clear();
        if (response instanceof GetDefendAreaTypeListResp) {
            // zoneType is a comma-separated list of zone keywords; e.g. "instantZone,disable"
            // yields two entries with ids instantZone and disable and their localized names. A
            // keyword not in the switch is still added, with a null name and the raw keyword as
            // its id.
            String[] zoneTypes = ((GetDefendAreaTypeListResp) response).zoneType.split(",");
            for (int i = 0; i < zoneTypes.length; i++) {
                DefendTypeInfo info = new DefendTypeInfo();
                String name = null;
                switch (zoneTypes[i]) {
                    case "instantZone":
                        name = getResources().getString(R.string.hostdef_instant_zone);
                        break;
                    case "24hourAudibleZone":
                        name = getResources().getString(R.string.hostdef_24hour_audible_zone);
                        break;
                    case "delayZone":
                        name = getResources().getString(R.string.hostdef_delay_zone);
                        break;
                    case "interiorWithDelayZone":
                        name = getResources().getString(R.string.hostdef_interior_with_delay_zone);
                        break;
                    case "keyswitchZone":
                        name = getResources().getString(R.string.hostdef_keyswitch_zone);
                        break;
                    case "supervisedFireZone":
                        name = getResources().getString(R.string.hostdef_supervised_fire_zone);
                        break;
                    case "perimeterZone":
                        name = getResources().getString(R.string.hostdef_perimeter_zone);
                        break;
                    case "24hourSlientZone":
                        name = getResources().getString(R.string.hostdef_24hour_slient_zone);
                        break;
                    case "24hourAuxiliaryAlarmIn":
                        name = getResources().getString(R.string.hostdef_24hour_auxiliary_alarmin);
                        break;
                    case "24hourVibrationAlarmIn":
                        name = getResources().getString(R.string.hostdef_24hour_vibration_alarmin);
                        break;
                    case "disable":
                        name = getResources().getString(R.string.hostdef_disable);
                        break;
                    default:
                        break;
                }
                info.setName(name);
                info.setId(zoneTypes[i]);
                // The zone id is compared against defendTypeId, which may be null.
                info.setSelect(zoneTypes[i].equals(defendTypeId));
                types.add(info);
            }
        } else if (response instanceof GetDetectorTypeListResp) {
            // Detector replies follow the same scheme: detecType is split on commas, known
            // keywords get localized names, unknown ones keep a null name, and selection is by
            // equality with defendTypeId.
            String[] detecTypes = ((GetDetectorTypeListResp) response).detecType.split(",");
            for (int i = 0; i < detecTypes.length; i++) {
                DefendTypeInfo info = new DefendTypeInfo();
                String name = null;
                switch (detecTypes[i]) {
                    case "panicButton":
                        name = getResources().getString(R.string.hostdet_panic_button);
                        break;
                    case "magneticContact":
                        name = getResources().getString(R.string.hostdet_magnetic_contact);
                        break;
                    case "smokeDetector":
                        name = getResources().getString(R.string.hostdet_smoke_detector);
                        break;
                    case "activeInfraredDetector":
                        name = getResources().getString(R.string.hostdet_active_infrared_detector);
                        break;
                    case "passiveInfraredDetector":
                        name = getResources().getString(R.string.hostdet_passive_infrared_detector);
                        break;
                    case "glassBreakDetector":
                        name = getResources().getString(R.string.hostdet_glass_break_detector);
                        break;
                    case "vibrationDetector":
                        name = getResources().getString(R.string.hostdet_vibration_detector);
                        break;
                    case "dualTechnologyPirDetector":
                        name = getResources().getString(R.string.hostdet_dual_technology_pir_detector);
                        break;
                    case "tripleTechnologyPirDetector":
                        name = getResources().getString(R.string.hostdet_triple_technology_pir_detector);
                        break;
                    case "humidityDetector":
                        name = getResources().getString(R.string.hostdet_humidity_detector);
                        break;
                    case "temperatureDetector":
                        name = getResources().getString(R.string.hostdet_temperature_detector);
                        break;
                    case "combustibleGasDetector":
                        name = getResources().getString(R.string.hostdet_combustible_gas_detector);
                        break;
                    case "otherDetector":
                        name = getResources().getString(R.string.hostdet_other_detector);
                        break;
                    default:
                        break;
                }
                info.setName(name);
                info.setId(detecTypes[i]);
                info.setSelect(detecTypes[i].equals(defendTypeId));
                types.add(info);
            }
        }

        // Writes the rebuilt list to the per-device, per-defendType cache that onCreate reads, so
        // reopening the screen for the same device and type skips the load.
        AppConfig.getInstance().setDefendTypeList(deviceSerial, defendType, types);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onTypeSelected(String defendTypeId) {
        // Stores the confirmed id first, since onBackPressed returns it to the caller.
        this.defendTypeId = defendTypeId;
        // Re-marks every entry so only those whose id equals the new id stay selected.
        for (int i = 0; i < types.size(); i++) {
            DefendTypeInfo info = types.get(i);
            info.setSelect(info.getId().equals(defendTypeId));
        }
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onOperationFailed() {
        // Only a message is shown; the list and defendTypeId keep their previous state.
        showMessage(getResources().getString(R.string.operational_fail));
    }

    /**
     * Switches between the loading and content layers.
     * 0：Loading
     * 1：Content
     * 2：Loading fail
     */
    @Override
    public final void setLoadingState(int state) {
        // mMainLoadLayout holds both the loading row and the failure row with the retry label.
        // States 0 and 2 show that layer with one of the two rows, and state 1 shows only the
        // content. Any other value leaves all visibility unchanged.
        switch (state) {
            case 0:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            case 1:
                mMainContentLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            case 2:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
