/*
 * Commits the profile editor's five inline text fields when they lose focus. Gaining focus colours
 * the divider named in that case with d5; losing it copies the EditText into its TextView and its
 * editedUser setter, returns to the TextView only if the text is not empty, and sets the divider
 * back to cj. PersonalDetailsClickListener opens these fields and moves focus to rootLayout on
 * each click, which is what ends an edit.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;

class PersonalDetailsFocusListener implements View.OnFocusChangeListener {
	final PersonalDetailsEditorActivity activity;

	PersonalDetailsFocusListener(PersonalDetailsEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.a64:
			if (hasFocus) {
				activity.headDivider.setBackgroundColor(activity.getResources().getColor(R.color.d5));
			} else {
				// Only the nickname is trimmed and passed through AppUtils.stripWhitespace before
				// display and storage; the other four fields are stored exactly as typed, spaces
				// included.
				String nickname_edit = activity.nicknameEdit.getText().toString().trim();
				activity.nicknameText.setText(AppUtils.stripWhitespace(nickname_edit));
				activity.editedUser.setNickname(AppUtils
						.stripWhitespace(nickname_edit));
				// This check reads the untrimmed text, so input of only spaces still swaps back to
				// the TextView, which shows the stripped result.
				if (!"".equals(activity.nicknameEdit.getText().toString())) {
					activity.nicknameEdit.setVisibility(View.GONE);
					activity.nicknameText.setVisibility(View.VISIBLE);
				}
				activity.headDivider.setBackgroundColor(activity.getResources().getColor(R.color.cj));
			}
			break;
		case R.id.a6b:
			if (hasFocus) {
				activity.hobbyDivider.setBackgroundColor(activity.getResources().getColor(R.color.d5));
			} else {
				activity.placeText.setText(activity.placeEdit.getText()
						.toString());
				// Empty input is still stored as "" in editedUser, so clearing a field clears it
				// in the profile sent on save; only the view swap below is skipped.
				activity.editedUser.setPlace(activity.placeEdit.getText()
						.toString());
				// An empty field keeps its EditText visible, since the TextView would have no text
				// to show.
				if (!"".equals(activity.placeEdit.getText().toString())) {
					activity.placeEdit.setVisibility(View.GONE);
					activity.placeText.setVisibility(View.VISIBLE);
				}
				activity.hobbyDivider.setBackgroundColor(activity.getResources().getColor(R.color.cj));
			}
			break;
		case R.id.a68:
			if (hasFocus) {
				activity.nicknameDivider.setBackgroundColor(activity.getResources().getColor(R.color.d5));
			} else {
				activity.jobText.setText(activity.jobEdit.getText()
						.toString());
				activity.editedUser.setJob(activity.jobEdit.getText()
						.toString());
				if (!"".equals(activity.jobEdit.getText().toString())) {
					activity.jobEdit.setVisibility(View.GONE);
					activity.jobText.setVisibility(View.VISIBLE);
				}
				activity.nicknameDivider.setBackgroundColor(activity.getResources().getColor(R.color.cj));
			}
			break;
		case R.id.a6n:
			if (hasFocus) {
				activity.jobDivider.setBackgroundColor(activity.getResources().getColor(R.color.d5));
			} else {
				activity.signText.setText(activity.signEdit
						.getText().toString());
				activity.editedUser.setSign(activity.signEdit
						.getText().toString());
				if (!"".equals(activity.signEdit.getText()
						.toString())) {
					activity.signEdit.setVisibility(View.GONE);
					activity.signText
							.setVisibility(View.VISIBLE);
				}
				activity.jobDivider.setBackgroundColor(activity.getResources().getColor(R.color.cj));
			}
			break;
		case R.id.a5l:
			if (hasFocus) {
				activity.signDivider.setBackgroundColor(activity.getResources().getColor(R.color.d5));
			} else {
				activity.hobbyText.setText(activity.hobbyEdit
						.getText().toString());
				activity.editedUser.setHobby(activity.hobbyEdit
						.getText().toString());
				if (!"".equals(activity.hobbyEdit.getText()
						.toString())) {
					activity.hobbyEdit.setVisibility(View.GONE);
					activity.hobbyText
							.setVisibility(View.VISIBLE);
				}
				activity.signDivider.setBackgroundColor(activity.getResources().getColor(R.color.cj));
			}
			break;
		}
	}
}
