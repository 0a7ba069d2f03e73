/*
 * Gson-mapped configuration record for one ad entry. It holds an action, an ad entrance, an
 * all-medium flag and include and exclude lists of medium names, each bound to a fixed JSON key by
 * @SerializedName. @Keep stops code shrinking from removing or renaming the class.
 */
package com.daldevia.base.netConfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AdConfigDTO {
    @SerializedName("action")
    private String action;
    
    @SerializedName("ad_entrance")
    private String adEntrance;
    
    /**
     * Boxed Boolean, so it stays null when the JSON omits the key; unboxing it without a null
     * check would throw.
     */
    @SerializedName("all_medium_activated")
    private Boolean allMediumActivated;
    
    /**
     * Starts as an empty list; Gson replaces it when the key is present, and an explicit JSON null
     * sets it to null.
     */
    @SerializedName("include_medium_activated")
    private List<String> includeMediumActivated = new ArrayList<>();
    
    @SerializedName("exclude_medium_activated")
    private List<String> excludeMediumActivated = new ArrayList<>();
    
    // Getters
    public String getAction() {
        return action;
    }
    
    public String getAdEntrance() {
        return adEntrance;
    }
    
    public Boolean getAllMediumActivated() {
        return allMediumActivated;
    }
    
    public List<String> getExcludeMediumActivated() {
        return excludeMediumActivated;
    }
    
    public List<String> getIncludeMediumActivated() {
        return includeMediumActivated;
    }
    
    // Setters
    public void setAction(String action) {
        this.action = action;
    }
    
    public void setAdEntrance(String adEntrance) {
        this.adEntrance = adEntrance;
    }
    
    public void setAllMediumActivated(Boolean allMediumActivated) {
        this.allMediumActivated = allMediumActivated;
    }
    
    /**
     * Stores the given reference as it is, null included.
     */
    public void setExcludeMediumActivated(List<String> excludeMediumActivated) {
        this.excludeMediumActivated = excludeMediumActivated;
    }
    
    public void setIncludeMediumActivated(List<String> includeMediumActivated) {
        this.includeMediumActivated = includeMediumActivated;
    }
}
