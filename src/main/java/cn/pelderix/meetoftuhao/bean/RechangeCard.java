/*
 * Pair of a card number and its password, both set only by the constructor and read back
 * unchanged. Nothing here checks either value for null.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 电信充值卡：卡号和密码
 */
public class RechangeCard implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cardNumber;
    private String password;

    public RechangeCard(String cardNumber, String password) {
        this.cardNumber = cardNumber;
        this.password = password;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPassword() {
        return password;
    }
}
