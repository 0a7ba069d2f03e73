/*
 * Holds one ad-switch rule as parsed from JSON by Gson, whose SerializedName annotations map the
 * snake_case keys onto the fields. The getters and setters read and replace those fields directly.
 * The two medium lists start empty, so a rule whose JSON omits them still yields a list, though a
 * setter can still put null in. toString dumps the whole rule as JSON only in debug mode.
 */
package ads;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import normal.sdk.SdkCore;

public class AdConfigItem {
    @com.google.gson.annotations.SerializedName("function_module")
    public String functionModule;

    /**
     * Boxed, so it is null when the key is absent; compare it with Boolean.TRUE rather than
     * unboxing it.
     */
    @com.google.gson.annotations.SerializedName("all_medium_activated")
    public Boolean allMediumActivated;

    @com.google.gson.annotations.SerializedName("action")
    public String action;

    @com.google.gson.annotations.SerializedName("include_medium_activated")
    public List<String> includeMediumActivated = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("exclude_medium_activated")
    public List<String> excludeMediumActivated = new ArrayList<>();

    public String getAction() {
        return action;
    }

    public Boolean getAllMediumActivated() {
        return allMediumActivated;
    }

    public List<String> getExcludeMediumActivated() {
        return excludeMediumActivated;
    }

    public String getFunctionModule() {
        return functionModule;
    }

    public List<String> getIncludeMediumActivated() {
        return includeMediumActivated;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllMediumActivated(Boolean all_medium_activated) {
        this.allMediumActivated = all_medium_activated;
    }

    public void setExcludeMediumActivated(List<String> exclude_medium_activated) {
        this.excludeMediumActivated = exclude_medium_activated;
    }

    public void setFunctionModule(String function_module) {
        this.functionModule = function_module;
    }

    public void setIncludeMediumActivated(List<String> include_medium_activated) {
        this.includeMediumActivated = include_medium_activated;
    }

    @Override
    public String toString() {
        if (SdkCore.isDebugMode()) {
            return new Gson().toJson(this);
        } else {
            return super.toString();
        }
    }
}
