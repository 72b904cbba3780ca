/*
 * Opens the category popup as a drop-down anchored below the type row.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.view.View;

class PopupOpenClickListener implements View.OnClickListener {
    final MallDetailActivity activity;

    PopupOpenClickListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentType;
        // A row never chosen has no tag yet; it is treated as category 2, the activity's default,
        // and stored so that the popup hides that option.
        if(this.activity.typeLayout.getTag() == null) {
            currentType = 2;
            this.activity.typeLayout.setTag(Integer.valueOf(2));
        } else {
            currentType = ((Integer)this.activity.typeLayout.getTag()).intValue();
        }

        this.activity.createFilterPopup(currentType).showAsDropDown(this.activity.typeLayout);
    }
}
