package com.videogo.universalimageloader.core.assist;

/** Why an image load failed: the loader's own reason, and whether the image could not be decrypted. */
public class FailReason {

	private final com.nostra13.universalimageloader.core.assist.FailReason reason;
	private final boolean decryptFailed;

	public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason, boolean decryptFailed) {
		this.reason = reason;
		this.decryptFailed = decryptFailed;
	}

	@Override
	public String toString() {
		return "FailReason{" + reason.getType() + (decryptFailed ? ", decrypt failed" : "")
				+ (reason.getCause() != null ? ", " + reason.getCause() : "") + "}";
	}
}
