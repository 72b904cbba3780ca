/*
 * Holds one page of date entries for a city list: the page number, whether more pages follow, and
 * the entries themselves.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

public class CityDate implements Serializable {

    private static final long serialVersionUID = 8387284152192938277L;

    /**
     * Starts at 1, so a new instance stands for the first page until setPage changes it.
     */
    private int page = 1;
    private boolean hasMore;
    private List<AppointmentMessage> appointments;

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Returns the stored list as is, which is null until setAppointments runs.
     */
    public List<AppointmentMessage> getAppointments() {

        return appointments;
    }

    public void setAppointments(List<AppointmentMessage> appointments) {
        this.appointments = appointments;
    }


}
