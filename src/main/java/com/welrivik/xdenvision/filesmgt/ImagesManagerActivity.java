/*
 * Lists locally stored images grouped by folder, reading folder and image rows from a content
 * provider. onCreate wires the adapter, a media-state receiver and a download listener, then
 * starts LoadImagesTask unless external storage is unmounted. The task reads folder names and then
 * each folder's images off the UI thread, pruning rows and directories whose files are gone, and
 * onPostExecute hands the groups to the adapter. abortFlag is shared between the UI thread and
 * that background work, and abortWorker sets it and clears loadTask so a stale result is dropped.
 * A tapped thumbnail runs SelectImageTask, which writes the selection to a file and opens the
 * detail screen with request code 1000, and onActivityResult then removes the paths reported as
 * deleted.
 */
package com.welrivik.xdenvision.filesmgt;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.filesmgt.Image;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.MemoryUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.filesmgt.preview.ImageDetailActivity;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagesManagerActivity extends RootActivity implements View.OnClickListener {
	/**
	 * Column order matters: loadImages reads these by index, 0 for the row id through 4 for the
	 * completion flag.
	 */
	private static final String[] PROJECTION = new String[] { "_id", "type", "filePath", "thumbPath",
		"downloadComplete" };

	private String sdCardPath = "";
	/**
	 * True whenever the external storage state is anything but MEDIA_MOUNTED; while true no load
	 * is started.
	 */
	boolean unmounted;
	private RelativeLayout noImagesLayout = null;
	ListView imageListView = null;
	ImagesAdapter adapter = null;
	private ImageButton backButton = null;
	private TextView memoryText;
	private Thread workerThread = null;
	private LoadImagesTask loadTask = null;
	/**
	 * Set in onStop only when a load was still pending, so onResume restarts just an interrupted
	 * load.
	 */
	private boolean reloadOnResume = false;
	private com.videogo.util.LocalInfo settings = null;
	private BroadcastReceiver mediaReceiver = new MediaStateReceiver(this);
	private View.OnClickListener itemClickListener = new ImageClickListener(this);
	/**
	 * Created during activity construction, so its messages run on that thread; onDestroy clears
	 * its queue.
	 */
	Handler handler = new DownloadHandler(this);
	/**
	 * Volatile because the UI thread writes it while the background loops in loadFolders and
	 * loadImages poll it.
	 */
	volatile boolean abortFlag = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_manager_page);
        backButton = (ImageButton) findViewById(R.id.imagesmgr_back_btn);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        imageListView = (ListView) findViewById(R.id.listView);
        noImagesLayout = (RelativeLayout) findViewById(R.id.no_Images_tip_Layout);
    	memoryText = (TextView) findViewById(R.id.tvMemory);
    	settings = com.videogo.util.LocalInfo.getInstance();
        sdCardPath = settings.getStoragePath();
    	settings.setDownloadNew(false);
    	 adapter = new ImagesAdapter(this);
         adapter.setItemClickListener(itemClickListener);
         imageListView.setAdapter(adapter);
         IntentFilter iFilter = new IntentFilter();
         iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
         iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
         iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
         iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
         iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
         // Media broadcasts carry a file-scheme data URI, and a filter without a data scheme would
         // not match them.
         iFilter.addDataScheme("file");
         registerReceiver(mediaReceiver, iFilter);
         String eStatus = Environment.getExternalStorageState();
         unmounted = !eStatus.equals(Environment.MEDIA_MOUNTED);
         LogUtil.infoLog("DownloadHelper", "onStart mUnmounted:" + unmounted);
         // Download events reach DownloadHandler through this listener; onDestroy unregisters it
         // with null.
         DownloadHelper.getInstance().setDownloadListener(new ImagesDownloadListener(this));
         adapter.setItemListener(new ImageActionListener(this));
         ImagesManagerActivity.this.updateMemoryText();
         if (unmounted) {
 			showToast(R.string.images_manager_no_SDCard);
 			showNoImagesView();
 		} else {
 			loadTask = new LoadImagesTask();
 			loadTask.execute2();
 		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	LogUtil.debugLog("DownloadHelper", "onActivityResult...."+requestCode);
    	// 1000 is the request code SelectImageTask's onPostExecute uses; the extra holds the file
    	// paths deleted in the viewer.
    	if (requestCode == 1000 && data != null) {
    		@SuppressWarnings("unchecked")
            List<String> deletData = (List<String>) data.getSerializableExtra("deletData");
    		if (deletData != null && !deletData.isEmpty()) {
                for (String delet : deletData) {
                	if (TextUtils.isEmpty(delet))
						continue;
                	// Removes the first image whose filePath matches case-insensitively. Any group
                	// left empty is dropped, and index is stepped back so the group that slides
                	// into its slot is not skipped: deleting the last image of group 0 in [A, B]
                	// removes A, and index returns to 0, which is now B.
                	for (int index = 0; index < adapter.getGroups().size(); index++) {
                		List<Image> fileList = adapter.getGroups().get(index).images;
                		boolean find = false;
                		for (int j = 0; j < fileList.size(); j++) {
                			Image fileInfo = fileList.get(j);
                			if (delet.equalsIgnoreCase(fileInfo.getFilePath())) {
                				fileList.remove(fileInfo);
                				find = true;
                				break;
                			}
                		}
                		if (fileList.size() == 0){
                			adapter.getGroups().remove(index);
                			index--;
                		}
                		if (find)
                			break;
                	}
                }
                adapter.notifyDataSetChanged();
                
                if (adapter != null) {
        			// An empty adapter switches to the placeholder view; otherwise the list is
        			// shown and redrawn.
        			if (adapter.getCount() == 0) {
        				LogUtil.infoLog("DownloadHelper", "showNoImagesView");
        				showNoImagesView();
        			} else {
        				showImagesView();
        				adapter.notifyDataSetChanged();
        			}
        		}
            }
    	}
    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// abortWorker in onStop already cleared loadTask, so after a stop the reload depends only
    	// on reloadOnResume and the mount state.
    	if (reloadOnResume && loadTask == null && !unmounted) {
    		loadTask = new LoadImagesTask();
    		loadTask.execute2();
    	}
    	reloadOnResume = false;
    }

    @Override
	public void onStop() {
    	super.onStop();
    	LogUtil.infoLog("DownloadHelper", "onStop");
    	// This must be read before abortWorker, which sets loadTask to null.
    	reloadOnResume = loadTask != null;
		abortWorker();
    }

    @Override
    protected void onDestroy() {
    	unregisterReceiver(mediaReceiver);
    	DownloadHelper.getInstance().setDownloadListener(null);
    	// Pending download messages are dropped so none reach the handler after the views are
    	// gone.
    	handler.removeMessages(DownloadHandler.DOWNLOAD_START);
		handler.removeMessages(DownloadHandler.DOWNLOAD_PROGRESS);
		handler.removeMessages(DownloadHandler.DOWNLOAD_UPDATE_MEMORY);
		handler.removeMessages(DownloadHandler.DOWNLOAD_FAILD);
		// A LoadImagesTask that finishes later sees a null adapter in onPostExecute and leaves the
		// list alone.
		adapter = null;
		imageListView.setAdapter(null);
		super.onDestroy();
    }

	public final void updateMemoryText() {
		// Fills the string resource's placeholder with the free external space text.
		memoryText.setText(getString(
				R.string.image_manage_botton, MemoryUtil.getAvailableExternalSizeText()));
	}

	/**
	 * This and showImagesView swap which of the two views is visible, and both dismiss any open
	 * dialog, such as the blocking one from onPreExecute.
	 */
	final void showNoImagesView() {
		if (noImagesLayout != null) {
			noImagesLayout.setVisibility(View.VISIBLE);
		}
		if (imageListView != null) {
			imageListView.setVisibility(View.INVISIBLE);
		}
		dismissDialog();

	}

	final void showImagesView() {
		if (noImagesLayout != null) {
			noImagesLayout.setVisibility(View.INVISIBLE);
		}
		if (imageListView != null) {
			imageListView.setVisibility(View.VISIBLE);
		}
		dismissDialog();
	}

	/**
	 * Stops a running LoadImagesTask, whose result is then dropped, and empties the adapter. While
	 * workerThread is set it also blocks the calling thread until that thread ends, then empties
	 * the adapter.
	 */
	final void abortWorker() {
		if (loadTask != null) {
			abortFlag = true;
			loadTask = null;
			dismissDialog();
			adapter.release();
			adapter.notifyDataSetChanged();
		}
		if (workerThread != null) {
			LogUtil.infoLog("DownloadHelper", "abortWorker start");
			abortFlag = true;
			dismissDialog();
			try {
				workerThread.join();
			} catch (InterruptedException ie) {
				LogUtil.errorLog("DownloadHelper", "join interrupted");
			}
			workerThread = null;
			adapter.release();
			adapter.notifyDataSetChanged();
			LogUtil.infoLog("DownloadHelper", "abortWorker done");
		}
	}

	/**
	 * These four toasts are chosen by DownloadHandler from a failure's error code.
	 */
	void showDownloadFailedSpace() {
		showToast(R.string.download_failed_space);
	}

	void showDownloadFailedNet() {
		showToast(R.string.download_failed_net);
	}

	void showDownloadFailedFileNotExist() {
		showToast(R.string.download_failed_file_not_exist);
	}

	void showDownloadFailedOther() {
		showToast(R.string.download_failed_file_other);
	}

	// Reloads the list when the external storage is mounted or unmounted
	final void onMountStateChanged(boolean newUnmounted) {
		// Acts only on a real change. The running load is aborted before the state flips, so its
		// result is dropped.
		if (newUnmounted != unmounted) {
			abortWorker();
			unmounted = newUnmounted;
			LogUtil.infoLog("DownloadHelper", "rebake mUnmounted:" + unmounted);
			if (unmounted) {
				showToast(R.string.images_manager_no_SDCard);
				showNoImagesView();
			} else {
				showImagesView();
				loadTask = new LoadImagesTask();
				loadTask.execute2();
			}
		}
	}

	/**
	 * Fills each folder's images from the provider and removes from dateList any folder left with
	 * no usable image, so the list it was given shrinks in place.
	 */
	private void loadImages(List<Folder> dateList) {
		int dateSize = dateList.size();
		LogUtil.infoLog("DownloadHelper", "loadImageItemList dateList.size:" + dateSize);
		final ContentResolver cr = getContentResolver();
		Cursor imageCursor = null;
		StringBuffer bufIds;
		// Every removal below decrements both dateSize and i, so the element that shifts into
		// index i is visited next.
		for (int i = 0; i < dateSize && !abortFlag; i++) {
			Folder folderInfo = dateList.get(i);
			String localPath = sdCardPath + '/' + folderInfo.folderName;
			File parentPath = new File(localPath);
			// A missing directory removes every provider row with that folder name, and the folder
			// is removed from the list.
			if (!parentPath.exists()) {
				LogUtil.infoLog("DownloadHelper", "loadImageItemList empty folder:"
						+ cr.delete(Image.ImageUriHolder.uri, "folderName='" + folderInfo.folderName + "'", null));
				dateList.remove(folderInfo);
				dateSize--;
				i--;
				continue;
			}
			bufIds = new StringBuffer();
			String folderDate = folderInfo.folderName;
			// Only an 8-character name gets a dotted form, split 4, 2, 2: "12345678" becomes
			// "1234.56.78"; any other length gives a null folder date.
			if (folderDate.length() != 8) {
				folderDate = null;
			} else {
				folderDate = folderDate.subSequence(0, 4) + "."
						+ folderDate.substring(4, 6) + "." + folderDate.substring(6, 8);
			}
			int imageCount = 0;
			try {
				String where = "folderName='" + folderInfo.folderName + "'";
				// Static content URI; the cast keeps Image.ImageUriHolder read as the nested class
				imageCursor = cr.query(Image.ImageUriHolder.uri, PROJECTION, where, null,
						"createdTime DESC");
				String path1;
				String path2;
				int imageType;
				int isDownloadFinish;
				String imageName;
				Image imageinfo;
				if (imageCursor != null && imageCursor.moveToFirst()) {
					do {
						// Returning here still closes the cursor through the finally block below.
						if (abortFlag) {
							return;
						}
						path1 = imageCursor.getString(2);
						path2 = imageCursor.getString(3);
						File tempBigImage = new File(path1);
						File tempThumbnailImage = new File(
								path2);
						// An image is kept only when its full-size file exists. Its name is the
						// text of the thumbnail path after the last '/' and before the last '.',
						// trimmed: "/a/b/pic_01.jpg" gives "pic_01".
						if (tempBigImage.exists()) {
							imageType = imageCursor.getInt(1);
							isDownloadFinish = imageCursor.getInt(4);
							int sep = path2.lastIndexOf("/");
							if (sep == -1) {
								sep = 0;
							}
							imageName = TextUtils.substring(path2, sep + 1, path2.length());
							imageName = TextUtils.substring(imageName, 0, imageName.lastIndexOf("."));
							imageName = imageName.trim();
							imageinfo = new Image();
							imageinfo.setFilePath(path1);
							imageinfo.setName(imageName);
							imageinfo.setThumbPath(path2);
							imageinfo.setType(imageType);
							imageinfo.setFolderDate(folderDate);
							// A completion flag of 0 marks the image as still downloading.
							imageinfo.setDownloading(isDownloadFinish == 0);
							imageCount++;
							folderInfo.images.add(imageinfo);
						} else {
							if (tempBigImage.exists()) {
								boolean success = tempBigImage.delete();
								LogUtil.infoLog("DownloadHelper", "tempBigImage delete ret:"
										+ success);
							}
							if (tempThumbnailImage.exists()) {
								boolean success = tempThumbnailImage.delete();
								LogUtil.infoLog("DownloadHelper", "tempThumbnailImage delete ret:"
										+ success);
							}
							// Ids of rows whose file is gone are gathered into one clause for a
							// single delete: ids 3 and 7 give "_id in(3,7)".
							if (bufIds.length() == 0) {
								bufIds.append("_id in(").append(imageCursor.getInt(0));
							} else {
								bufIds.append(",").append(imageCursor.getInt(0));
							}
						}
					} while (imageCursor.moveToNext());
				}
			} finally {
				if (imageCursor != null) {
					imageCursor.close();
					imageCursor = null;
				}
			}
			if (bufIds.length() > 0) {
				bufIds.append(")");
				int ret = cr.delete(Image.ImageUriHolder.uri, bufIds.toString(),
						null);
				LogUtil.infoLog("DownloadHelper", "loadImageItemList delete image:" + ret);
			}
			// A folder with no surviving image has its directory deleted and is dropped from the
			// list. File.delete only removes an empty directory, and its result is just logged.
			if (imageCount == 0) {
				boolean ret = parentPath.delete();
				dateList.remove(folderInfo);
				dateSize--;
				i--;
				LogUtil.infoLog("DownloadHelper", "loadImageItemList delete empty path:" + folderInfo.folderName + " " + ret);
			}
		}
	}

	/**
	 * Appends one Folder per non-empty folderName, in descending name order, each with an empty
	 * image list. Any exception is printed and swallowed, which leaves whatever was appended
	 * before it.
	 */
	private void loadFolders(List<Folder> folders) {
		Cursor folderCursor = null;
		try {
			ContentResolver cr = getContentResolver();
			folderCursor = cr.query(Image.ImageUriHolder.folderUri, new String[] { "folderName" },
					null, null, "folderName DESC");
			if (folderCursor != null) {
				if (folderCursor.moveToFirst()) {
					while (!folderCursor.isAfterLast()) {
						if (abortFlag) {
							return;
						}
						List<Image> imageList = new ArrayList<Image>();
						String folderName = folderCursor.getString(0);
						LogUtil.infoLog("DownloadHelper", "loadImageItemList folderName:" + folderName);
						if (!TextUtils.isEmpty(folderName)) {
							Folder folder = new Folder(folderName, imageList);
							folders.add(folder);
						}
						folderCursor.moveToNext();
					}
				}
			} else {
				LogUtil.debugLog("DownloadHelper", "loadImageItemList folderCursor is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (folderCursor != null) {
				folderCursor.close();
			}
		}
	}
	
	/**
	 * Loads folders and their images in the background and installs them only if it is still the
	 * current loadTask.
	 */
	final class LoadImagesTask extends HikAsyncTask {
		List<Folder> folders;

		@Override
		protected final Object doInBackground(Object... params) {
			// This local list, not the field, is filled and returned; the field is set from the
			// result in onPostExecute.
			List<Folder> folders = new ArrayList<Folder>();
			loadFolders(folders);
			if (abortFlag) {
				return folders;
			}
			loadImages(folders);
			if (abortFlag) {
				return folders;
			}
			LogUtil.infoLog("DownloadHelper", "workerRun done");
			return folders;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			folders = (List<Folder>) result;
			// A load that abortWorker stopped is no longer current, so its result is dropped.
			if (loadTask != this) {
				return;
			}
			// Clearing loadTask lets onResume and onMountStateChanged start a later load.
			loadTask = null;
			ImagesManagerActivity.this.dismissDialog();
			if (adapter != null) {
				// Old groups are released before the new ones are set, so nothing from an earlier
				// load remains.
				adapter.release();
				adapter.setGroups(folders);
				if (adapter.getCount() == 0) {
					LogUtil.infoLog("DownloadHelper", "showNoImagesView");
					showNoImagesView();
				} else {
					showImagesView();
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// Reset before doInBackground starts, so an earlier abort does not stop this load.
			abortFlag = false;
			ImagesManagerActivity.this.showBlockingDialog();
		}
	}

	/**
	 * Flattens every group's images, in group order, into one list and saves it with the index of
	 * the tapped image for the detail screen.
	 */
	final class SelectImageTask extends HikAsyncTask {

		@Override
		protected final Object doInBackground(Object... params) {
			String select = (String) params[0];
			List<Image> beans = new ArrayList<Image>();
			LogUtil.infoLog("DownloadHelper", "selectImage:" + select);
			int selectIndex = -1;
			if (select != null) {
				for (int index = 0; index < adapter.getGroups().size(); index++) {
					List<Image> fileList = adapter.getGroups().get(index).images;
					for (int j = 0; j < fileList.size(); j++) {
						Image fileInfo = fileList.get(j);
						// selectIndex is the tapped image's place in the flattened list: with
						// groups of 3 and 2 images, a match on the second image of the second
						// group gives 4. When paths repeat, the last match wins.
						if (select.equalsIgnoreCase(fileInfo.getThumbPath())) {
							selectIndex = beans.size();
							LogUtil.infoLog("DownloadHelper", "selectIndex:" + selectIndex);
						}
						beans.add(fileInfo);
					}
				}
			}
			// The file is written only when a match was found. It holds the index followed by the
			// list, and a reader must unmarshall them in that same order.
			if (selectIndex >= 0) {
				FileOutputStream fos = null;
				Parcel parcel = Parcel.obtain();
				parcel.writeInt(selectIndex);
				parcel.writeList(beans);
				String bundleFile = getFilesDir() + "/" + "bundle";
				LogUtil.infoLog("DownloadHelper", "bundleFile:" + bundleFile);
				byte[] data = parcel.marshall();
				parcel.recycle();
				LogUtil.infoLog("DownloadHelper", "bundle data.length:" + data.length);
				try {
					File file = new File(bundleFile);

					if (file.exists()) {
						try {
							if (!file.delete()) {
								LogUtil.errorLog("DownloadHelper", "file delete failed. path=" + bundleFile);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					fos = new FileOutputStream(file);
					fos.write(data);
					fos.close();
					// Set to null after a clean close so the finally block does not close the
					// stream again.
					fos = null;
					HikStat.onEvent(ImagesManagerActivity.this,com.videogo.stat.HikAction.IMG_picClick);
					LogUtil.infoLog("DownloadHelper", "goto ImageDetailActivity");
				} catch (FileNotFoundException fe) {
					fe.printStackTrace();
				} catch (IOException ie) {
					ie.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			Intent intent = new Intent(
					ImagesManagerActivity.this,
					ImageDetailActivity.class);
			// The request code 1000 is the one onActivityResult checks for the deleted-paths
			// extra.
			startActivityForResult(intent, 1000);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view are ignored.
		int id = v.getId();
		switch (id) {
		case R.id.imagesmgr_back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * One list group: the folder name as stored in the provider and the image list that loadImages
	 * fills and onActivityResult prunes in place.
	 */
	public static final class Folder {
		public String folderName;
		public List<Image> images;

		public Folder(final String folderName, final List<Image> images) {
			this.folderName = folderName;
			this.images = images;
		}
	}

}
