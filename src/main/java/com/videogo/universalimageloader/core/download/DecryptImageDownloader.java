package com.videogo.universalimageloader.core.download;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Universal Image Loader's downloader for the app: an image downloaded for a load that carries a
 * DecryptFileInfo (an encrypted one) is decrypted with its device's password before it is decoded or
 * kept in the disk cache; a failed decryption fails the load with a DecryptFileInfo.DecryptException.
 */
public class DecryptImageDownloader extends BaseImageDownloader {

	public DecryptImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		InputStream in = super.getStreamFromNetwork(imageUri, extra);
		if (!(extra instanceof DecryptFileInfo)) {
			return in;
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				data.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return new ByteArrayInputStream(((DecryptFileInfo) extra).decrypt(data.toByteArray()));
	}
}
