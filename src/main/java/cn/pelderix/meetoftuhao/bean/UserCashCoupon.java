/*
 * A Serializable coupon for one user with id, owner, type, name, amount, status, remark, expiry
 * days and minimum spend. Setters come in two namings that write the same fields: setCouponId and
 * setId, setCouponName and setName, setCouponValue and setAmount, setCouponScope and setRemark,
 * setUseStatus and setStatus. Only id and amount have getters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/*
用户抵用券
 */
public class UserCashCoupon implements Serializable{
private static final long serialVersionUID = 6148925019047995170L;

private long id;
private long userId;
private int type;
private String name;
private int amount;
private int status;
private String remark;
    private int expireDays;
public void setId(long id) {
        this.id = id;
        }
public long getId() {
        return id;
        }
public void setStatus(int status) {
        this.status = status;
        }

public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
        }

public void setType(int type) {
        this.type = type;
        }

public void setUserId(long userId) {
        this.userId = userId;
        }

public void setName(String name) {
        this.name = name;
        }

public void setAmount(int amount) {
        this.amount = amount;
        }

public int getAmount() {
        return amount;
        }

public void setRemark(String remark) {
        this.remark = remark;
        }

    private int minUseMoney;

    /**
     * Takes an int and widens it to the long id, so every int value is kept exactly.
     */
    public void setCouponId(int id) {
        this.id = id;
    }

    public void setCouponName(String name) {
        this.name = name;
    }

    public void setCouponValue(int amount) {
        this.amount = amount;
    }

    public void setMinUseMoney(int minUseMoney) {
        this.minUseMoney = minUseMoney;
    }

    public void setCouponScope(String remark) {
        this.remark = remark;
    }

    public void setUseStatus(int status) {
        this.status = status;
    }
}
