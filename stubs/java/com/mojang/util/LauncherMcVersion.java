// Stand-in for the game's version value (com.mojang.util.LauncherMcVersion): major.minor.patch.beta, ordered part by part.
package com.mojang.util;

public class LauncherMcVersion implements Comparable<LauncherMcVersion> {
    private final Integer major;
    private final Integer minor;
    private final Integer patch;
    private final Integer beta;

    public LauncherMcVersion(Integer major, Integer minor, Integer patch, Integer beta) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.beta = beta;
    }

    /**
     * Reads "1.2.3.4"; a missing or non-numeric part counts as 0, so "" gives 0.0.0.0.
     */
    public static LauncherMcVersion fromVersionString(String version) {
        int[] parts = new int[4];
        if (version != null) {
            String[] split = version.trim().split("\\.");
            for (int i = 0; i < split.length && i < parts.length; i++) {
                try {
                    parts[i] = Integer.parseInt(split[i].replaceAll("[^0-9].*$", ""));
                } catch (NumberFormatException e) {
                    parts[i] = 0;
                }
            }
        }
        return new LauncherMcVersion(parts[0], parts[1], parts[2], parts[3]);
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public Integer getPatch() {
        return patch;
    }

    public Integer getBeta() {
        return beta;
    }

    @Override
    public int compareTo(LauncherMcVersion other) {
        int c = major.compareTo(other.major);
        if (c == 0) {
            c = minor.compareTo(other.minor);
        }
        if (c == 0) {
            c = patch.compareTo(other.patch);
        }
        if (c == 0) {
            c = beta.compareTo(other.beta);
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LauncherMcVersion && compareTo((LauncherMcVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return ((major * 31 + minor) * 31 + patch) * 31 + beta;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch + "." + beta;
    }
}
