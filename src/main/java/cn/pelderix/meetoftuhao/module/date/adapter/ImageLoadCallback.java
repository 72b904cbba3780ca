/*
 * Download callback that undoes the loading state set by ImageRetryClickListener. It then hands
 * the downloaded file path and the preview view to the adapter's playVoice.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MediaDownloader;

class ImageLoadCallback
	implements MediaDownloader.DownloadCallback
{

	final ImageRetryClickListener holder;

	ImageLoadCallback(ImageRetryClickListener holder)
	{
		this.holder = holder;
	}

	@Override
	public void onDownloaded(String path)
	{
		// The image becomes clickable again and the retry icon returns, whatever the outcome.
		holder.image.setClickable(true);
		holder.retryIcon.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);
		// An empty path skips playback, leaving only the restored controls.
		if (!"".equals(path))
		{
			ImageRetryClickListener listener = holder;
			listener.owner.playVoice(path, listener.preview);
		}
	}
}
