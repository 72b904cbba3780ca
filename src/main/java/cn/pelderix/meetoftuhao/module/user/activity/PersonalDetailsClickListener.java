/*
 * Routes clicks in the profile editor by view id. Each click first gives focus to rootLayout,
 * taking it from any inline EditText, so PersonalDetailsFocusListener can write that field into
 * editedUser before the click is handled. Picker rows build a dialog, keep it in an activity field
 * and give it a callback holding this listener; text rows swap a TextView for its EditText and
 * raise the keyboard; the a56 row checks nickname and gender, then sends editedUser under request
 * code 112.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.module.user.view.ChoiceDialog;
import cn.pelderix.meetoftuhao.module.user.view.DateSelectDialog;
import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;
import cn.pelderix.meetoftuhao.module.user.view.ProfileOptionDialog;
import cn.pelderix.meetoftuhao.module.user.view.RegionPickerDialog;
import cn.pelderix.meetoftuhao.module.user.view.ReportOptionDialog;
import cn.pelderix.meetoftuhao.module.user.view.TwoChoiceDialog;
import cn.pelderix.meetoftuhao.module.user.view.TwoInputDialog;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class PersonalDetailsClickListener implements View.OnClickListener {
    final PersonalDetailsEditorActivity activity;

    PersonalDetailsClickListener(PersonalDetailsEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without focusable-in-touch-mode, requestFocus on the root fails in touch mode and the
        // EditText keeps focus, so its typed text would not be committed before this click is
        // handled.
        activity.rootLayout.setFocusable(true);
        activity.rootLayout.setFocusableInTouchMode(true);
        activity.rootLayout.requestFocus();
        switch (v.getId()) {
            case R.id.a53:
                // fall back to a default birthday when the user has none
                String birthday = "1994-01-01";
                // Both null and "" count as no birthday; any other stored string goes to the
                // dialog unchanged.
                if (MyApplication.currentUser.getBirthday() != null && !"".equals(MyApplication.currentUser.getBirthday())) {
                    birthday = MyApplication.currentUser.getBirthday();
                }
                // birthday is never empty at this point, so this test always holds and the dialog
                // is built even when serverTime is empty.
                if (!TextUtils.isEmpty(activity.serverTime)
                        || !TextUtils.isEmpty(birthday)) {
                    // A new DateSelectDialog replaces birthPicker on every click, built from
                    // serverTime and the birthday chosen above.
                    activity.birthPicker = new DateSelectDialog(activity,
                            R.style.dn, activity.serverTime,
                            birthday);
                    activity.birthPicker
                            .setListener(new CodeInputListener(this));
                    if (!activity.birthPicker.isShowing())
                        activity.birthPicker.show();
                }
                break;
            case R.id.a56:
                // Hiding the keyboard is best effort: any exception, such as a null service, is
                // ignored so validation and saving still run.
                try {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // placeEdit's token stands for the whole window, since hideSoftInputFromWindow
                    // works per window, so this also closes a keyboard raised for another field.
                    imm.hideSoftInputFromWindow(
                            activity.placeEdit.getWindowToken(),
                            0);
                } catch (Exception e) {

                }
                // Checks run in this order: nickname and gender both empty shows ra and marks both
                // rows; both filled saves; otherwise an empty gender shows rb, else an empty
                // nickname shows r2, marking only that row.
                if ((activity.genderText.getText().toString()
                        .equals(""))
                        && (activity.nicknameText.getText()
                        .toString().equals(""))) {

                    Toast.makeText(activity,
                            R.string.ra,
                            Toast.LENGTH_LONG).show();
                    // pv flags a missing row; in this listener only the gender row is reset to pw,
                    // when its a6i picker opens.
                    activity.genderRow
                            .setBackgroundResource(R.drawable.pv);
                    activity.nicknameRow
                            .setBackgroundResource(R.drawable.pv);

                } else if (!(activity.nicknameText.getText()
                        .toString().equals(""))
                        && !(activity.genderText.getText()
                        .toString().equals(""))) {
                    activity.showCancelableLoading(activity.getString(R.string.r1), "");
                    // Relationship 0 is sent as null, the same rewrite PersonalDetailsSaveCallback
                    // does; editedUser is changed in place, so the 0 is gone afterwards.
                    if (activity.editedUser.getRelationship() != null && activity.editedUser.getRelationship() == 0) {
                        activity.editedUser.setRelationship(null);
                    }
                    // Request code 112 is shared with PersonalDetailsSaveCallback, so both save
                    // paths reach the activity under the same code.
                    ApiRequests.updateUserProfile(MyApplication.getUserLongId(), MyApplication.getUserIdentifier(), activity.editedUser)
                            .execute(activity.getSelf(), 112);

                } else if (activity.genderText.getText().toString()
                        .equals("")) {
                    Toast.makeText(activity,
                            R.string.rb,
                            Toast.LENGTH_LONG).show();
                    activity.genderRow
                            .setBackgroundResource(R.drawable.pv);

                } else {
                    Toast.makeText(activity,
                            R.string.r2,
                            Toast.LENGTH_LONG).show();
                    activity.nicknameRow
                            .setBackgroundResource(R.drawable.pv);

                }
                break;
            case R.id.a5i:
                // Unlike the other pickers, RegionPickerDialog is built only on the first click
                // and kept in hobbyPicker, so later clicks reuse that same instance.
                if (activity.hobbyPicker == null) {
                    activity.hobbyPicker = new RegionPickerDialog(
                            activity, R.style.dn);
                    activity.hobbyPicker
                            .setListener(new RangeCallbackImpl(
                                    this));
                    activity.hobbyPicker.show();
                } else {
                    // dialog already exists: show it again after a short delay
                    new Handler().postDelayed(new ShowDialogTask(this), 500);
                }
                break;
            case R.id.a58:
                // weightPicker gets a fresh MediaChooseDialog on each click; the choice comes back
                // through PhotoChoiceListener.
                activity.weightPicker = new MediaChooseDialog(
                        activity, R.style.dn);
                activity.weightPicker
                        .setListener(new PhotoChoiceListener(
                                this));
                if (!activity.weightPicker.isShowing())
                    activity.weightPicker.show();
                break;
            case R.id.a5g:
                activity.signPicker = new TwoInputDialog(
                        activity, R.style.dn);
                // Both inputs are filled only when heightValue and weightValue are both set; if
                // either is null both start empty, and decimalFormat decides how each number is
                // written.
                if (activity.heightValue != null && activity.weightValue != null) {
                    activity.signPicker.firstInput
                            .setText(activity.decimalFormat
                                    .format(activity.heightValue));
                    activity.signPicker.secondInput
                            .setText(activity.decimalFormat
                                    .format(activity.weightValue));
                }
                activity.signPicker
                        .setListener(new HeightWeightCallbackImpl(
                                this));
                if (!activity.signPicker.isShowing())
                    activity.signPicker.show();
                break;
            case R.id.a6f:
                // The dialog depends on the gender text shown: a0m opens ProfileOptionDialog into
                // relationshipPicker, a0o opens ReportOptionDialog into personalityPicker, and any
                // other text, empty included, only shows toast r6.
                if (activity.genderText.getText().toString()
                        .equals(activity.getString(R.string.a0m))) {
                    activity.relationshipPicker = new ProfileOptionDialog(
                            activity, R.style.dn);
                    activity.relationshipPicker
                            .setListener(new ValueSelectListener(this));
                    if (!activity.relationshipPicker.isShowing())
                        activity.relationshipPicker.show();
                } else if (activity.genderText.getText().toString()
                        .equals(activity.getString(R.string.a0o))) {
                    activity.personalityPicker = new ReportOptionDialog(
                            activity, R.style.dn);
                    activity.personalityPicker
                            .setListener(new ValueSelectCallbackImpl(
                                    this));
                    if (!activity.personalityPicker.isShowing())
                        activity.personalityPicker.show();
                } else {
                    Toast.makeText(activity,
                            R.string.r6,
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.a5w:
                // jobPicker gets a fresh ChoiceDialog per click, with DateSelectListener wrapping
                // this listener as its callback.
                activity.jobPicker = new ChoiceDialog(activity,
                        R.style.dn);
                activity.jobPicker.setListener(new DateSelectListener(this));
                if (!activity.jobPicker.isShowing())
                    activity.jobPicker.show();
                break;
            case R.id.a5m:
                // Inline edit: the TextView hides and its text moves into the EditText, which then
                // takes focus back from rootLayout and raises the keyboard; losing focus later
                // runs PersonalDetailsFocusListener, which commits the text and swaps back.
                activity.hobbyEdit.setVisibility(View.VISIBLE);
                activity.hobbyText.setVisibility(View.GONE);
                activity.hobbyEdit.setText(activity.hobbyText
                        .getText().toString());
                // These steps run after the root took focus at the top of this method, so this
                // EditText ends up holding focus.
                activity.hobbyEdit.setFocusable(true);
                activity.hobbyEdit.setFocusableInTouchMode(true);
                activity.hobbyEdit.requestFocus();
                activity.showKeyboard(activity.hobbyEdit);
                break;
            case R.id.a6c:
                // Same swap for place; if the field is left empty, the focus listener keeps the
                // EditText shown instead of swapping back.
                activity.placeEdit.setVisibility(View.VISIBLE);
                activity.placeText.setVisibility(View.GONE);
                activity.placeEdit.setText(activity.placeText
                        .getText().toString());
                activity.placeEdit.setFocusable(true);
                activity.placeEdit.setFocusableInTouchMode(true);
                activity.placeEdit.requestFocus();
                activity.showKeyboard(activity.placeEdit);
                break;
            case R.id.a6o:
                activity.signEdit.setVisibility(View.VISIBLE);
                activity.signText.setVisibility(View.GONE);
                activity.signEdit.setText(activity.signText
                        .getText().toString());
                activity.signEdit.setFocusable(true);
                activity.signEdit.setFocusableInTouchMode(true);
                activity.signEdit.requestFocus();
                activity.showKeyboard(activity.signEdit);
                break;
            case R.id.a69:
                activity.jobEdit.setVisibility(View.VISIBLE);
                activity.jobText.setVisibility(View.GONE);
                activity.jobEdit.setText(activity.jobText.getText()
                        .toString());
                activity.jobEdit.setFocusable(true);
                activity.jobEdit.setFocusableInTouchMode(true);
                activity.jobEdit.requestFocus();
                activity.showKeyboard(activity.jobEdit);
                break;
            case R.id.a65:
                // The a56 check reads nicknameText, not this EditText, so a typed nickname counts
                // only once the focus listener has copied it over.
                activity.nicknameEdit.setVisibility(View.VISIBLE);
                activity.nicknameText.setVisibility(View.GONE);
                activity.nicknameEdit.setText(activity.nicknameText
                        .getText().toString());
                activity.nicknameEdit.setFocusable(true);
                activity.nicknameEdit.setFocusableInTouchMode(true);
                activity.nicknameEdit.requestFocus();
                activity.showKeyboard(activity.nicknameEdit);
                break;
            case R.id.a6i:
                // Picking a gender starts by clearing personalityHint, personalityText and
                // editedUser's relationship whenever either is set, because the a6f dialog depends
                // on gender; this happens before the dialog opens, so it applies even if no new
                // gender is chosen.
                if (!activity.personalityHint.getText()
                        .toString().equals("") || activity.editedUser.getRelationship() != null) {
                    activity.personalityHint
                            .setVisibility(View.VISIBLE);
                    activity.personalityHint.setText("");
                    activity.personalityText.setText("");
                    activity.editedUser.setRelationship(null);
                }
                // Clears the pv missing mark the a56 check may have set.
                activity.genderRow.setBackgroundResource(R.drawable.pw);
                // heightPicker holds the TwoChoiceDialog; GenderSelectListener receives this
                // listener.
                activity.heightPicker = new TwoChoiceDialog(
                        activity, R.style.dn);
                activity.heightPicker
                        .setListener(new GenderSelectListener(this));
                if (!activity.heightPicker.isShowing())
                    activity.heightPicker.show();
                break;
            default:
                break;
        }
    }
}
