/*
 * Carries one created date for a list: who replied, the wrapped AppointmentMessage, its status,
 * total coin, the number of applicants and paging values. toString prints status, replyer, coin,
 * replyNumber and date, but leaves out pageNo, sortOrder and flag.
 */
package cn.pelderix.meetoftuhao.bean;

public class CreateDateList {
	private User replyer;
	private int pageNo;
	private int status;//约会状态
	private Double coin;//约会总金币
	private int replyNumber;//报名人数
	private AppointmentMessage date;
	
	private int sortOrder;
	/**
	 * Boxed, so getFlag returns null until setFlag is called.
	 */
	private Integer flag;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	
	public Integer getFlag() {
		return flag;
	}

	
	public int getPageNo() {
		return pageNo;
	}

	public  User getReplyer() {
		return  replyer;
	}
	public  int getStatus() {
		return  status;
	}
	
	@Override
	public String toString() {
		return "CreateDateList [status=" + status + ", replyer=" + replyer
				+ ", coin=" + coin + ", reply_number=" + replyNumber
				+ ", date=" + date + "]";
	}

	

	public void setFlag(Integer flag) {
		this.flag = flag;
	}


	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public AppointmentMessage getDate() {
		return date;
	}


	public void setDate(AppointmentMessage date) {
		this.date = date;
	}


	public void setReplyer(User replyer) {
		this.replyer = replyer;
	}


	public void setCoin(Double coin) {
		this.coin = coin;
	}
	/**
	 * The applicant count is held in replyNumber; getApplyCount and setApplyCount are its only
	 * accessors, and toString labels it reply_number.
	 */
	public int getApplyCount() {
		return replyNumber;
	}
	public void setApplyCount(int replyNumber) {
		this.replyNumber = replyNumber;
	}
}
