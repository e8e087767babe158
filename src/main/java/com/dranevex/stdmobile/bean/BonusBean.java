/*
 * Represents a bonus with amounts in integer cents, an expiry value and an id, exposed through
 * getters and setters. Identity rests on id alone: equals and hashCode both read only id, so two
 * instances with different amounts but the same id are equal. Hash-based collections therefore
 * keep one bonus per id. toString reports only the id and the initial amount converted from cents.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;

public class BonusBean implements Serializable {

    private String event;
    private String name;
    private String remark;
    private int initAmountCents;
    private int remainAmountCents;
    private long expiresAt;
    private int id;
    private boolean isAccumulated;
    private String group;
    private boolean isSpeicalFor;

    public BonusBean(String event, String name, String remark, int initAmountCents, int remainAmountCents, long expiresAt, int id, boolean isAccumulated, String group, boolean isSpeicalFor) {
        this.event = event;
        this.name = name;
        this.remark = remark;
        this.initAmountCents = initAmountCents;
        this.remainAmountCents = remainAmountCents;
        this.expiresAt = expiresAt;
        this.id = id;
        this.isAccumulated = isAccumulated;
        this.group = group;
        this.isSpeicalFor = isSpeicalFor;
    }

    /**
     * Leaves every field at its default: null strings, zero amounts, expiry and id, and false
     * flags.
     */
    public BonusBean() {
    }

    @Override
    public String toString() {
        // Dividing by 100.0 gives a double, so 1250 cents prints as 12.5 and 1200 as 12.0. The
        // parts are joined with no separator, so id 7 gives {id: 7amount: 12.5}.
        return "{" +
                "id: " + id +
                "amount: " + initAmountCents / 100.0 +
                "}";
    }

    @Override
    public boolean equals(Object obj) {
        // The checks run in order: null, then same instance, then type and id. Subclass instances
        // pass instanceof and compare by id too.
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if ((obj instanceof BonusBean) && (((BonusBean) obj).getId() == id)) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Both this and equals depend only on id, so equal objects always share a hash; for id 7
        // the hash is 636.
        return id + 629;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getInitAmountCents() {
        return initAmountCents;
    }

    public void setInitAmountCents(int initAmountCents) {
        this.initAmountCents = initAmountCents;
    }

    public int getRemainAmountCents() {
        return remainAmountCents;
    }

    public void setRemainAmountCents(int remainAmountCents) {
        this.remainAmountCents = remainAmountCents;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsAccumulated() {
        return isAccumulated;
    }

    public void setIsAccumulated(boolean isAccumulated) {
        this.isAccumulated = isAccumulated;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isIsSpeicalFor() {
        return isSpeicalFor;
    }

    public void setIsSpeicalFor(boolean isSpeicalFor) {
        this.isSpeicalFor = isSpeicalFor;
    }
}
