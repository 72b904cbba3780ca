/*
 * Holds one bank card's holder name, card number, bank code and bank name; the values come in
 * through the four-argument constructor and are then only read, since the class has no setters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class BankCard implements Serializable {

    private static final long serialVersionUID = 2862261100753869065L;

    private String holderName;
    private String cardNumber;
    private String bankCode;
    private String bankName;

    /**
     * Leaves all four fields null, and with no setters they stay null.
     */
    public BankCard() {
    }

    public BankCard(String holderName, String cardNumber, String bankCode, String bankName) {
        this.holderName = holderName;
        this.cardNumber = cardNumber;
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
