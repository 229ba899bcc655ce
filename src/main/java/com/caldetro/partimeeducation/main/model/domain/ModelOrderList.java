/*
 * A serializable record of one order, covering its mall, store, member, reservation, payment,
 * refund and timing details. Each detail sits in a private field behind a getter and setter that
 * store and return the value unchanged. Nothing is computed or checked here, so any agreement
 * between related fields, such as the course start and end stamps or the pay and refund flags,
 * must be kept by whoever fills the object. Every field is a String or a primitive, so the whole
 * instance can be written out by Java serialization.
 */
package com.caldetro.partimeeducation.main.model.domain;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into a Java object stream or be put into an
 * Android Bundle as a Serializable extra; each field type is itself serializable, so no custom
 * write or read logic is needed.
 */
public class ModelOrderList implements Serializable {
    private String mallName;
    /**
     * Some identifiers are text (mallId, storeId) and others are ints (id, reserveId, memId), so
     * comparing or joining an id across these two kinds needs an explicit conversion by the
     * caller.
     */
    private String mallId;
    private String range;
    /**
     * Unset int and long fields read as 0, so a refundStatus of 0 cannot be told apart from one
     * that was never set; the same holds for payType, status, orderStatus and the other numeric
     * fields.
     */
    private int refundStatus;
    private String remark;
    private String memUsername;
    private String reservePic;
    private String billNum;
    /**
     * The time values createdAt, updatedAt, expireDate and serverTime are plain longs. This class
     * fixes no unit or time zone for them, so any arithmetic between them relies on the producer
     * using one unit.
     */
    private long createdAt;
    private int payType;
    /**
     * Money amounts such as payMoney and reserveDeposit are doubles, so sums carry binary
     * floating-point rounding; for example, adding 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
     */
    private double payMoney;
    private int immutablePayDuration;
    private int immutableTimeType;
    private long expireDate;
    private long serverTime;
    private String storeName;
    private int id;
    private String reserveName;
    /**
     * Boolean fields default to false, so an object built without calling their setters returns
     * false from isImmutableUpdStatus, isDeleted and isImmutablePayStatus.
     */
    private boolean immutableUpdStatus;
    private long updatedAt;
    /**
     * durationTime, durationDate and durationKey are held as text rather than numbers. Any
     * arithmetic or ordering on them needs parsing by the caller, and a null here stays null.
     */
    private String durationTime;
    private long immutableUpdReserveTime;
    private int reserveId;
    private String contactName;
    private int reserveType;
    private String durationKey;
    private long immutableUpdReservePayTime;
    private String storeId;
    private double reserveDeposit;
    /**
     * deleted is only a stored flag; setting it removes nothing and does not clear any other
     * field.
     */
    private boolean deleted;
    private String reserveSubTitle;
    private int immutableTimeDuration;
    private int immutablePayType;
    private String phone;
    private String remarkSub;
    private String refundUrl;
    private boolean immutablePayStatus;
    private String durationDate;
    private String memNickName;
    private int memId;
    private int status;
    private int orderStatus;
    /**
     * The course start and end stamps are independent longs. No check ensures that start is not
     * after end, so code that derives a length from them, such as end minus start, can get a
     * negative or zero result.
     */
    private long courseStartTimeStamp;
    private long courseEndTimeStamp;


    public String getMallName() {
        return mallName;
    }

    /**
     * Setters store the given reference as is, so passing null keeps null and a later getter call
     * returns null; no trimming or validation happens at any point.
     */
    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getReservePic() {
        return reservePic;
    }

    public void setReservePic(String reservePic) {
        this.reservePic = reservePic;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMemUsername() {
        return memUsername;
    }

    public void setMemUsername(String memUsername) {
        this.memUsername = memUsername;
    }

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getImmutablePayDuration() {
        return immutablePayDuration;
    }

    public void setImmutablePayDuration(int immutablePayDuration) {
        this.immutablePayDuration = immutablePayDuration;
    }

    public int getImmutableTimeType() {
        return immutableTimeType;
    }

    public void setImmutableTimeType(int immutableTimeType) {
        this.immutableTimeType = immutableTimeType;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReserveName() {
        return reserveName;
    }

    public void setReserveName(String reserveName) {
        this.reserveName = reserveName;
    }

    /**
     * Boolean getters use the is prefix, so tools following the JavaBeans pattern see the property
     * names immutableUpdStatus, deleted and immutablePayStatus, not ones prefixed with is.
     */
    public boolean isImmutableUpdStatus() {
        return immutableUpdStatus;
    }

    public void setImmutableUpdStatus(boolean immutableUpdStatus) {
        this.immutableUpdStatus = immutableUpdStatus;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public long getImmutableUpdReserveTime() {
        return immutableUpdReserveTime;
    }

    public void setImmutableUpdReserveTime(long immutableUpdReserveTime) {
        this.immutableUpdReserveTime = immutableUpdReserveTime;
    }

    public int getReserveId() {
        return reserveId;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public String getDurationKey() {
        return durationKey;
    }

    public void setDurationKey(String durationKey) {
        this.durationKey = durationKey;
    }

    public long getImmutableUpdReservePayTime() {
        return immutableUpdReservePayTime;
    }

    public void setImmutableUpdReservePayTime(long immutableUpdReservePayTime) {
        this.immutableUpdReservePayTime = immutableUpdReservePayTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public double getReserveDeposit() {
        return reserveDeposit;
    }

    public void setReserveDeposit(double reserveDeposit) {
        this.reserveDeposit = reserveDeposit;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getReserveSubTitle() {
        return reserveSubTitle;
    }

    public void setReserveSubTitle(String reserveSubTitle) {
        this.reserveSubTitle = reserveSubTitle;
    }

    public int getImmutableTimeDuration() {
        return immutableTimeDuration;
    }

    public void setImmutableTimeDuration(int immutableTimeDuration) {
        this.immutableTimeDuration = immutableTimeDuration;
    }

    public int getImmutablePayType() {
        return immutablePayType;
    }

    public void setImmutablePayType(int immutablePayType) {
        this.immutablePayType = immutablePayType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarkSub() {
        return remarkSub;
    }

    public void setRemarkSub(String remarkSub) {
        this.remarkSub = remarkSub;
    }

    /**
     * refundUrl is returned exactly as it was stored; no format check is made, so a caller opening
     * it must handle null or malformed text itself.
     */
    public String getRefundUrl() {
        return refundUrl;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public boolean isImmutablePayStatus() {
        return immutablePayStatus;
    }

    public void setImmutablePayStatus(boolean immutablePayStatus) {
        this.immutablePayStatus = immutablePayStatus;
    }

    public String getDurationDate() {
        return durationDate;
    }

    public void setDurationDate(String durationDate) {
        this.durationDate = durationDate;
    }

    public String getMemNickName() {
        return memNickName;
    }

    public void setMemNickName(String memNickName) {
        this.memNickName = memNickName;
    }

    public int getMemId() {
        return memId;
    }

    public void setMemId(int memId) {
        this.memId = memId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The getter hands back the raw long; a value of 0 means either no start was set or a start at
     * the zero point of whatever scale the producer uses.
     */
    public long getCourseStartTimeStamp() {
        return courseStartTimeStamp;
    }

    public void setCourseStartTimeStamp(long courseStartTimeStamp) {
        this.courseStartTimeStamp = courseStartTimeStamp;
    }

    public long getCourseEndTimeStamp() {
        return courseEndTimeStamp;
    }

    public void setCourseEndTimeStamp(long courseEndTimeStamp) {
        this.courseEndTimeStamp = courseEndTimeStamp;
    }

}
