/*
 * Turns a row selection into popup state: if a callback is set, the present at that position
 * becomes selected and is the only one enabled; otherwise the tap is ignored.
 */
package cn.pelderix.meetoftuhao.ui.present;

class PopupSelectBridge implements PresentAdapter.PresentSelectListener {
    final PresentPopup popup;

    PopupSelectBridge(PresentPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSelect(int position) {
        if (popup.callback != null) {
            popup.selected = popup.presents.get(position);
            popup.adapter.selectItem(position);
        }
    }
}
