/*
 * Feeds an animated expandable list whose groups and children come from a list of TagGroup
 * objects. Each child carries a status that picks between a bank-card form and a recharge-card
 * form. Child rows are inflated once and reused through a holder stored in the view tag. Each bind
 * attaches a fresh click listener from this package; when tapped, it reads the form, calls the
 * matching validate method here and posts a message to the shared handler. Validation errors also
 * go to that handler as message 444 with a text payload. Group rows show a title, an image, an
 * optional label and, for recharge groups, a turning arrow.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;
import cn.pelderix.meetoftuhao.h.j.model.TagGroup;

import com.bumptech.glide.Glide;
import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CardExpandableAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter{

	// view types
	private final int TYPE_BANK = 0;
	private final int TYPE_RECHARGE = 1;
	private final int TYPE_OTHER = 2;

	/**
	 * Status values read from TagGroup and its items; getRealChildType and getGroupType translate
	 * them into the view types above.
	 */
	private final int CHILD_TYPE_DEFAULT = 0; // 初始子节点
	private final int CHILD_TYPE_BANK = 1; // 银行卡
	private final int CHILD_TYPE_RECHARGE = 2; // 兑换充值卡


	private List<TagGroup> groups;
	private Context context;
	private boolean editable = false;
	/**
	 * Receives every message this adapter and its click listeners post: 444 for validation errors,
	 * 114 for a bank card and 115 for a recharge card. It is package-visible so those listeners
	 * can reach it.
	 */
	Handler handler = null;

	public CardExpandableAdapter(Context context, List<TagGroup> groups, Handler handler){
		this.context=context;
		this.groups=groups;
		this.handler=handler;
	}
	
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public int getRealChildTypeCount() {
		return 2;
	}

	@Override
	public int getRealChildType(int groupPosition, int childPosition) {

		// Maps an item's status to a view type: status 1 gives TYPE_BANK (0) and status 2 gives
		// TYPE_RECHARGE (1). Any other status is returned unchanged, so status 0 also yields 0.
		int type = groups.get(groupPosition).items.get(childPosition).status;
		if (type == CHILD_TYPE_BANK) {
			return TYPE_BANK;
		}
		if (type == CHILD_TYPE_RECHARGE) {
			return TYPE_RECHARGE;
		}
		return type;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Same mapping as for children, applied to the group's own status; getGroupView uses the
		// result to decide whether to animate the arrow.
		int type = groups.get(groupPosition).status;
		if (type == CHILD_TYPE_BANK) {
			return TYPE_BANK;
		}
		if (type == CHILD_TYPE_RECHARGE) {
			return TYPE_RECHARGE;
		}
		return type;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		int type = getRealChildType(groupPosition, childPosition);
		BankCardHolder bHolder = null;
		RechargeHolder rHolder = null;
		
		// A new row is inflated only when there is nothing to recycle. The holder is stored as the
		// view's tag so that a recycled view gives back its fields without further lookups.
		if (convertView == null){
			if (type == TYPE_BANK) {
				// Inflated without a parent, so layout params from the root of the layout file are
				// not applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.cw, null);

				bHolder = new BankCardHolder();
				bHolder.submitButton = (Button) convertView.findViewById(R.id.dv);
				bHolder.cardNumberField = (EditText) convertView.findViewById(R.id.dz);
				bHolder.pinField = (EditText) convertView.findViewById(R.id.dx);
				bHolder.phoneField = (EditText) convertView.findViewById(R.id.dw);
				bHolder.nameField = (EditText) convertView.findViewById(R.id.dy);

				convertView.setTag(bHolder);
			}
			else if(type==TYPE_RECHARGE){
				convertView = LayoutInflater.from(context).inflate(R.layout.cx, null);

				rHolder = new RechargeHolder();
				rHolder.submitButton = (Button) convertView.findViewById(R.id.e1);
				rHolder.numberField = (EditText) convertView.findViewById(R.id.e2);
				rHolder.amountField = (EditText) convertView.findViewById(R.id.e3);

				convertView.setTag(rHolder);
			}
			
		}else{
			if (type == TYPE_BANK) {
				// The cast relies on the recycled view having been created for the same child type
				// as this position.
				bHolder = (BankCardHolder) convertView.getTag();
			} else if(type == TYPE_RECHARGE) {
				rHolder = (RechargeHolder) convertView.getTag();
			}
			
		}
		
		if (type == TYPE_BANK) {

			// The listener is set on every bind so the button is always tied to this row's holder.
			// The listener reads the fields only when tapped, so it sees whatever the user has
			// typed by then.
			bHolder.submitButton.setOnClickListener(new BankCardClickListener(this, bHolder));

		}else if(type==TYPE_RECHARGE) {

			rHolder.submitButton.setOnClickListener(new RechargeClickListener(this, rHolder));

		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; input happens through the form's own fields and button.
		return false;
	}

    @Override
	public int getRealChildrenCount(int groupPosition) {
		
		return groups.get(groupPosition).items.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).items.get(childPosition);
	}

	/**
	 * Ids are just positions, consistent with hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CardGroupHolder holder;
		// Group rows use a single layout, recycled through a CardGroupHolder stored in the tag.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.cy, null);

			holder = new CardGroupHolder();
			holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.vh);
			holder.titleView = (TextView) convertView.findViewById(R.id.vj);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.vi);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.vg);

			convertView.setTag(holder);
			
		}else{
			holder = (CardGroupHolder) convertView.getTag();
		}
		
		TagGroup group = (TagGroup) getGroup(groupPosition);
		holder.titleView.setText(group.title);

		// The group's subtitle is handed to Glide as the image source and drawn into the avatar
		// view.
		Glide.with(context).load(group.subtitle).into(holder.avatarView);

		// The label view is hidden entirely when there is no label, so a recycled row never shows
		// another group's label.
		if(!TextUtils.isEmpty(group.label)) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(group.label);
		}
		else {
			holder.subtitleView.setVisibility(View.GONE);
		}
		if (getGroupType(groupPosition) == TYPE_RECHARGE) {

			
			// The arrow's tag records whether it is in the expanded state: it is set alongside
			// R.anim.l on expand and cleared alongside R.anim.k on collapse. Checking the tag
			// stops repeated getGroupView calls from replaying the animation on every redraw.
			if (isExpanded && holder.arrowView.getTag() == null) {
				holder.arrowView.setTag(new Object());
				animateView(holder.arrowView, R.anim.l);
				
				
			} else if (!isExpanded && holder.arrowView.getTag() != null) {
				holder.arrowView.setTag(null);
				animateView(holder.arrowView, R.anim.k);
			}
		} 
		
		return convertView;
	}

	private void animateView(ImageView view, int anim) {
		final Animation animation = AnimationUtils.loadAnimation(context, anim);
		// Fill-after keeps the view in the animation's end state, so the arrow stays turned once
		// it finishes.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
	
	class CardGroupHolder {
		SimpleDraweeView avatarView;
		TextView titleView;
		TextView subtitleView;
		ImageView arrowView;
	}

	/**
	 * 兑换
	 */
	class RechargeHolder {
		Button submitButton;
		EditText numberField;
		EditText amountField;
	}

	/**
	 * 银行卡
	 */
	class BankCardHolder {
		Button submitButton;
		EditText cardNumberField;
		EditText pinField;
		EditText phoneField;
		EditText nameField;
	}

	/**
	 * Checks the bank form in a fixed order (card number, code, phone, then name) and stops at the
	 * first problem, so only one message is posted. Number, code and phone must be non-empty and
	 * consist only of ASCII digits; name need only be non-empty. Example: number "62a" fails the
	 * digit check and posts that error even if every other field is empty.
	 */
	protected boolean validateBankInput(String number, String phone, String name, String code) {

		boolean  isValid = true;
		String   message = null;

		if (TextUtils.isEmpty(number)) {
			message = context.getString(R.string.qg);
		}
		else if (!number.matches("[0-9]+")) {
			message = context.getString(R.string.qd);
		}
		else if (TextUtils.isEmpty(code)) {
			message = context.getString(R.string.s8);
		}
		else if (!code.matches("[0-9]+")) {
			message = context.getString(R.string.s_);
		}
		else if (TextUtils.isEmpty(phone)) {
			message = context.getString(R.string.qe);
		}
		else if (!phone.matches("[0-9]+")) {
			message = context.getString(R.string.qc);
		}
		else if (TextUtils.isEmpty(name)) {
			message = context.getString(R.string.qf);
		}

		// A chosen message is sent to the handler as what 444 with the string as obj, and the
		// method then returns false.
		if (!TextUtils.isEmpty(message)) {
			handler.obtainMessage(444, message).sendToTarget();
			isValid = false;
		}

		return isValid;
	}

    /**
     * Same pattern for the recharge form: number first, then amount, each required and digits
     * only. An amount such as "50.5" fails because the dot is not a digit.
     */
    protected boolean validateRechargeInput(String number, String amount) {

        boolean  isValid = true;
        String   message = null;

        if (TextUtils.isEmpty(number)) {
            message = context.getString(R.string.qh);
        }
        else if (!number.matches("[0-9]+")) {
            message = context.getString(R.string.ql);
        }
        else if (TextUtils.isEmpty(amount)) {
            message = context.getString(R.string.pz);
        }
		else if (!amount.matches("[0-9]+")) {
			message = context.getString(R.string.qj);
		}

        if (!TextUtils.isEmpty(message)) {
			handler.obtainMessage(444, message).sendToTarget();
            isValid = false;
        }

        return isValid;
    }

}
