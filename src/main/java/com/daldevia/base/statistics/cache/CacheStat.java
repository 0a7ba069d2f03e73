/*
 * Holds one statistics record that LitePal can store as a database row, through its LitePalSupport
 * base class, and that Gson can turn into JSON whose keys are the snake_case names given in each
 * @SerializedName. Every field is reached only through a plain getter and setter, so a record is
 * filled field by field before it is saved or serialized, and no setter checks or converts its
 * value. Fields without an initializer start as Java defaults: null strings, zero numbers and
 * false.
 */
package com.daldevia.base.statistics.cache;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

@Keep
public class CacheStat extends LitePalSupport {
    @SerializedName("log_time")
    private long logTime;

    @SerializedName("install_days_nature")
    private int installDaysNature;

    @SerializedName("install_days")
    private int installDays;

    @SerializedName("msg")
    private String msg;

    @SerializedName("error_code")
    private int errorCode;

    /**
     * event and adNetwork start as empty strings rather than null. Gson by default leaves null
     * fields out of the JSON, so these two keys appear even when never set; their setters still
     * accept null.
     */
    @SerializedName("event")
    private String event = "";

    /**
     * operationType, stepCount and kcalCount are set to 0 explicitly, which is also the int
     * default, so leaving them unset sends 0.
     */
    @SerializedName("operation_type")
    private int operationType = 0;

    /**
     * A primitive boolean, so a record whose result was never set reads as false rather than as
     * unknown.
     */
    @SerializedName("event_success")
    private boolean eventSuccess;

    @SerializedName("step_count")
    private int stepCount = 0;

    @SerializedName("kcal_count")
    private int kcalCount = 0;

    @SerializedName("event_duration")
    private long eventDuration;

    @SerializedName("ad_network")
    private String adNetwork = "";

    @SerializedName("plan")
    private String plan;

    /**
     * cpiPrice, transCount and currCount are strings, so whatever text a caller sets is stored and
     * serialized as given, and each is null until set.
     */
    @SerializedName("cpi_price")
    private String cpiPrice;

    @SerializedName("trans_count")
    private String transCount;

    @SerializedName("curr_count")
    private String currCount;

    @SerializedName("remark")
    private String remark;

    @SerializedName("remark2")
    private String remark2;

    @SerializedName("entrance")
    private String entrance;

    @SerializedName("net_type")
    private String netType;

    @SerializedName("revenue")
    private double revenue;

    @SerializedName("location")
    private String location;

    /**
     * Overrides only to delegate: the result is the row id LitePal keeps for this object, which
     * LitePal fills in when the record is saved.
     */
    @Override
    public long getBaseObjId() {
        return super.getBaseObjId();
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getCpiPrice() {
        return cpiPrice;
    }

    public String getCurrCount() {
        return currCount;
    }

    public String getEntrance() {
        return entrance;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getEvent() {
        return event;
    }

    public long getEventDuration() {
        return eventDuration;
    }

    public int getInstallDays() {
        return installDays;
    }

    public int getInstallDaysNature() {
        return installDaysNature;
    }

    public int getKcalCount() {
        return kcalCount;
    }

    public String getLocation() {
        return location;
    }

    public long getLogTime() {
        return logTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetType() {
        return netType;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getPlan() {
        return plan;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark2() {
        return remark2;
    }

    public double getRevenue() {
        return revenue;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String getTransCount() {
        return transCount;
    }

    public boolean isEventSuccess() {
        return eventSuccess;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    public void setCurrCount(String currCount) {
        this.currCount = currCount;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Null is accepted here, which undoes the empty-string default of event; the same holds for
     * setAdNetwork.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventDuration(long eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setEventSuccess(boolean eventSuccess) {
        this.eventSuccess = eventSuccess;
    }

    public void setInstallDays(int installDays) {
        this.installDays = installDays;
    }

    public void setInstallDaysNature(int installDaysNature) {
        this.installDaysNature = installDaysNature;
    }

    public void setKcalCount(int kcalCount) {
        this.kcalCount = kcalCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
    }

}
