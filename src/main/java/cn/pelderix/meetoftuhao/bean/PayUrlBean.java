/*
 * Serializable holder for a payment link: the only data is the url string inside the nested
 * DataBean, which its setter stores and its getter returns unchanged.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 支付链接
 */
public class PayUrlBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
