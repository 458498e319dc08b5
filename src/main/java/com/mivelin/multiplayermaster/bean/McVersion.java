/*
 * Holds one game version entry as plain mutable state: a title, description and visible/enabled
 * flags that start as empty strings and false, plus a display name, version string and the
 * my-version and selected flags, which start null or false until a setter runs. Getters return
 * exactly what was stored, with no checks or derived values.
 */
package com.mivelin.multiplayermaster.bean;

public class McVersion{
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Title and description start as empty strings, so their getters return "" rather than null
     * before any setter runs.
     */
    private String title = "";
    private boolean visible = false;
    private String description = "";
    private boolean enabled = false;

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    // The members below are the ones the screens read and write.
    private String displayName;
    private String version;
    private boolean myVersion;
    private boolean selected;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the same displayName field as getDisplayName, so setDisplayName changes both.
     */
    public String getName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isMyVersion() {
        return myVersion;
    }

    public void setMyVersion(boolean myVersion) {
        this.myVersion = myVersion;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
