/*
 * Shows the media files found on the device in a grid, lets the user select some, and queues them
 * for upload through a bound UploadService, with an upload list that shows progress. Startup runs
 * three independent strands: FileLoadTask scans media in the background, the service is bound, and
 * an FtpInfoLoader thread is started. Each strand ends in handleMessage by setting one readiness
 * flag, and the last of the three starts uploading and builds the views. Upload lists are re-read
 * from the service under the ftpServerInfo lock, and mergeFileList links them to FileInfo objects
 * by path. Upload events arrive through uploadStateListener and thumbnails through onThumbLoaded;
 * both become handler messages that refresh single items.
 */
package com.welrivik.xdenvision.fileupdate;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.fileupdate.adapter.GridFileAdapter;
import com.welrivik.xdenvision.fileupdate.adapter.ListFileAdapter;
import com.welrivik.xdenvision.fileupdate.entity.FileInfo;
import com.welrivik.xdenvision.fileupdate.entity.ThumbListener;
import com.welrivik.xdenvision.fileupdate.util.CommonUtil;
import com.welrivik.xdenvision.fileupdate.util.CompletionCallback;
import com.welrivik.xdenvision.fileupdate.util.ContextHandler;
import com.welrivik.xdenvision.fileupdate.util.Constants;
import com.welrivik.xdenvision.fileupdate.util.FtpServerInfo;
import com.welrivik.xdenvision.fileupdate.util.MediaScanner;
import com.welrivik.xdenvision.fileupdate.util.ThumbManager;
import com.welrivik.xdenvision.fileupdate.util.UploadFile;
import com.welrivik.xdenvision.fileupdate.util.UploadTaskManager;
import com.welrivik.xdenvision.fileupdate.util.UploadTaskManager.UploadTaskListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadFilesActivity extends RootActivity implements
        View.OnClickListener, ThumbListener {
    private static final String TAG = "UploadFilesActivity";
    String deviceSerial;
    DeviceInfoEx deviceInfo;
    WaitDialog loadingDialog;
    CASClient casClient;
    String casServer;
    private List<FileInfo> allFiles;
    /**
     * Holds the upload target, whose name is the key for every UploadService call. It is also the
     * monitor that guards reads of the service's lists and state.
     */
    FtpServerInfo ftpServerInfo = new FtpServerInfo();
    UploadService uploadService = null;
    private ImageView uploadListIcon = null;
    private TextView selectedFileNum = null;
    private Button selectAllButton = null;
    private Button uploadButton = null;
    GridView fileGrid = null;
    private View loadingLayout = null;
    private View operateLayout = null;
    private View noImagesTipLayout;
    private View uploadListLayout = null;
    ListView uploadListView = null;
    private View uploadListAnim = null;
    private TextView uploadProgress = null;
    private View clearButton;
    private ThumbManager thumbManager = null;
    /**
     * Replaced wholesale by the service's pending list in updateViews and after an upload click.
     * mergeFileList reads this field directly, so it must be refreshed before that method runs.
     */
    List<UploadFile> pendingUploads = new ArrayList<UploadFile>();
    List<UploadFile> uploadedFiles =  new ArrayList<UploadFile>();
    /**
     * One list instance is reused for every merge and handed to the grid adapter, so it is filled
     * in place and never reassigned.
     */
    private List<FileInfo> displayedFiles = new ArrayList<FileInfo>();
    List<FileInfo> selectedFiles = new ArrayList<FileInfo>();
    /**
     * Rebuilt by mergeFileList from pendingUploads, leaving out paused entries. It backs the
     * upload list view and decides whether the upload icon is shown.
     */
    List<FileInfo> uploadingFiles = new ArrayList<FileInfo>();
    ContextHandler uiHandler = new ActivityHandler(this, this);
    GridFileAdapter gridAdapter = null;
    ListFileAdapter listAdapter = null;
    /**
     * fileReady, serviceReady and ftpInfoReady each come from a different async source. Work
     * starts only when isReady sees all three set.
     */
    private boolean fileReady = false;
    private boolean serviceReady = false;
    private ServiceConnection serviceConnection = new UploadServiceConnection(
            this);
    private CompletionCallback transferListener = new WifiListener(this);
    private boolean ftpInfoReady = false;
    /**
     * Set only when the bind call returns true, so that onDestroy unbinds only a connection that
     * actually exists.
     */
    private boolean serviceBound = false;
    Boolean ftpConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload);
        uploadListIcon = (ImageView) this.findViewById(R.id.upload_list);
        uploadListAnim = this.findViewById(R.id.upload_list_anim);

        selectedFileNum = (TextView) this.findViewById(R.id.select_file_num);
        selectAllButton = (Button) this.findViewById(R.id.select_all);
        uploadButton = (Button) this.findViewById(R.id.upload);
        fileGrid = (GridView) this.findViewById(R.id.file_grid);
        loadingLayout = this.findViewById(R.id.loading_layout);
        operateLayout = this.findViewById(R.id.operate_layout);
        noImagesTipLayout = this.findViewById(R.id.no_Images_tip_Layout);
        uploadListLayout = this.findViewById(R.id.upload_list_layout);
        uploadListView = (ListView) this.findViewById(R.id.upload_list_view);
        uploadProgress = (TextView) this.findViewById(R.id.upload_progress);
        clearButton = this.findViewById(R.id.btnClear);

        allFiles = new ArrayList<FileInfo>();

        // The subfolder is set from the device key before any upload is created, because every
        // upload made later uses FtpServerInfo.
        Constants.deviceModel = CommonUtil.getDeviceKey(this);
        FtpServerInfo.setSubFolder(Constants.deviceModel);

        thumbManager = new ThumbManager();
        // The scan runs in the background and fills allFiles in place. It reports completion as
        // message 1, which sets fileReady.
        new FileLoadTask().execute2(new String[] {});

        selectAllButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        this.findViewById(R.id.back).setOnClickListener(this);
        this.findViewById(R.id.back_btn).setOnClickListener(this);
        clearButton.setOnClickListener(this);

        gridAdapter = new GridFileAdapter(this, thumbManager, this);
        listAdapter = new ListFileAdapter(this, this.thumbManager, this);
        uploadListView.setAdapter(listAdapter);
        listAdapter.setButtonClickListener(buttonClickListener);

        uploadListIcon.setOnClickListener(this);
        uploadListAnim.setOnClickListener(this);
        uploadListLayout.setOnTouchListener(new TouchBlocker(this));

        fileGrid.setAdapter(gridAdapter);
        fileGrid.setOnItemClickListener(itemClickListener);

        // The screen starts on the loading layout with both buttons disabled. updateViews shows
        // the grid once the three readiness flags are all set.
        showUploadList(false);
        uploadListIcon.setVisibility(View.INVISIBLE);
        uploadListAnim.setVisibility(View.INVISIBLE);
        fileGrid.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) loadingLayout
                .findViewById(R.id.status_msg);
        textView.setText(R.string.loading_image);

        selectAllButton.setEnabled(false);
        uploadButton.setEnabled(false);
        selectedFileNum.setText(String.format(
                getResources().getString(R.string.selected_file_num),
                selectedFiles.size()));

        loadDeviceInfo();

        loadingDialog = new WaitDialog(this);

        // If binding fails, serviceReady is never set through this path, so the loading screen
        // stays up.
        if (uploadService == null) {
            if (!UploadService.bindUploadService(this, serviceConnection)) {
                LogUtil.errorLog(TAG, "bind service fail");

            } else {
                serviceBound = true;
                LogUtil.debugLog(TAG, "bind service success");
            }
        }
        LogUtil.debugLog(TAG, "onCreate...");
    }

    /**
     * Reads the device serial from the launching intent, looks up its DeviceInfoEx, and then
     * starts FtpInfoLoader on its own thread. If there is no intent, the lookup runs with a null
     * serial. The upload click later depends on deviceInfo through isOnline.
     */
    final void loadDeviceInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceSerial = intent.getStringExtra("device_serial");
        }
        long t1 = System.currentTimeMillis();
        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        long t2 = System.currentTimeMillis();
        LogUtil.debugLog(TAG, "获取deviceInfo 的时间 ：" +  (t2 - t1) + "ms" );
        new Thread(new FtpInfoLoader(this)).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debugLog(TAG, "onStart...");
    }

    /**
     * Central dispatcher for the numeric event codes. Codes 0, 1 and 2 each set one readiness
     * flag, and whichever arrives last starts the upload (onFtpStateChanged(4)) and renders the
     * grid. For example, if files finish first (1) and then the FTP info (2), nothing happens
     * until binding posts 0.
     */
    final void handleMessage(int what, Object msgObj) {
        switch (what) {
        case 1: // files loaded
            fileReady = true;
            LogUtil.debugLog(TAG, "get file done ....");
            if (isReady()) {
                onFtpStateChanged(4);
                updateViews();
            }
            break;
        case 0: // service bound
            serviceReady = true;
            LogUtil.debugLog(TAG, "get service done ....");
            if (isReady()) {
                onFtpStateChanged(4);
                updateViews();
            }
            break;
        // While the loading screen is still visible, this reuses the case 2 path. Otherwise the
        // only visible effect is dismissing the wait dialog.
        case 11:

            ftpConnected = true;
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                handleMessage(2, null);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            break;
        case 2: // ftp info loaded

            ftpConnected = false;
            ftpInfoReady = true;
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                LogUtil.debugLog(TAG, "get ftp info  done ...");
                if (isReady()) {
                    onFtpStateChanged(4);
                    updateViews();
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            break;
        case 3: // device state changed
            LogUtil.debugLog(TAG, "DEVICE_STATE_CHANGED...");

            if (isReady()) {
                updateViews();
            }
            // Passing the current shown state re-applies the list: if it is open, its progress
            // text is refreshed; if not, it is hidden again along with a button and grid refresh.
            showUploadList(uploadListLayout.isShown());
            break;
        case 5: // file item changed
            FileInfo fileInfo = (FileInfo) msgObj;
            refreshFileItem(fileInfo);
            break;
        case 6: // file upload state changed
            FileInfo theFileInfo = (FileInfo) msgObj;
            if (theFileInfo.uploadFile != null) {
                // Status 5 removes the entry from both service-derived lists and from the upload
                // list. The FileInfo's uploadFile is cleared, so the file can be selected again.
                if (theFileInfo.uploadFile.status == 5) {
                    LogUtil.debugLog(TAG, "uploadingFilListShow .remove "
                            + theFileInfo.uploadFile.getFileName());
                    pendingUploads.remove(theFileInfo.uploadFile);
                    uploadedFiles.remove(theFileInfo.uploadFile);
                    theFileInfo.uploadFile = null;
                    uploadingFiles.remove(theFileInfo);
                    listAdapter.setItems(uploadingFiles);
                    listAdapter.notifyDataSetChanged();
                }
                refreshFileItem(theFileInfo);
                updateButtons();
            }
            break;
        // Codes 7 and 8 swap between the animated indicator and the static upload-list icon. With
        // 8, the icon is shown only while uploadingFiles is non-empty.
        case 7:
            uploadListIcon.setVisibility(View.INVISIBLE);
            uploadListAnim.setVisibility(View.VISIBLE);
            break;
        case 8:
            uploadProgress.setText(R.string.upload_list_1);
            if (uploadingFiles.size() <= 0) {
                uploadListIcon.setVisibility(View.INVISIBLE);
            } else {
                uploadListIcon.setVisibility(View.VISIBLE);
            }
            uploadListAnim.setVisibility(View.INVISIBLE);
            break;
        case 9: // task progress
            if (msgObj != null) {
                UploadTaskManager st = (UploadTaskManager) msgObj;
                String fmt = getResources().getString(R.string.upload_list);
                if (uploadService == null) {
                    uploadProgress.setText(R.string.upload_list_1);
                    break;
                }
                // Task state is read under the same lock used when the lists are fetched. An idle
                // task shows the plain label; a busy one shows its progress in the format string.
                synchronized (ftpServerInfo) {
                    if (!st.isIdle()) {
                        uploadProgress.setText(String.format(fmt,
                                st.getProgress()));
                    } else {
                        uploadProgress.setText(R.string.upload_list_1);
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    private boolean isReady() {
        return serviceReady && fileReady && ftpInfoReady;
    }

    /**
     * Fetches the uploaded and pending lists for the current target, then merges them into the
     * grid items. It also chooses between the icon and the animation: both stay hidden when
     * nothing is pending or uploadingFiles is empty. Otherwise the service's isUploading answer
     * picks which one is shown, and uploadStateListener is registered for the target.
     */
    private void updateViews() {
        if (uploadService != null) {
            uploadService.setTransferListener(transferListener);
            synchronized (ftpServerInfo) {
                uploadedFiles = uploadService.getUploadedFiles(ftpServerInfo
                        .name);
                pendingUploads = uploadService.getPendingFiles(ftpServerInfo
                        .name);
            }
        }
        operateLayout.setVisibility(View.VISIBLE);
        fileGrid.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.VISIBLE);
        selectedFileNum.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);

        List<FileInfo> fileList = mergeFileList(allFiles, uploadedFiles,
                selectedFiles);
        // An empty merged list replaces the grid controls with the no-images tip.
        if ( fileList.size() <= 0) {
            noImagesTipLayout.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.GONE);
            uploadListAnim.setVisibility(View.GONE);
        } else {
            gridAdapter.setItems(fileList);
            gridAdapter.notifyDataSetChanged();

            if (uploadService == null) {
                uploadListIcon.setVisibility(View.INVISIBLE);
                uploadListAnim.setVisibility(View.INVISIBLE);
            } else {
                synchronized (ftpServerInfo) {
                    uploadListIcon.setVisibility(View.VISIBLE);
                    if (pendingUploads.size() == 0 || uploadingFiles.size() <= 0) {
                        uploadListIcon.setVisibility(View.INVISIBLE);
                        uploadListAnim.setVisibility(View.INVISIBLE);
                    } else {
                        if (uploadService.isUploading(ftpServerInfo.name)) {
                            uploadListIcon.setVisibility(View.VISIBLE);
                            uploadListAnim.setVisibility(View.INVISIBLE);
                        } else {
                            uploadListIcon.setVisibility(View.INVISIBLE);
                            uploadListAnim.setVisibility(View.VISIBLE);
                        }
                        uploadService.registerListener(
                                ftpServerInfo.name, uploadStateListener);
                    }

                    // Buttons are only updated here when the service is present and files exist.
                    // In the other cases they keep whatever state they had before.
                    updateButtons();
                }
            }
        }
    }

    /**
     * Makes three passes over allFiles2, matching by path. First, selected entries are swapped for
     * the matching FileInfo and marked selected. Second, each uploaded UploadFile is attached to
     * its FileInfo and tagged back to it. Third, uploadingFiles is rebuilt from non-paused pending
     * entries. The result is always the shared displayedFiles list.
     */
    private List<FileInfo> mergeFileList(List<FileInfo> allFiles2,
            List<UploadFile> uploadedFiles2, List<FileInfo> selectedFiles2) {
        boolean found = false;
        if (allFiles2 != null) {
            if (selectedFiles2.size() != 0) {
                for (int i = 0; i < selectedFiles2.size(); i++) {
                    found = false;
                    for (FileInfo fileInfo : allFiles2) {
                        if (selectedFiles2.get(i).getPath()
                                .equals(fileInfo.getPath())) {
                            fileInfo.setSelected(true);
                            selectedFiles2.set(i, fileInfo);
                            found = true;
                            break;
                        }
                    }
                    // Drops selections whose file is no longer on disk, and steps i back so the
                    // next entry is not skipped. For example, with [A, X, B] and X missing: X is
                    // removed at i=1, i goes back to 0, and the loop continues at 1 with B.
                    if (!found) {
                        selectedFiles2.remove(i);
                        i--;
                    }
                }
            }

            if (uploadedFiles2.size() != 0) {
                for (int i = 0; i < uploadedFiles2.size(); i++) {
                    for (FileInfo fileInfo : allFiles2) {
                        if (uploadedFiles2.get(i).getFilePath()
                                .equals(fileInfo.getPath())) {
                            // The two-way link lets upload callbacks reach the grid item through
                            // tag, and lets the grid see upload state through uploadFile.
                            fileInfo.uploadFile = uploadedFiles2.get(i);
                            fileInfo.uploadFile.tag = fileInfo;
                            break;
                        }
                    }
                }
            }

            this.uploadingFiles.clear();
            if(this.pendingUploads.size() != 0) {
                for (int i = 0; i <this.pendingUploads.size(); i++) {
                    // Paused uploads stay in the service's pending list but are kept out of the
                    // upload list view.
                    if(pendingUploads.get(i).isPaused()){
                        continue;
                    }
                    for (FileInfo fileInfo : allFiles2) {
                        if (pendingUploads.get(i).getFilePath()
                                .equals(fileInfo.getPath())) {
                            uploadingFiles.add(fileInfo);
                            break;
                        }
                    }
                }
            }

        } else {
            selectedFiles2.clear();
        }

        displayedFiles.clear();
        displayedFiles.addAll(allFiles2);

        return displayedFiles;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debugLog(TAG, "onResume...");

    }

    /**
     * Listeners are cleared before unbinding, so the service stops calling into this activity.
     * Unbinding happens whenever the bind call succeeded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (allFiles != null) {
            allFiles.clear();
        }

        if (uploadService != null) {
            uploadService.setTransferListener(null);
        }
        if (uploadService != null) {
            uploadService.clearListeners();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }

        LogUtil.debugLog(TAG, "onDestroy...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.upload_list:
        case R.id.upload_list_anim:
            showUploadList(true);
            break;
        case R.id.select_all:
            // The action is read from the button label. If it currently says select_all, the click
            // selects; otherwise it deselects. Files that already have an uploadFile are never
            // touched.
            boolean select = selectAllButton.getText().toString()
                    .equals(getResources().getString(R.string.select_all));
            for (FileInfo fileInfo : displayedFiles) {
                if (fileInfo != null && fileInfo.uploadFile == null) {
                    fileInfo.setSelected(select);
                    if (select) {
                        if (!selectedFiles.contains(fileInfo)) {
                            selectedFiles.add(fileInfo);
                        }
                    } else {
                        if (selectedFiles.contains(fileInfo)) {
                            selectedFiles.remove(fileInfo);
                        }

                    }
                }
            }
            updateButtons();
            gridAdapter.notifyDataSetChanged();
            break;
        case R.id.upload: {
            long start = System.currentTimeMillis();
            // Uploads are refused without a network or with an offline device. In both cases a
            // toast is shown and the selection is kept.
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                showToast(R.string.query_camera_fail_network_exception);
                break;
            }
            if (!deviceInfo.isOnline()) {
                showToast(R.string.realplay_fail_device_not_exist);
                break;
            }
            long step1 = System.currentTimeMillis();
            LogUtil.debugLog(TAG, "step1 cost = " + (step1 - start) + "ms");
            if (selectedFiles.size() == 0 || uploadService == null) {
                break;
            }

            long startCreateUpload = System.currentTimeMillis();
            // Each selected file becomes an upload task tagged with its FileInfo. If the file
            // cannot be found, the task is only logged and not assigned, but the file is still
            // deselected.
            for (FileInfo fileInfo : selectedFiles) {
                try {
                    fileInfo.uploadFile = uploadService.addUploadFile(
                            ftpServerInfo.name, fileInfo.getPath(),
                            ftpServerInfo, fileInfo);
                    fileInfo.uploadFile.tag = fileInfo;
                } catch (FileNotFoundException e) {
                    LogUtil.errorLog(TAG, fileInfo.getPath() + "cant find");
                }
                fileInfo.setSelected(false);
            }

            gridAdapter.notifyDataSetChanged();
            long endCreateUploadTask = System.currentTimeMillis();
            LogUtil.debugLog(TAG, "step2 cost = " + (endCreateUploadTask - startCreateUpload) + "ms");

            long startGetList = System.currentTimeMillis();
            // After queuing, the selection is emptied and the service lists are re-read. The merge
            // is re-run only for its side effects on displayedFiles and uploadingFiles, so its
            // return value is not used.
            selectedFiles.clear();
            synchronized (ftpServerInfo) {
                uploadedFiles = uploadService.getUploadedFiles(ftpServerInfo
                        .name);
                pendingUploads = uploadService.getPendingFiles(ftpServerInfo
                        .name);
            }
            mergeFileList(allFiles, uploadedFiles, selectedFiles);

            // Shows the animated indicator straight away instead of waiting for an upload event.
            uploadListIcon.setVisibility(View.INVISIBLE);
            uploadListAnim.setVisibility(View.VISIBLE);

            updateButtons();
            long endGetList = System.currentTimeMillis();
            LogUtil.debugLog(TAG, "step3 cost = " + (endGetList - startGetList) + "ms");
        }
            break;
        case R.id.btnClear: {
            // Only entries with status 3 are paused, deleted through the service, and removed.
            // Both i and j step back after each removal so that indexing stays in step with the
            // shrinking list. For example, with statuses [3, 1]: the first entry is removed, i
            // returns to 0 and j becomes 1, so the next pass checks the former second entry.
            int j = uploadingFiles.size();
            for (int i = 0; i < j; i++) {
                if (uploadingFiles.get(i).uploadFile == null) {
                    continue;
                }
                if (uploadingFiles.get(i).uploadFile.status == 3) {
                    uploadingFiles.get(i).uploadFile.pause();
                    uploadService.deleteUploadFile(ftpServerInfo.name,
                            uploadingFiles.get(i).uploadFile);
                    uploadingFiles.remove(uploadingFiles.get(i));
                    i--;
                    j--;
                }
            }
            if (uploadingFiles.size() <= 0) {
                uploadListIcon.setVisibility(View.INVISIBLE);
            }
            listAdapter.setItems(uploadingFiles);
            listAdapter.notifyDataSetChanged();
        }
            break;
        case R.id.back_btn:
            closeUploadList();
            break;
        case R.id.back:
            finish();
            break;
        default:
            break;
        }
    }

    private void closeUploadList() {
        showUploadList(false);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Opening the list sets the progress text from the service state and rebinds the adapter to
     * uploadingFiles. Closing it hides the layout and refreshes the buttons and grid, so
     * selections made meanwhile show up.
     */
    private void showUploadList(boolean b) {
        if (b) {
            int format = R.string.upload_list;
            String fmt = getResources().getString(format);
            if (uploadService == null) {
                uploadProgress.setText(R.string.upload_list_1);
            } else {
                synchronized (ftpServerInfo) {
                    // When the service's isUploading call returns false, the text shows the count
                    // from getUploadCount in the format string. Otherwise it shows the plain
                    // label.
                    if (!uploadService.isUploading(ftpServerInfo.name)) {
                        uploadProgress.setText(String.format(fmt,
                                uploadService.getUploadCount(ftpServerInfo
                                        .name)));
                    } else {
                        uploadProgress.setText(R.string.upload_list_1);
                    }

                }
            }

            uploadListView.setAdapter(listAdapter);
            listAdapter.setItems(uploadingFiles);
            listAdapter.setButtonClickListener(buttonClickListener);
            listAdapter.notifyDataSetChanged();
            uploadListLayout.setVisibility(View.VISIBLE);
        } else {
            uploadListLayout.setVisibility(View.GONE);
            updateButtons();
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds only the row or cell that is tagged with this FileInfo, in whichever container is
     * showing. When neither container reports as shown, both are rebound.
     */
    private void refreshFileItem(FileInfo object) {
        FileInfo fileInfo = object;
        if (fileInfo != null) {
            if (uploadListLayout.isShown()) {
                View v = uploadListView.findViewWithTag(fileInfo);
                listAdapter.bindView(fileInfo, v);
            } else if (fileGrid.isShown()) {
                View v = fileGrid.findViewWithTag(fileInfo);
                gridAdapter.bindView(fileInfo, v);
            } else {
                View v = uploadListView.findViewWithTag(fileInfo);
                listAdapter.bindView(fileInfo, v);
                View v2 = fileGrid.findViewWithTag(fileInfo);
                gridAdapter.bindView(fileInfo, v2);
            }
        }

    }

    /**
     * The select-all label becomes cancel_all only when every file without an uploadFile is
     * selected. Select-all is disabled when no displayed files remain or all of them have uploads.
     * The upload button is enabled exactly when the selection is non-empty.
     */
    final void updateButtons() {
        boolean allSelected = true;
        for (FileInfo fileInfo : allFiles) {
            if (fileInfo != null && fileInfo.uploadFile == null) {
                if (!fileInfo.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
        }
        if (!allSelected) {
            selectAllButton.setText(R.string.select_all);
        } else {
            selectAllButton.setText(R.string.cancel_all);
        }

        if (displayedFiles.size() > 0) {
            boolean allUploaded = true;
            for (FileInfo fileInfo : displayedFiles) {
                if (fileInfo.uploadFile == null) {
                    allUploaded = false;
                    break;
                }
            }
            if (!allUploaded) {
                selectAllButton.setEnabled(true);
            } else {
                selectAllButton.setEnabled(false);
                selectAllButton.setText(R.string.select_all);
            }
        } else {
            selectAllButton.setEnabled(false);
            selectAllButton.setText(R.string.select_all);
        }

        synchronized (ftpServerInfo) {
            if (selectedFiles.size() > 0) {
                uploadButton.setEnabled(true);
            } else {
                uploadButton.setEnabled(false);
            }
        }
        selectedFileNum.setText(String.format(
                getResources().getString(R.string.selected_file_num),
                selectedFiles.size()));
    }

    /**
     * Thumbnail completion is turned into message 5 carrying the tag, so the item refresh runs
     * through handleMessage.
     */
    @Override
    public final void onThumbLoaded(String path, Bitmap bitmap, Object tag) {
        Message msg = Message.obtain(uiHandler, 5, tag);
        uiHandler.sendMessage(msg);
    }

    /**
     * State 4 registers this screen's listener for the current target and starts its uploads; it
     * is skipped while ftpServerInfo.name is empty. State 5 stops and unregisters that target,
     * then re-renders through code 3. State 7 is forwarded as the service-ready code 0.
     */
    public final void onFtpStateChanged(int state) {
        switch (state) {
        case 4: // box connected
            if (!ftpServerInfo.name.equals("")) {
                LogUtil.debugLog(TAG, "connected : new " + ftpServerInfo.name);
                synchronized (ftpServerInfo) {
                    if (uploadService != null) {
                        uploadService.registerUploadListener(ftpServerInfo
                                .name, uploadStateListener);
                        uploadService.startUpload(ftpServerInfo.name);
                        LogUtil.debugLog(TAG,
                                "startUpload ...... : " + ftpServerInfo.name);
                    }
                }
            }
            break;

        case 5: { // box disconnected
            LogUtil.debugLog(TAG, "ftp 断开 Constants.BOX_DISCONNECTED");
            synchronized (ftpServerInfo) {
                if (uploadService != null && !ftpServerInfo.name.equals("")) {
                    LogUtil.debugLog(TAG, "disconnected " + ftpServerInfo.name);
                    LogUtil.debugLog(TAG, "stopUpload : " + ftpServerInfo.name);
                    uploadService.stopUpload(ftpServerInfo.name);
                    uploadService.unregisterListener(ftpServerInfo.name);
                }
                handleMessage(3, null);
            }
        }
            break;
        case 7:
            handleMessage(0, null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open upload list first, and leaves the screen only when the list is
        // already closed.
        if (uploadListLayout.getVisibility() == View.VISIBLE) {
            closeUploadList();
        } else {
            finish();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

    private View.OnClickListener buttonClickListener = new UploadButtonClickListener(this);

    private UploadTaskListener uploadStateListener = new UploadTaskCallback(this);

    /**
     * Scans images, then videos, then audio, appending all of them into allFiles itself rather
     * than into a copy. When the scan is done it posts code 1 to uiHandler.
     */
    final class FileLoadTask extends HikAsyncTask {
        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final Object doInBackground(Object[] args) {
            if (allFiles != null) {
                allFiles.clear();
            }

            MediaScanner scanner = MediaScanner
                    .getInstance(UploadFilesActivity.this);

            List<FileInfo> output = allFiles;
            scanner.scanImages(output);
            scanner.scanVideos(output);
            scanner.scanAudio(output);

            LogUtil.debugLog(TAG, "get files size : " + allFiles.size());
            return null;
        }

        @Override
        protected final void onCancelled() {
        }

        @Override
        protected final void onPostExecute(Object object) {
            Message msg = Message.obtain(uiHandler, 1, 0, 0);
            uiHandler.sendMessage(msg);
        }
    }

}
