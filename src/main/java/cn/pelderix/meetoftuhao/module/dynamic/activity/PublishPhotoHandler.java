/*
 * Handles photo-grid messages for PublishDynamicActivity. Code 114 opens the action dialog on one
 * picture. Code 115 removes one path from pathList and redraws the grid.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import java.util.ArrayList;
import java.util.List;

/** 消息处理 */
class PublishPhotoHandler extends Handler {
	final PublishDynamicActivity activity;

	PublishPhotoHandler(PublishDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 114: // 编辑照片
			int mposition = msg.arg1;
			// Each path in pathList becomes a new MultiPictureBean with only its path set, in the
			// same order, so arg1 still points at the same picture.
			List<MultiPictureBean> list = new ArrayList<MultiPictureBean>();
			for (int i = 0; i < activity.pathList.size(); i++) {
				MultiPictureBean multiPictureBean = new MultiPictureBean();
				multiPictureBean.setPath(activity.pathList.get(i));
				list.add(multiPictureBean);
			}
			activity.actionDialog.setPictures(mposition, list);
			activity.actionDialog.show();

			break;
		case 115:// 删除照片
			int position = msg.arg1;
			// arg1 is used as an index, so it must lie inside pathList or remove throws.
			activity.pathList.remove(position);
			activity.refreshImageGrid();
			break;
		}
	}
}
