/*
 * Lets the user pick one camera for a window of the multi-view screen. It lists the cameras from
 * CameraInfoManager, leaving out any whose id appears in the "cameraInfoEx" extra, and shows a
 * no-data panel when nothing remains. Tapping a row returns the camera's serial and channel plus
 * the incoming "screen_index" as an OK result. These are the extras MultiRealPlayActivity reads
 * for request 101.
 */
package com.welrivik.xdenvision.realplay;

import com.videogo.camera.CameraInfoManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceInfoActivity extends RootActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    private TitleBar titleBar;

    private Button refreshButton;

    private List<CameraInfoEx> cameras = null;

    private ListView deviceList;

    private SelectDeviceAdapter adapter;

    private LinearLayout noDataLayout;

    private LinearLayout exceptionLayout;

    /**
     * The window this pick is for; it is passed back unchanged in the result.
     */
    private int screenIndex;

    /**
     * Cameras that are already shown and must not be offered. It may be null, in which case
     * nothing is filtered out.
     */
    private List<CameraInfoEx> selectedCameras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_device_layout);
        screenIndex = getIntent().getIntExtra("screen_index", 0);
        selectedCameras = (ArrayList<CameraInfoEx>) getIntent().getSerializableExtra("cameraInfoEx");
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.select_channel);
        refreshButton = findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        noDataLayout = findViewById(R.id.no_data_layout);
        exceptionLayout = findViewById(R.id.exception_layout);
        deviceList = findViewById(R.id.device_list);
        loadCameras();
        titleBar.addBackButton(new BackClickListener(this));
    }

    /**
     * Fetches the list again on every call, so the refresh button picks up changes. Both the
     * empty-source case and the all-filtered case end on the no-data panel without setting an
     * adapter.
     */
    private void loadCameras(){

        cameras = CameraInfoManager.getInstance().getCameraList();
        if (cameras == null || cameras.size() == 0){
            deviceList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setVisibility(View.GONE);
            return;
        }
        deviceList.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.GONE);


        //过滤相同cameraInfo

        List<CameraInfoEx> temp;
        if (cameras == null){
            temp = null;
        } else if (selectedCameras == null){
            temp = new ArrayList<CameraInfoEx>(cameras);
        } else {
            // Worked example: with 5 cameras and 2 of their ids in selectedCameras, 3 cameras stay
            // in the list, in their original order.
            ArrayList<CameraInfoEx> arrayList = new ArrayList<CameraInfoEx>();
            int cameraListLength = cameras.size();
            int samScreenCameraListLength = selectedCameras.size();
            for (int i = 0; i < cameraListLength; i++) {
                CameraInfoEx CameraInfoEx = cameras.get(i);
                boolean found = false;
                for (int j = 0; j < samScreenCameraListLength; j++) {
                    // Cameras are matched by getCameraId() alone. This compares each camera against every
                    // selected one.
                    if (CameraInfoEx.getCameraId().equals(selectedCameras.get(j).getCameraId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    arrayList.add(CameraInfoEx);
                }
            }
            temp = arrayList;
        }

        if (temp == null || temp.size() == 0){
            deviceList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setVisibility(View.GONE);
            return;
        }
        // The filtered result replaces the contents of cameras in place, so onItemClick's position
        // indexes the same list the adapter shows.
        cameras.clear();
        cameras.addAll(temp);
        adapter = new SelectDeviceAdapter(this, cameras);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        // The tapped position is used directly as an index into the filtered list.
        CameraInfoEx cameraInfoEx = cameras.get(i);
        intent.putExtra("deviceSerial", cameraInfoEx.getDeviceSerial());
        intent.putExtra("channelNo", cameraInfoEx.getChannelNo());
        intent.putExtra("screen_index", screenIndex);
        // The result is set before finish() so the caller receives it in onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.refresh_btn:
                loadCameras();
                break;
            default:
                break;
        }
    }
}
