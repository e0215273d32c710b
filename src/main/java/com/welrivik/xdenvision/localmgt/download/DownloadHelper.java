package com.welrivik.xdenvision.localmgt.download;

import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.localmgt.download.CloudDownloader;
import com.videogo.localmgt.download.Downloader;
import com.videogo.localmgt.download.DownloadListener2;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.LocalInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Process-wide singleton. Tasks wait in queuedTasks until one of the downloader slots takes them,
 * then move to runningTasks. Its public methods and refreshDownloaders hold its monitor.
 */
public final class DownloadHelper {
	private static DownloadHelper instance = null;

	private TaskCountListener taskCountListener;
	DownloadListener2 downloadListener;
	
	private boolean loaded = false;
	
	private DownloadListener2 forwarder = new DownloadEventForwarder(this);
	
	List<DownloadTask> queuedTasks = new ArrayList<DownloadTask>();
	
	List<DownloadTask> runningTasks = new ArrayList<DownloadTask>();

	/** State of each task as its download events or the database load report it: 1 downloading, 3 finished, 6 failed. */
	private final java.util.Map<DownloadTask, Integer> taskStates = new java.util.HashMap<DownloadTask, Integer>();

	final synchronized void setStatus(DownloadTask task, int status) {
		taskStates.put(task, status);
	}

	synchronized int statusOf(DownloadTask task) {
		Integer status = taskStates.get(task);
		return status == null ? 0 : status;
	}
	
	/**
	 * Three slots cap how many downloads run at once. refreshDownloaders fills them from the head
	 * of queuedTasks.
	 */
	private Downloader[] downloaders = new Downloader[3];
	
	LocalInfo appConfig = LocalInfo.getInstance();
	
	private DownloadHelper() {
	}
	
	public static synchronized DownloadHelper getInstance() {
		if (instance == null) {
			instance = new DownloadHelper();
		}
		
		return instance;
	}

	/**
	 * An empty or null database result keeps the current running list instead of replacing it.
	 * Each loaded task is recorded with the state it was loaded in (6, failed), so a retry can
	 * take it back.
	 */
	private synchronized void loadTasksFromDatabase() {
		
		List<DownloadTask> PreviousTasks = DatabaseUtil.loadImageItemList(appConfig.getContext());
		if (PreviousTasks != null && !PreviousTasks.isEmpty()) {
			instance.runningTasks = PreviousTasks;
			for (DownloadTask task : PreviousTasks) {
				setStatus(task, task.getRetryCount());
			}
		}
		// Set even when nothing was found, so the database is read once until reset() clears the
		// flag.
		this.loaded = true;
	}
	
	/**
	 * Returns 0 when queued. Returns 1003 for a null device or file, an empty file id, or a target
	 * file that cannot be created. Returns 1002 for a duplicate, and 1001 when ten or more tasks are
	 * active.
	 */
	public synchronized int startDownload(DeviceInfoEx device, int channelNo, CloudFile cloudFile) {
		if (!loaded) {
			loadTasksFromDatabase();
		}

		int task_exist = 0;
		// 参数错误
		if (device == null || cloudFile == null || TextUtils.isEmpty(cloudFile.getFileId())) {
			return 1003;
		} else {
			// 检测是否已经在下载列表里面了
			if (device != null) {
				// Any queued task with the same file id is a duplicate. A running one counts only
				// while statusOf(task) is 1.
				for (DownloadTask task : queuedTasks) {
					if (task.getCloudFile().getFileId().equals(cloudFile.getFileId())) {
						task_exist = 1;
						break;
					}
				}

				for (DownloadTask task : runningTasks) {
					if (task.getCloudFile().getFileId().equals(cloudFile.getFileId()) && statusOf(task) == 1) {
						task_exist = 1;
						break;
					}
				}
			}
		}

		// 首先检测是否已经在下载列表里面
		if (task_exist == 1) {
			return 1002;
		}

		// 重新创建下载任务
		DownloadTask task = new DownloadTask(device, channelNo, cloudFile);

		// An IOException from createNewFile skips setting both paths, and the request is refused
		// with 1003 before the task is stored or queued.
		try {
			// 检测app目录

			String fileDir = null; 
			String filePath = null;
			String filename = null;
			
			String tmpPath = appConfig.getStoragePath();
			String fileId = cloudFile.getFileId();
			
			// A null tmpPath or fileId leaves filePath null, and then no thumbnail path is built
			// either.
			if (tmpPath != null && fileId != null) {
				File f = new File(tmpPath);

				// 下载目录
				if (!f.exists()) {
					// mkdir creates only the last level, so tmpPath must exist before the per-day
					// folder below it.
					if (!f.mkdir()) {
						LogUtil.errorLog("DownloadHelper", "mkdir failed");
					}
				}

				// 获取日期
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Calendar months are zero-based, hence the +1.
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				// One folder per day under tmpPath, named as four-digit year, two-digit month and
				// two-digit day.
				fileDir = String.format("%s/%04d%02d%02d", tmpPath, year, month, day);

				File df = new File(fileDir);

				if (!df.exists()) {
					if (!df.mkdir()) {
						LogUtil.errorLog("DownloadHelper", "mkdir failed");
					}
				}

				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				int second = calendar.get(Calendar.SECOND);
				int milli = calendar.get(Calendar.MILLISECOND);

				// Local time down to the millisecond plus the file id keeps repeated downloads of
				// one file apart. Hour 9, minute 5, second 3, milli 7 contributes "090503007".
				filename = String.format("/%04d%02d%02d%02d%02d%02d%03d_%s.mp4", year, month, day, hour, minute, second,
						milli, fileId);
				filePath = fileDir + filename;

				File f2 = new File(filePath);

				if (!f2.exists()) {
					if (!f2.createNewFile()) {
						LogUtil.debugLog("DownloadHelper", "f.createNewFile fail");
					}
				}

			}

			task.setFilePath(filePath);

			// 缩略图放在视频目录下的 thumbnails 子目录
			String thumbnailPath = null;
			String videoPath = task.getFilePath();
			if (videoPath != null) {
				int index = videoPath.lastIndexOf("/");
				if (index != -1) {
					// A sibling folder of the video, e.g. "/t/d/n.mp4" gives
					// "/t/d/thumbnails/n.jpeg".
					String thumbnailDir = videoPath.substring(0, index + 1) + "thumbnails";

					File thumbnailFile = new File(thumbnailDir);
					if (!thumbnailFile.exists()) {
						if (!thumbnailFile.mkdir()) {
							LogUtil.errorLog("DownloadHelper", "mkdir failed");
						}
					}

					thumbnailPath = thumbnailDir + "/"
							+ videoPath.substring(index + 1).replace(".mp4", ".jpeg");
					LogUtil.debugLog("DownloadHelper", "generateThumbnailPath thumbnail path:" + thumbnailPath);
				}
			}

			task.setCoverPath(thumbnailPath);

			LogUtil.debugLog("DownloadHelper", "filePath = " + task.getFilePath() + "\n" + "thumbnailPath = " + task.getCoverPath());

		} catch (IOException e) {
			e.printStackTrace();
			return 1003;
		}

		// 检测下载任务数量并添加到数据库
		int count = queuedTasks.size();

		for (DownloadTask runningTask : runningTasks) {
			if(statusOf(runningTask) != 3) {
				count++;
			}
		}

		// At ten the request is refused before it is stored or queued.
		if (count >= 10) {
			return 1001;
		}

		// The insert result is only logged; a failed insert does not stop queueing.
		String str = "capturePictrue insertImageDatabase:" + DatabaseUtil.insertImage(appConfig.getContext(), 
				null, 
				task.getDevice().getDeviceSerial(), 
				null, 
				task.getFilePath(), 
				task.getCoverPath(), 
				1, 
				task.getChannelNo(),
				task.getCloudFile().getFileId(),
				false);
		LogUtil.debugLog("DownloadHelper", str + ",\npath = " + task.getFilePath());
		
		// 根据当前的下载队列看是否需要启动新的下载线程
		queuedTasks.add(task);
		notifyTaskCount();
		refreshDownloaders();
		return 0;
	}
	
	/**
	 * A slot where isActive() and isIdle() both hold is reused for the next queued task through recover(). A null
	 * slot, or one whose isActive() is false, gets a new CloudDownloader thread. Each task leaves the
	 * queue head and joins runningTasks before being handed over.
	 */
	final synchronized void refreshDownloaders() {
		LogUtil.debugLog("DownloadHelper", "refreshDownloaderArray:" + queuedTasks.size());
		
		for (int i = 0; i < downloaders.length; i++) {
			if (downloaders[i] != null && downloaders[i].isActive() && downloaders[i].isIdle()) {
				if (!queuedTasks.isEmpty()) {
					DownloadTask assignedTask = queuedTasks.get(0);
					queuedTasks.remove(0);
					runningTasks.add(assignedTask);
					downloaders[i].assignTask(assignedTask, forwarder);
					downloaders[i].recover();
				}
				
			} else if (downloaders[i] == null || !downloaders[i].isActive()){
				downloaders[i] = null;

				if (!queuedTasks.isEmpty()) {
					DownloadTask assignedTask = queuedTasks.get(0);
					queuedTasks.remove(0);
					runningTasks.add(assignedTask);

					downloaders[i] = new CloudDownloader();
					downloaders[i].assignTask(assignedTask, forwarder);
					downloaders[i].start();
				}

			}
		}
	
	}

	/**
	 * Calls terminate() on every slot, drops all tasks, and forces the next startDownload to reload from
	 * the database.
	 */
	public synchronized void reset() {
		
		queuedTasks.clear();
		runningTasks.clear();
		for (int i = 0; i < downloaders.length; i++) {
			if (downloaders[i] != null) {
				downloaders[i].terminate();
				downloaders[i] = null;
			}
		}
		loaded = false;
	}

	public synchronized int getActiveCount() {
		int count = queuedTasks.size();
		for (DownloadTask aRunningTask : runningTasks) {
			if(statusOf(aRunningTask) != 3) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Only tasks whose statusOf(task) is 6 are taken back. After reset() they rejoin the end of the queue, unless
	 * the device or file id is missing; then they are dropped with a log line.
	 */
	public synchronized void requeueTask(DownloadTask task) {
		if (statusOf(task) == 6) {
			runningTasks.remove(task);
			task.reset();
			if (task.getDevice() == null || task.getCloudFile() == null || TextUtils.isEmpty(task.getCloudFile().getFileId())) {
				String requeueStr = "参数错误，未添加到下载列表";
				LogUtil.debugLog("DownloadHelper", requeueStr);
			} else {				
				queuedTasks.add(task);
				refreshDownloaders();
			}
		}
	}

	/**
	 * Queued tasks are searched before running ones. The first path match wins, and null means no
	 * match.
	 */
	public synchronized DownloadTask findTaskByPath(String path) {
		for (DownloadTask task : queuedTasks) {
			if (task.getFilePath().equals(path)) {
				return task;
			}
		}

		for (DownloadTask task : runningTasks) {
			if (task.getFilePath().equals(path)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * The running list is searched only when the queue did not hold the task.
	 */
	public synchronized void removeTask(DownloadTask task) {
		if (!queuedTasks.remove(task)) {
			runningTasks.remove(task);
		}
	}
	
	public void setTaskCountListener(TaskCountListener listener) {
		taskCountListener = listener;
	}
	
	public void setDownloadListener(DownloadListener2 listener) {
		downloadListener = listener;
	}

	public interface TaskCountListener {

		 void onTaskCountChanged(int count);
	}

	/**
	 * Counts running tasks whose statusOf(task) is not 3, plus all queued tasks.
	 */
	final void notifyTaskCount() {
		int count = 0;
		synchronized (this) {
			for (DownloadTask aRunningTask : runningTasks) {
				if (statusOf(aRunningTask) == 1) {
					count++;
				}else if(statusOf(aRunningTask) != 3) {
					count++;
				}
			}
		}

		if (taskCountListener != null) {
			taskCountListener.onTaskCountChanged(count + queuedTasks.size());
		}
	}
}
