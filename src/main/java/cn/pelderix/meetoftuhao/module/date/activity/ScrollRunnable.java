package cn.pelderix.meetoftuhao.module.date.activity;

/**
 * Posted to run after layout so listView has a real height. It scrolls to scrollTop, with the
 * target measured offset pixels up from the bottom edge.
 */
class ScrollRunnable implements Runnable{
	final int scrollTop;
	final int offset;
	final DetailTestActivitiy activity;
	ScrollRunnable(DetailTestActivitiy activity, int scrollTop, int offset) {
		this.activity = activity;
		this.scrollTop = scrollTop;
		this.offset = offset;
	}
	@Override
	public void run() {
		int maxHeight = activity.listView
				.getHeight();
		activity.listView.setSelectionWithOffset(
				scrollTop, maxHeight - offset);
	}
}
