/*
 * Holds an on/off flag and five config blocks named BR, DE, KR, SG and US, each a BaseConfig
 * subclass carrying Region, bucketName and poolID strings. The getters and setters only store and
 * return the references. A block that was never set stays null, so callers must check it before
 * reading its fields.
 */
package com.mivelin.multiplayermaster.core.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Keep and KeepClassMembers stop ProGuard from removing or renaming the class and its members, so
 * the capitalized field names stay exactly as written.
 */
@Keep
@KeepClassMembers
public class S3ConfigInfo {

    // -- Fields ---------------------------------------------------------------------------------

    private BRConfig BR;
    private DEConfig DE;
    private boolean Enabled;
    private KRConfig KR;
    private SGConfig SG;
    private USConfig US;

    // -- Public Methods -------------------------------------------------------------------------

    public BRConfig getBR() {
        return BR;
    }

    public DEConfig getDE() {
        return DE;
    }

    public KRConfig getKR() {
        return KR;
    }

    public SGConfig getSG() {
        return SG;
    }

    public USConfig getUS() {
        return US;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setBR(BRConfig S3BR) {
        this.BR = S3BR;
    }

    public void setDE(DEConfig S3DE) {
        this.DE = S3DE;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setKR(KRConfig S3KR) {
        this.KR = S3KR;
    }

    public void setSG(SGConfig S3SG) {
        this.SG = S3SG;
    }

    public void setUS(USConfig S3US) {
        this.US = S3US;
    }

    @Keep
    @KeepClassMembers
    public static class BaseConfig {

        public String Region;
        public String bucketName;
        public String poolID;
    }

    /**
     * The five subclasses add no members; each only gives its block a type of its own.
     */
    public static class BRConfig extends BaseConfig {
    }

    public static class DEConfig extends BaseConfig {
    }

    public static class KRConfig extends BaseConfig {
    }

    public static class SGConfig extends BaseConfig {
    }

    public static class USConfig extends BaseConfig {
    }
}
