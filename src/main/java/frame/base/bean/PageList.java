/*
 * Holds a growing list of items, a flag for whether more are available, and a page number kept as
 * text. The append, prepend and replace methods merge another PageList into this one and take over
 * its flag and page number, so the last batch merged decides both.
 */
package frame.base.bean;

import java.io.Serializable;
import java.util.Vector;

public class PageList<T> implements Serializable {
	private static final long serialVersionUID = 5239968360684098813L;

	private boolean hasMore;
	private Vector<T> pages = new Vector<T>();
	public String pageNo;

	public interface NextPageListener<T> extends Serializable {




	}

	public void setHasMore(boolean more) {
		hasMore = more;
	}

	public boolean getHasMore() {
		return hasMore;
	}

	public void setPageNoByIndex(int index){
	    pageNo = index + "";
	}

	public int size() {
		return pages == null ? 0 : pages.size();
	}

	public Vector<T> getPages() {
		// Recreates an empty vector when pages was set to null, so a caller of this method always
		// gets a usable vector.
		return pages == null ? pages = new Vector<T>() : pages;
	}

	public T removePage(int i) {
		return pages == null ? null : pages.remove(i);
	}

	public void setPages(Vector<T> value) {
		pages = value;
	}

	public void prependPages(PageList<T> next) {
		this.hasMore = next.hasMore;
		// A copy is needed because pages is cleared before the old items are added back; with this
		// holding [c, d] and next holding [a, b], the result is [a, b, c, d].
		Vector<T> currentPages = new Vector<T>();
		currentPages.addAll(this.pages);
		this.pages.clear();
		this.pages.addAll(next.getPages());
		this.pages.addAll(currentPages);
		this.pageNo = next.pageNo;
	}
	
	public void replacePages(PageList<T> next) {
        this.hasMore = next.hasMore;
        this.pages.clear();
        this.pages.addAll(next.getPages());
        this.pageNo = next.pageNo;
    }

	public T getPage(int i) {
		return pages == null ? null : pages.get(i);
	}

	public void removeItem(Object item) {
		pages.remove(item);
	}

	/**
	 * @param pageNo the pageNo to set
	 */
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void appendPages(PageList<T> next) {
		this.hasMore = next.hasMore;
		this.pages.addAll(next.getPages());
		this.pageNo = next.pageNo;
	}
}
