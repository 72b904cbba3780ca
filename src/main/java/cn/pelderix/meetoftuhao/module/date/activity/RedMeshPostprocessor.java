/*
 * Fresco postprocessor that logs each call and applies BitmapUtils.applyMesh with 16 and true to
 * the decoded bitmap in place, under the fixed name "redMeshPostprocessor".
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Bitmap;

import app.prefs.LogUtil;
import app.image.BitmapUtils;

import com.facebook.imagepipeline.request.BasePostprocessor;

class RedMeshPostprocessor extends BasePostprocessor
{
	final DetailTestActivitiy activity;

	RedMeshPostprocessor(DetailTestActivitiy activity)
	{
		this.activity = activity;
	}

	@Override
	public void process(Bitmap bitmap)
	{
		LogUtil.Log2("xxx", "process");
		BitmapUtils.applyMesh(bitmap, 16, true);
	}

	@Override
	public String getName()
	{
		return "redMeshPostprocessor";
	}
}
