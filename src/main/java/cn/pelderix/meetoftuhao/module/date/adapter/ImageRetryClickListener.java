/*
 * Click handler that starts a media download for a reply message and shows progress while it runs.
 * It switches the row into a loading state. It then asks MediaDownloader to fetch the item
 * identified by message.getTime(). When the download reports back, ImageLoadCallback reverses the
 * loading state and may start playback through the owning adapter.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.utils.MediaDownloader;

class ImageRetryClickListener
	implements android.view.View.OnClickListener
{

	final ReplyMessageAdapter owner;
	final ImageView image;
	final TextView retryIcon;
	final ProgressBar progressBar;
	final MediaDownloader loader;
	final ReplyMessage message;
	final ImageView preview;

	ImageRetryClickListener(ReplyMessageAdapter owner, ImageView image, TextView retryIcon, ProgressBar progressBar, MediaDownloader loader, ReplyMessage message, ImageView preview)
	{
		this.owner = owner;
		this.image = image;
		this.retryIcon = retryIcon;
		this.progressBar = progressBar;
		this.loader = loader;
		this.message = message;
		this.preview = preview;
	}

	@Override
	public void onClick(View view)
	{
		// Making the image unclickable prevents a second download from starting while this one
		// runs; the callback makes it clickable again.
		image.setClickable(false);
		retryIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// The message's getTime() value is passed as the item to download.
		loader.download(message.getTime(), new ImageLoadCallback(this));
	}
}
